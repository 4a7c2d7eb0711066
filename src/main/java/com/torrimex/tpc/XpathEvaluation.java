package com.torrimex.tpc;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An XPath evaluation; its values are held by the EMF object under the features of
 * {@link TpcPackage}.
 */
public class XpathEvaluation extends DynamicEObjectImpl {

    public XpathEvaluation(EClass eClass) {
        super(eClass);
    }

    public String getName() {
        return (String) eGet(TpcPackage.eINSTANCE.getXpathEvaluation_Name());
    }

    /**
     * Returns the expression as stored text; nothing here parses or checks it.
     */
    public String getXpathExpression() {
        return (String) eGet(TpcPackage.eINSTANCE.getXpathEvaluation_XpathExpression());
    }
}

package com.torrimex.tpc;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A test case; its values are held by the EMF object under the features of {@link TpcPackage}.
 */
public class Case extends DynamicEObjectImpl {

    /**
     * Built by the tpc package's factory through Case::new.
     */
    public Case(EClass eClass) {
        super(eClass);
    }

    public String getName() {
        return (String) eGet(TpcPackage.eINSTANCE.getCase_Name());
    }

    /**
     * The order is stored as text, not as a number.
     */
    public String getOrder() {
        return (String) eGet(TpcPackage.eINSTANCE.getCase_Order());
    }
}

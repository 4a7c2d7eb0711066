package com.torrimex.tpc;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A property state; its values are held by the EMF object under the features of
 * {@link TpcPackage}.
 */
public class PropertyState extends DynamicEObjectImpl {

    public PropertyState(EClass eClass) {
        super(eClass);
    }

    public String getName() {
        return (String) eGet(TpcPackage.eINSTANCE.getPropertyState_Name());
    }

    public TestMode getMode() {
        // The factory turns a stored literal into its TestMode constant, so this cast holds. An
        // unset mode reads as EQUALS, the first literal.
        return (TestMode) eGet(TpcPackage.eINSTANCE.getPropertyState_Mode());
    }

    public String getValue() {
        return (String) eGet(TpcPackage.eINSTANCE.getPropertyState_Value());
    }
}

/*
 * Gives typed read access to a dynamic EMF object of the Configuration class; each getter fetches
 * one attribute by its CfcPackage feature.
 */
package com.torrimex.cfc;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A configuration; its values are held by the EMF object under the features of {@link CfcPackage}.
 */
public class Configuration extends DynamicEObjectImpl {

    /**
     * Passed as Configuration::new to addClass, so the package factory calls it with the
     * Configuration class.
     */
    public Configuration(EClass eClass) {
        super(eClass);
    }

    public String getCode() {
        return (String) eGet(CfcPackage.eINSTANCE.getConfiguration_Code());
    }

    public String getPassword() {
        return (String) eGet(CfcPackage.eINSTANCE.getConfiguration_Password());
    }

    public boolean isSelectionProtection() {
        // Unboxes the value that eGet returns for the boolean attribute.
        return (Boolean) eGet(CfcPackage.eINSTANCE.getConfiguration_SelectionProtection());
    }

    public boolean isExecutionProtection() {
        return (Boolean) eGet(CfcPackage.eINSTANCE.getConfiguration_ExecutionProtection());
    }

    public String getDescription() {
        return (String) eGet(CfcPackage.eINSTANCE.getConfiguration_Description());
    }
}

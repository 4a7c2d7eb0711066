/*
 * Builds the Ecore metadata of the cfc model as a singleton: one Configuration class with three
 * string and two boolean attributes, whose getters Configuration uses to read its values. The
 * field initializers run after the ModelPackage constructor has named the package and installed
 * its factory. They also run in textual order, so the class exists before any attribute is added
 * to it.
 */
package com.torrimex.cfc;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The cfc model: configurations.
 */
public class CfcPackage extends ModelPackage {

    /**
     * Created when the class is first loaded; Configuration reaches its features through this
     * instance.
     */
    public static final CfcPackage eINSTANCE = new CfcPackage();

    private final EClass configuration = addClass("Configuration", Configuration::new);

    private final EAttribute configurationCode = addAttribute(configuration, "code", EcorePackage.Literals.ESTRING);

    private final EAttribute configurationPassword = addAttribute(configuration, "password", EcorePackage.Literals.ESTRING);

    private final EAttribute configurationSelectionProtection = addAttribute(configuration, "selectionProtection", EcorePackage.Literals.EBOOLEAN);

    private final EAttribute configurationExecutionProtection = addAttribute(configuration, "executionProtection", EcorePackage.Literals.EBOOLEAN);

    private final EAttribute configurationDescription = addAttribute(configuration, "description", EcorePackage.Literals.ESTRING);

    private CfcPackage() {
        super("cfc");
    }

    public EAttribute getConfiguration_Code() {
        return configurationCode;
    }

    public EAttribute getConfiguration_Password() {
        return configurationPassword;
    }

    public EAttribute getConfiguration_SelectionProtection() {
        return configurationSelectionProtection;
    }

    public EAttribute getConfiguration_ExecutionProtection() {
        return configurationExecutionProtection;
    }

    public EAttribute getConfiguration_Description() {
        return configurationDescription;
    }
}

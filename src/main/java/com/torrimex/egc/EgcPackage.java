/*
 * Builds the Ecore metadata of the egc model as a singleton: one Engine class with six string
 * attributes, read by Engine's getters. The field initializers run after the ModelPackage
 * constructor has named the package and installed its factory. They also run in textual order, so
 * the Engine class exists before its attributes are added.
 */
package com.torrimex.egc;

import com.torrimex.cfc.ModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The egc model: engines.
 */
public class EgcPackage extends ModelPackage {

    /**
     * Created on first load of the class; the Engine getters reach their features through it.
     */
    public static final EgcPackage eINSTANCE = new EgcPackage();

    private final EClass engine = addClass("Engine", Engine::new);

    private final EAttribute engineName = addAttribute(engine, "name", EcorePackage.Literals.ESTRING);

    private final EAttribute engineServer = addAttribute(engine, "server", EcorePackage.Literals.ESTRING);

    /**
     * Typed as a string, so the model takes any text here, digits or not.
     */
    private final EAttribute enginePort = addAttribute(engine, "port", EcorePackage.Literals.ESTRING);

    private final EAttribute engineUser = addAttribute(engine, "user", EcorePackage.Literals.ESTRING);

    private final EAttribute enginePassword = addAttribute(engine, "password", EcorePackage.Literals.ESTRING);

    private final EAttribute engineDescription = addAttribute(engine, "description", EcorePackage.Literals.ESTRING);

    private EgcPackage() {
        super("egc");
    }

    public EAttribute getEngine_Name() {
        return engineName;
    }

    public EAttribute getEngine_Server() {
        return engineServer;
    }

    public EAttribute getEngine_Port() {
        return enginePort;
    }

    public EAttribute getEngine_User() {
        return engineUser;
    }

    public EAttribute getEngine_Password() {
        return enginePassword;
    }

    public EAttribute getEngine_Description() {
        return engineDescription;
    }
}

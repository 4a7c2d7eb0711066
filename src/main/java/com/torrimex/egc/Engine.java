/*
 * Gives typed read access to a dynamic EMF object of the Engine class; each getter fetches one
 * string attribute by its EgcPackage feature.
 */
package com.torrimex.egc;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An engine; its values are held by the EMF object under the features of {@link EgcPackage}.
 */
public class Engine extends DynamicEObjectImpl {

    /**
     * Passed as Engine::new to addClass, so the package factory calls it with the Engine class.
     */
    public Engine(EClass eClass) {
        super(eClass);
    }

    public String getName() {
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_Name());
    }

    public String getServer() {
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_Server());
    }

    public String getPort() {
        // Returns the port as stored text, unparsed.
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_Port());
    }

    public String getUser() {
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_User());
    }

    public String getPassword() {
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_Password());
    }

    public String getDescription() {
        return (String) eGet(EgcPackage.eINSTANCE.getEngine_Description());
    }
}

package com.torrimex.cfc.provider;

import org.eclipse.emf.common.EMFPlugin;
import org.eclipse.emf.common.util.ResourceLocator;

/**
 * The models' edit plug-in: its strings are read from the bundle's plugin.properties.
 */
public final class CfcEditPlugin extends EMFPlugin {

    public static final CfcEditPlugin INSTANCE = new CfcEditPlugin();

    private CfcEditPlugin() {
        // No delegate locators are given, so no other plug-in's strings are consulted.
        super(new ResourceLocator[0]);
    }

    @Override
    public ResourceLocator getPluginResourceLocator() {
        return null;
    }
}

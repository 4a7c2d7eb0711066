package com.zenriza.ui.custom.out;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator.
 */
public class Activator extends Plugin {

    private static Activator plugin;

    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // getDefault returns null before start and after stop.
        plugin = this;
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);
    }

    public static Activator getDefault() {
        return plugin;
    }

    /**
     * The value given to the IDE at start under this key, as a framework or system property, else
     * the default value.
     */
    public String readProperty(String key, String defaultValue) {
        // Needs a started bundle; otherwise the bundle context is null.
        String value = getBundle().getBundleContext().getProperty(key);
        return value != null ? value : defaultValue;
    }
}

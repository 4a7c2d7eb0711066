/*
 * Localized strings for the configuration editor's property sections. The static initializer makes
 * NLS load the bundle named below and fill each public static field from the entry whose key
 * matches the field name.
 */
package com.zenriza.ui.conf.editor;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {

    /**
     * NLS resolves this base name to messages properties files in the com.zenriza.ui.conf.editor
     * package, including locale variants.
     */
    private static final String BUNDLE_NAME = "com.zenriza.ui.conf.editor.messages"; //$NON-NLS-1$

    public static String CfgPropertySection_0;

    public static String CfgPropertySection_2;

    public static String CfgPropertySection_4;

    public static String CfgPropertySection_5;

    public static String CfgPropertySection_6;

    public static String EgcPropertySection_0;

    public static String EgcPropertySection_10;

    public static String EgcPropertySection_2;

    public static String EgcPropertySection_4;

    public static String EgcPropertySection_6;

    public static String EgcPropertySection_8;

    public static String CasePropertySection_0;

    public static String CasePropertySection_2;

    public static String PropertyStateSection_0;

    public static String PropertyStateSection_2;

    public static String PropertyStateSection_6;

    public static String XpathEvaluationSection_0;

    public static String XpathEvaluationSection_2;

    static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * The private constructor allows no instances; the strings are used only through the static
     * fields.
     */
    private Messages() {
    }
}

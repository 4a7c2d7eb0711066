package com.zenriza.ui.custom.out.fixes;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A fix for the text fields of a property section on macOS; on every other platform it changes
 * nothing.
 */
public final class MacOsTextHelper {

    private MacOsTextHelper() {
    }

    /**
     * On macOS the fields of the composite are laid out again whenever the outer composite is
     * resized, so that they are not drawn at their old size.
     */
    public static void handle(final Composite composite, Composite outer) {
        // On other platforms no listener is added.
        if (Platform.OS_MACOSX.equals(Platform.getOS())) {
            // layout(true, true) flushes cached sizes and lays out every descendant, not only the
            // direct children.
            outer.addListener(SWT.Resize, event -> composite.layout(true, true));
        }
    }
}

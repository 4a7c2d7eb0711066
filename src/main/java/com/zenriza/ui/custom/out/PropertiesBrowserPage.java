package com.zenriza.ui.custom.out;

import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * The tabbed properties page that an editor embeds beside its tree; the editor is its contributor.
 */
public class PropertiesBrowserPage extends TabbedPropertySheetPage {

    public PropertiesBrowserPage(ITabbedPropertySheetPageContributor editor) {
        // The editor, as contributor, supplies the id under which the page finds its sections.
        super(editor);
    }
}

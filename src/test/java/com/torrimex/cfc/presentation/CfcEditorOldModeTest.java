/*
 * Checks the mode in which the Configuration editor puts no page beside its tree, so the password
 * is edited in the Properties view instead. The test opens the file through EditorTestSupport,
 * shows the view, selects the first object and finds the Password row in the view's tree. It
 * checks that the value column is masked and the cell editor holds the decoded text. It then
 * writes values with edit() and checks how each is stored: a non-empty password encoded, an empty
 * one as it is.
 */
package com.torrimex.cfc.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.cfc.Configuration;

import java.util.Arrays;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.views.properties.IPropertySheetEntry;
import org.eclipse.ui.views.properties.PropertySheet;
import org.junit.jupiter.api.Test;

/**
 * Runs in a workbench started with useOldEmfEditor=true.
 */
class CfcEditorOldModeTest extends EditorTestSupport {

    @Test
    void editsTheMaskedPasswordInThePropertiesView() throws Exception {
        open("cfc", "com.torrimex.cfc.presentation.CfcEditorID", "<cfc:Configuration code=\"C1\" password=\"" + OLD_PASSWORD + "\"/>");
        assertNull(field("Code"), "no page beside the tree");
        PropertySheet view = (PropertySheet) page().showView(IPageLayout.ID_PROP_SHEET);
        // showView makes the Properties view the active part; activating the editor again lets the
        // view follow the selection that select(0) makes next.
        page().activate(editor);
        Configuration configuration = (Configuration) select(0);
        Tree tree = (Tree) view.getCurrentPage().getControl();
        // Column 1 is the value column, shown masked; column 0 holds the property name that
        // passwordItem matches.
        assertEquals("***", passwordItem(tree).getText(1));
        // OLD_PASSWORD comes back as "old" in the cell editor, so the value is decoded before it
        // is edited.
        assertEquals("old", ((IPropertySheetEntry) passwordItem(tree).getData()).getEditor(tree).getValue(), "the editor shows it decoded");

        edit(tree, "s3cret");
        // The model holds something other than the typed text, so a non-empty value is encoded on
        // the way in.
        assertNotEquals("s3cret", configuration.getPassword(), "the password is stored encoded");
        edit(tree, "");
        assertEquals("", configuration.getPassword(), "an empty password is stored as it is");
        assertTrue(save().contains("password=\"\""));
    }

    private static TreeItem passwordItem(Tree tree) {
        // Only the tree's top-level rows are searched; with no row named "Password", orElseThrow
        // fails the test with NoSuchElementException.
        return Arrays.stream(tree.getItems()).filter(item -> item.getText(0).equals("Password")).findFirst().orElseThrow();
    }

    /**
     * Types the value in the password's masked cell editor and applies it, as pressing Enter does.
     */
    private static void edit(Tree tree, String value) {
        IPropertySheetEntry entry = (IPropertySheetEntry) passwordItem(tree).getData();
        CellEditor cellEditor = entry.getEditor(tree);
        // Fails unless the cell editor's control was made with SWT.PASSWORD, so the typed text is
        // masked.
        assertTrue((cellEditor.getControl().getStyle() & SWT.PASSWORD) != 0);
        cellEditor.setValue(value);
        // setValue alone changes only the cell editor; applyEditorValue is what writes the value
        // through to the selected object.
        entry.applyEditorValue();
    }
}

/*
 * Checks the Configuration editor's page beside the tree: its fields show the selected object,
 * edits reach the model and the saved file, and some invalid edits are refused. It also checks
 * that the page follows whichever viewer the editor currently uses, and that copy, cut and paste
 * act on text when a field has focus and on model objects when the tree has focus. Most tests open
 * the same two configurations, read the fields through field() and check results through save()
 * and reopen() from EditorTestSupport.
 */
package com.torrimex.cfc.presentation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.cfc.Configuration;

import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.actions.ActionFactory;
import org.junit.jupiter.api.Test;

class CfcEditorPropertiesTest extends EditorTestSupport {

    /**
     * The first configuration's password decodes to "old"; the second's is plain text that does
     * not decode, which the mandatory-code test relies on.
     */
    private static final String TWO_CONFIGURATIONS = "<cfc:Configuration code=\"C1\" password=\"" + OLD_PASSWORD + "\" executionProtection=\"true\" description=\"first\"/>"
            + "<cfc:Configuration code=\"C2\" password=\"not encoded!\"/>";

    private void openConfigurations() throws Exception {
        open("cfc", "com.torrimex.cfc.presentation.CfcEditorID", TWO_CONFIGURATIONS);
    }

    @Test
    void editsAConfigurationInThePageBesideTheTree() throws Exception {
        openConfigurations();
        assertInstanceOf(CfcEditorProperties.class, editor);
        // The tree control's grandparent is the tree's side of the split, and its parent must be a
        // SashForm giving the tree 300 and the page 700 of the width.
        Composite treeSide = editor.getViewer().getControl().getParent().getParent();
        assertArrayEquals(new int[] { 300, 700 }, ((SashForm) treeSide.getParent()).getWeights());
        select(0);
        Text code = field("Code");
        Text password = field("Password");
        Text description = field("Description");
        Button selectionProtection = field("Selection protection");
        Button executionProtection = field("Execution protection");
        assertEquals("C1", code.getText());
        assertEquals("old", password.getText());
        assertTrue((password.getStyle() & SWT.PASSWORD) != 0);
        assertFalse(selectionProtection.getSelection());
        assertTrue(executionProtection.getSelection());
        assertEquals("first", description.getText());
        // Filling the fields for a newly selected object must not count as an edit.
        assertFalse(editor.isDirty(), "showing the object writes nothing");

        code.setText("C3");
        password.setText("new");
        selectionProtection.setSelection(true);
        // Button.setSelection sends no Selection event, unlike Text.setText, which sends Modify,
        // so the test fires the event by hand to reach the page's listener.
        selectionProtection.notifyListeners(SWT.Selection, new Event());
        description.setText("second");
        assertTrue(editor.isDirty());
        String saved = save();
        // (?s) lets .* cross line breaks; the pattern also fixes the attribute order, and [^\"]+
        // accepts any non-empty encoded password, whose exact text the test does not know.
        assertTrue(saved.matches("(?s).*code=\"C3\" password=\"[^\"]+\" selectionProtection=\"true\" executionProtection=\"true\" description=\"second\".*"), saved);
        assertFalse(saved.contains("password=\"new\""), "the password is stored encoded");
        assertFalse(editor.isDirty());
        // Reopening reads the saved file again, so "new" in the field shows the stored value
        // decodes back to what was typed.
        reopen();
        select(0);
        assertEquals("new", ((Text) field("Password")).getText());
    }

    @Test
    void keepsTheMandatoryCodeAndAPasswordThatDoesNotDecode() throws Exception {
        openConfigurations();
        Configuration first = (Configuration) select(0);
        ((Text) field("Code")).setText("");
        assertEquals("C1", first.getCode());
        assertFalse(editor.isDirty());

        select(1);
        assertEquals("C2", ((Text) field("Code")).getText());
        // The second object's password does not decode, so the field keeps "old" from the first
        // object instead of being cleared or showing the raw text.
        assertEquals("old", ((Text) field("Password")).getText(), "a password that does not decode leaves the field as it was");
    }

    @Test
    void switchingTheViewerCarriesTheSelectionAndMovesThePageListeners() throws Exception {
        openConfigurations();
        Object first = select(0);
        Viewer old = editor.getViewer();
        // The new viewer shares the old one's parent, content provider factory and input, so it
        // shows the same objects.
        TreeViewer other = new TreeViewer((Composite) old.getControl().getParent());
        other.setContentProvider(new AdapterFactoryContentProvider(editor.adapterFactory));
        other.setInput(old.getInput());
        editor.setCurrentViewer(other);
        // The selection made in the old viewer carries over to the new one when the editor
        // switches.
        assertEquals(first, ((IStructuredSelection) other.getSelection()).getFirstElement());

        Object second = editor.getEditingDomain().getResourceSet().getResources().get(0).getContents().get(1);
        other.setSelection(new StructuredSelection(second));
        // flush() runs the queued events so the page has reacted to the new selection before the
        // field is read.
        flush();
        assertEquals("C2", ((Text) field("Code")).getText());
        old.setSelection(new StructuredSelection(first));
        flush();
        // Selecting in the old viewer no longer changes the page, so its listeners were moved to
        // the new viewer rather than added to it.
        assertEquals("C2", ((Text) field("Code")).getText());
        assertEquals(second, ((IStructuredSelection) editor.getSelection()).getFirstElement());
    }

    @Test
    void copiesTextInThePageAndObjectsInTheTree() throws Exception {
        open("cfc", "com.torrimex.cfc.presentation.CfcEditorID", "<cfc:Configuration code=\"CODE\"/>");
        // The shell is made active so the setFocus calls below give focus to the fields, which
        // decides what the global copy, cut and paste handlers act on.
        editor.getSite().getShell().forceActive();
        select(0);
        IActionBars actionBars = editor.getEditorSite().getActionBars();
        Text code = field("Code");
        Text description = field("Description");
        code.setFocus();
        // Selects characters 0 to 2 of "CODE", so copy then paste into the description gives "CO".
        code.setSelection(0, 2);
        actionBars.getGlobalActionHandler(ActionFactory.COPY.getId()).run();
        description.setFocus();
        actionBars.getGlobalActionHandler(ActionFactory.PASTE.getId()).run();
        assertEquals("CO", description.getText());

        editor.getViewer().getControl().setFocus();
        // With the tree focused, the same copy handler copies the selected configuration, so the
        // paste below adds a second object.
        actionBars.getGlobalActionHandler(ActionFactory.COPY.getId()).run();
        actionBars.getGlobalActionHandler(ActionFactory.PASTE.getId()).run();
        List<EObject> contents = editor.getEditingDomain().getResourceSet().getResources().get(0).getContents();
        assertEquals(2, contents.size());
        // Cut removes the selected object, leaving one; the following paste adds the cut copy
        // back, so the file ends with two configurations.
        actionBars.getGlobalActionHandler(ActionFactory.CUT.getId()).run();
        assertEquals(1, contents.size());
        actionBars.getGlobalActionHandler(ActionFactory.PASTE.getId()).run();
        String saved = save();
        // split gives one more piece than the number of matches, since each match is followed by
        // more text; for example two matches give three pieces, and subtracting one gives 2.
        assertEquals(2, saved.split("<cfc:Configuration code=\"CODE\" description=\"CO\"").length - 1, saved);
    }
}

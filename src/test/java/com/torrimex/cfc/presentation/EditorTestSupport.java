/*
 * Base class for the editor tests: open() writes a temporary XMI file holding the given objects
 * and opens it with the given editor id. It stores the file and the editor in fields that
 * reopen(), select(), save() and field() then use, so open() must come first in each test.
 * select() and the after-each cleanup drain the SWT event queue, so listeners have run before the
 * test goes on. field() searches the whole shell, so it also finds fields in other parts such as
 * the Properties view.
 */
package com.torrimex.cfc.presentation;

import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.junit.jupiter.api.AfterEach;

/**
 * Opens a model file in its editor as File > Open File... does, selects in its tree and finds the
 * embedded page's fields by their labels.
 */
public abstract class EditorTestSupport {

    /**
     * Temporary file written by the last open(); save() reads it back and reopen() opens it again.
     */
    protected Path file;

    /**
     * Set by open() and replaced by reopen(); every helper that touches the model goes through it.
     */
    protected ModelEditor editor;

    /**
     * "old" as the password encoder stores it.
     */
    protected static final String OLD_PASSWORD = "26hUjs2KFVkGnJbm/3i56XF0kQW/67dqCc9drkY3om==";

    protected ModelEditor open(String model, String editorId, String objects) throws Exception {
        file = Files.createTempFile("model", "." + model);
        // The namespace prefix is the model name, so the objects passed in must use the same
        // prefix, for example "cfc:Configuration" when model is "cfc".
        Files.writeString(file, "<xmi:XMI xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:" + model + "=\"http://www.torrimex.com/"
                + model + "\">" + objects + "</xmi:XMI>");
        editor = (ModelEditor) IDE.openEditor(page(), file.toUri(), editorId, true);
        return editor;
    }

    protected void reopen() throws Exception {
        // The editor id is read before closing, since the editor is opened again under the same
        // id.
        String editorId = editor.getSite().getId();
        // false closes without saving, so reopen() shows only what the last save() wrote.
        page().closeAllEditors(false);
        editor = (ModelEditor) IDE.openEditor(page(), file.toUri(), editorId, true);
    }

    protected static IWorkbenchPage page() {
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
    }

    protected EObject select(int index) {
        // Indexes the top-level objects of the first resource; an index past the end throws
        // IndexOutOfBoundsException.
        EObject object = editor.getEditingDomain().getResourceSet().getResources().get(0).getContents().get(index);
        editor.getViewer().setSelection(new StructuredSelection(object));
        // Drains the event queue so the page has reacted to the selection before the object is
        // returned.
        flush();
        return object;
    }

    protected String save() throws Exception {
        // false saves without asking; the returned text is the file exactly as the editor wrote
        // it.
        page().saveEditor(editor, false);
        return Files.readString(file);
    }

    protected static void flush() {
        // readAndDispatch returns false once the queue is empty; Display.getCurrent() is null off
        // the UI thread, so this must run on it.
        while (Display.getCurrent().readAndDispatch()) {
            // process pending events
        }
    }

    /**
     * The visible field after the label, the check box or the text in the group so labelled.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Control> T field(String label) {
        // Gives null when no visible control matches, which the old-mode test checks; the cast is
        // unchecked, so a wrong T fails only where the result is used.
        return (T) find(editor.getSite().getShell(), label);
    }

    private static Control find(Composite parent, String label) {
        Control[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++) {
            Control child = children[i];
            // An invisible control is skipped along with everything inside it, so hidden pages of
            // the same shell do not match.
            if (!child.isVisible()) {
                continue;
            }
            if (child instanceof Label && label.equals(((Label) child).getText())) {
                // The field is the next sibling of its label; a matching label that is the last
                // child throws ArrayIndexOutOfBoundsException.
                return children[i + 1];
            }
            if (child instanceof Button && label.equals(((Button) child).getText())) {
                // A check box carries its own text, so the button itself is the field.
                return child;
            }
            if (child instanceof Group && label.equals(((Group) child).getText())) {
                // A labelled group holds its field as its first child.
                return ((Group) child).getChildren()[0];
            }
            // Searches depth-first and returns the first match, so a label repeated in two visible
            // places gives the one found first.
            Control found = child instanceof Composite ? find((Composite) child, label) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @AfterEach
    public void closeEditors() {
        // Runs after each test and closes without saving, then drains the events the closing
        // queued.
        page().closeAllEditors(false);
        flush();
    }
}

/*
 * Checks the Engine editor's page: each field shows the selected engine, and edits reach the model
 * and the saved file. The description is written only when its field loses focus, and an empty
 * description never replaces a missing one. openEngine() opens one engine whose password decodes
 * to "old" and returns it selected.
 */
package com.torrimex.egc.presentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.cfc.presentation.EditorTestSupport;
import com.torrimex.egc.Engine;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class EgcEditorPropertiesTest extends EditorTestSupport {

    private Engine openEngine() throws Exception {
        open("egc", "com.torrimex.egc.presentation.EgcEditorID", "<egc:Engine name=\"E1\" server=\"host\" port=\"8080\" user=\"admin\" password=\"" + OLD_PASSWORD + "\"/>");
        return (Engine) select(0);
    }

    @Test
    void editsAnEngineAndWritesTheDescriptionOnFocusOut() throws Exception {
        Engine engine = openEngine();
        assertInstanceOf(EgcEditorProperties.class, editor);
        Text name = field("Name");
        Text server = field("Server");
        Text port = field("Port");
        Text user = field("User");
        Text password = field("Password");
        Text description = field("Description");
        // Joining the five fields checks them in one comparison; the password field shows the
        // decoded "old".
        assertEquals("E1 host 8080 admin old", String.join(" ", name.getText(), server.getText(), port.getText(), user.getText(), password.getText()));
        assertEquals("", description.getText());

        name.setText("E2");
        server.setText("db");
        port.setText("9090");
        user.setText("root");
        password.setText("new");
        description.setText("notes");
        // Setting the text alone leaves the model unchanged for the description, unlike the other
        // fields checked by the saved file below.
        assertNull(engine.getDescription(), "the description waits for the focus to leave");
        // No real focus change happens in the test, so the FocusOut event that makes the page
        // write the description is sent by hand.
        description.notifyListeners(SWT.FocusOut, new Event());
        assertEquals("notes", engine.getDescription());
        String saved = save();
        // Fixes the attribute order and accepts any non-empty encoded password.
        assertTrue(saved.matches("(?s).*name=\"E2\" server=\"db\" port=\"9090\" user=\"root\" password=\"[^\"]+\" description=\"notes\".*"), saved);
        assertFalse(saved.contains("password=\"new\""), "the password is stored encoded");
        reopen();
        select(0);
        // After reopening, the stored password decodes back to the typed "new".
        assertEquals("new", ((Text) field("Password")).getText());
    }

    @Test
    void anEmptyDescriptionIsNotWrittenOverAMissingOne() throws Exception {
        Engine engine = openEngine();
        ((Text) field("Description")).notifyListeners(SWT.FocusOut, new Event());
        assertNull(engine.getDescription());
        // Not dirty, so the focus-out made no change at all.
        assertFalse(editor.isDirty());
    }
}

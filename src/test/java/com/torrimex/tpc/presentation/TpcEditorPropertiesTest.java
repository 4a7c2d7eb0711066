/*
 * Opens one file holding a case, a property state and an XPath evaluation, and selects each in
 * turn so the page shows the fields for that kind of object. Each selection's edits are made
 * before the next selection, and one save at the end checks that all three reached the file.
 */
package com.torrimex.tpc.presentation;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torrimex.cfc.presentation.EditorTestSupport;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

class TpcEditorPropertiesTest extends EditorTestSupport {

    @Test
    void editsCasesPropertyStatesAndXpathEvaluations() throws Exception {
        open("tpc", "com.torrimex.tpc.presentation.TpcEditorID", "<tpc:Case name=\"c\" order=\"1\"/><tpc:PropertyState name=\"p\" mode=\"notEquals\" value=\"v\"/>"
                + "<tpc:XpathEvaluation name=\"x\" xpathExpression=\"/a\"/>");
        assertInstanceOf(TpcEditorProperties.class, editor);
        select(0);
        // Joining the two fields checks both in one comparison.
        assertEquals("c 1", ((Text) field("Name")).getText() + " " + ((Text) field("Order")).getText());
        ((Text) field("Name")).setText("case");
        ((Text) field("Order")).setText("2");

        select(1);
        CCombo mode = field("Mode");
        // The combo lists display labels in this order, so index 2 is "Contains".
        assertArrayEquals(new String[] { "Equals", "Not equals", "Contains" }, mode.getItems());
        // The stored literal "notEquals" is shown by its label "Not equals".
        assertEquals("p Not equals v", ((Text) field("Name")).getText() + " " + mode.getText() + " " + ((Text) field("Value")).getText());
        mode.select(2);
        // CCombo.select sends no Selection event, so the test fires it to make the page write the
        // choice.
        mode.notifyListeners(SWT.Selection, new Event());
        ((Text) field("Value")).setText("w");

        select(2);
        assertEquals("x /a", ((Text) field("Name")).getText() + " " + ((Text) field("XPath expression")).getText());
        ((Text) field("XPath expression")).setText("/b");
        // Edits made before switching objects are still saved, so the page writes each edit to the
        // model before another object is selected.
        String saved = save();
        assertTrue(saved.contains("<tpc:Case name=\"case\" order=\"2\"/>"), saved);
        // The chosen label "Contains" is stored as the literal "contains".
        assertTrue(saved.contains("<tpc:PropertyState name=\"p\" mode=\"contains\" value=\"w\"/>"), saved);
        assertTrue(saved.contains("<tpc:XpathEvaluation name=\"x\" xpathExpression=\"/b\"/>"), saved);
    }
}

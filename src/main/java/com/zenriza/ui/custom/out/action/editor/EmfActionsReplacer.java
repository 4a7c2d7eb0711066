/*
 * Wraps an editor's global copy, cut and paste handlers in versions that know about text fields,
 * and can restore the handlers it wrapped. init records the handler already installed for each of
 * these ids and installs a replacement that checks the focused control when it runs. dispose puts
 * the recorded handlers back only once init has run.
 */
package com.zenriza.ui.custom.out.action.editor;

import com.zenriza.ui.custom.out.PropertiesBrowserPage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Replaces an editor's global copy, cut and paste handlers: with the focus in a text field of the
 * properties page they act on that field's text, elsewhere they run the replaced EMF actions of
 * the editor's viewers.
 */
public class EmfActionsReplacer {

    /**
     * Null until init; isInited and dispose test it.
     */
    private IActionBars actionBars;

    /**
     * Maps each action id to the handler found at init, which may be null.
     */
    private final Map<String, IAction> replaced = new HashMap<>();

    public boolean isInited() {
        return actionBars != null;
    }

    public void init(IEditorSite site, List<Viewer> viewers, final PropertiesBrowserPage page) {
        actionBars = site.getActionBars();
        for (final ActionFactory action : new ActionFactory[] { ActionFactory.COPY, ActionFactory.CUT, ActionFactory.PASTE }) {
            // Read before the replacement is set, so it holds the earlier handler and not this
            // replacement.
            final IAction emfAction = actionBars.getGlobalActionHandler(action.getId());
            replaced.put(action.getId(), emfAction);
            actionBars.setGlobalActionHandler(action.getId(), new Action() {

                @Override
                public void run() {
                    // Read each time the action runs, so it follows the focus at that moment.
                    Control focus = Display.getCurrent().getFocusControl();
                    // A text field counts only inside the properties page's control tree; focus
                    // anywhere else goes to the earlier handler.
                    if (focus instanceof Text && isIn(focus, page.getControl())) {
                        Text text = (Text) focus;
                        if (action == ActionFactory.COPY) {
                            text.copy();
                        } else if (action == ActionFactory.CUT) {
                            text.cut();
                        } else {
                            text.paste();
                        }
                    } else if (emfAction != null) {
                        emfAction.run();
                    }
                }
            });
        }
        // Makes the workbench pick up the new handlers.
        actionBars.updateActionBars();
    }

    private static boolean isIn(Control control, Control ancestor) {
        // Starts at the control itself, so the ancestor counts as inside; the walk ends at a
        // control without a parent.
        for (Control parent = control; parent != null; parent = parent.getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the replaced handlers back.
     */
    public void dispose() {
        if (isInited()) {
            // A null entry clears the handler for its id.
            replaced.forEach(actionBars::setGlobalActionHandler);
            actionBars.updateActionBars();
        }
    }
}

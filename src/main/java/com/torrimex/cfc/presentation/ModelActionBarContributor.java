package com.torrimex.cfc.presentation;

import java.util.function.BiConsumer;

import org.eclipse.emf.edit.command.CopyToClipboardCommand;
import org.eclipse.emf.edit.command.CutToClipboardCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * The editors' EMF actions: copy, cut and paste of the selected model objects through the editing
 * domain's clipboard, pasted objects going beside the selected one, and undo and redo of the
 * command stack.
 */
public class ModelActionBarContributor extends EditorActionBarContributor {

    private IEditorPart activeEditor;

    @Override
    public void init(IActionBars actionBars) {
        super.init(actionBars);
        setHandler(actionBars, ActionFactory.COPY, (domain, selection) -> domain.getCommandStack().execute(CopyToClipboardCommand.create(domain, selection.toList())));
        setHandler(actionBars, ActionFactory.CUT, (domain, selection) -> domain.getCommandStack().execute(CutToClipboardCommand.create(domain, selection.toList())));
        // With nothing selected, the paste goes into the first resource, which the editor loads
        // when it builds its page. Otherwise it goes into the parent of the first selected object,
        // so the copies land beside it.
        setHandler(actionBars, ActionFactory.PASTE, (domain, selection) -> domain.getCommandStack().execute(PasteFromClipboardCommand.create(domain,
                selection.isEmpty() ? domain.getResourceSet().getResources().get(0) : domain.getParent(selection.getFirstElement()), null)));
        setHandler(actionBars, ActionFactory.UNDO, (domain, selection) -> domain.getCommandStack().undo());
        setHandler(actionBars, ActionFactory.REDO, (domain, selection) -> domain.getCommandStack().redo());
    }

    /**
     * The action runs on the active editor's editing domain and selection; the command stack
     * executes a command only where it can.
     */
    private void setHandler(IActionBars actionBars, ActionFactory action, final BiConsumer<EditingDomain, IStructuredSelection> run) {
        actionBars.setGlobalActionHandler(action.getId(), new Action() {

            @Override
            public void run() {
                // Looked up when the action runs, so one set of handlers serves whichever editor
                // is active. That editor must be an editing domain provider with a structured
                // selection.
                run.accept(((IEditingDomainProvider) activeEditor).getEditingDomain(), (IStructuredSelection) activeEditor.getSite().getSelectionProvider().getSelection());
            }
        });
    }

    /**
     * The editor is only recorded here; the handlers read it when they run.
     */
    @Override
    public void setActiveEditor(IEditorPart editor) {
        activeEditor = editor;
    }
}

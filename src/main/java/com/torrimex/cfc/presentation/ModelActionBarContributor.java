package com.torrimex.cfc.presentation;

import java.util.function.BiFunction;

import org.eclipse.emf.common.command.Command;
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
 * The editors' EMF copy, cut and paste actions: they copy, cut and paste the selected model
 * objects through the editing domain's clipboard; pasted objects go beside the selected one.
 */
public class ModelActionBarContributor extends EditorActionBarContributor {

    private IEditorPart activeEditor;

    @Override
    public void init(IActionBars actionBars) {
        super.init(actionBars);
        setHandler(actionBars, ActionFactory.COPY, (domain, selection) -> CopyToClipboardCommand.create(domain, selection.toList()));
        setHandler(actionBars, ActionFactory.CUT, (domain, selection) -> CutToClipboardCommand.create(domain, selection.toList()));
        setHandler(actionBars, ActionFactory.PASTE, (domain, selection) -> PasteFromClipboardCommand.create(domain,
                selection.isEmpty() ? domain.getResourceSet().getResources().get(0) : domain.getParent(selection.getFirstElement()), null));
    }

    private void setHandler(IActionBars actionBars, ActionFactory action, final BiFunction<EditingDomain, IStructuredSelection, Command> command) {
        actionBars.setGlobalActionHandler(action.getId(), new Action() {

            @Override
            public void run() {
                EditingDomain domain = ((IEditingDomainProvider) activeEditor).getEditingDomain();
                Command toRun = command.apply(domain, (IStructuredSelection) activeEditor.getSite().getSelectionProvider().getSelection());
                if (toRun.canExecute()) {
                    domain.getCommandStack().execute(toRun);
                }
            }
        });
    }

    @Override
    public void setActiveEditor(IEditorPart editor) {
        activeEditor = editor;
    }
}

/*
 * Unless the useOldEmfEditor property is set, the editor splits its area with a horizontal sash:
 * the usual viewer goes in the first pane and a properties browser page in the second. Selection
 * changes in the current viewer are passed to that page. The first selection change also sets up
 * the copy/paste action replacer with the editor site, the viewer and the page. setCurrentViewer
 * moves both listeners to the new viewer and copies the old selection across, and dispose removes
 * the listeners before releasing the replacer, page and toolkit. In old mode each override just
 * calls the superclass.
 */
package com.torrimex.cfc.presentation;

import com.zenriza.ui.custom.out.Activator;
import com.zenriza.ui.custom.out.PropertiesBrowserPage;
import com.zenriza.ui.custom.out.action.editor.EmfActionsReplacer;

import java.util.Arrays;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.part.IPageSite;

/**
 * Cfc editor with an embedded properties browser page next to the viewer,
 * unless the old EMF editor mode is configured.
 */

public class CfcEditorProperties extends CfcEditor {

    /**
     * Evaluated once when the class loads; Boolean.valueOf yields true only for "true" in any
     * letter case, so any other value or the default keeps the sash layout.
     */
    private static final boolean oldMode = Boolean.valueOf(Activator.getDefault().readProperty("useOldEmfEditor", "false"));

    /**
     * Created in createPageContainer and set to null in dispose; stays null in old mode.
     */
    private PropertiesBrowserPage page;

    /**
     * Used only to paint borders on the sash, and disposed with the editor.
     */
    private FormToolkit toolkit;

    private ISelectionChangedListener treeListener = new ISelectionChangedListener() {

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            // Empty selections are not forwarded, so the page keeps showing the last non-empty
            // selection.
            if (!event.getSelection().isEmpty()) {
                page.selectionChanged(CfcEditorProperties.this, event.getSelection());
            }
        }
    };

    private ISelectionChangedListener actionReplacerListener = new ISelectionChangedListener() {

        @Override
        public void selectionChanged(SelectionChangedEvent event) {
            Viewer v = getViewer();
            // The replacer is set up on the first selection event; on the next event, when it is
            // already set up, the listener removes itself from the viewer.
            if (!copyPasteActionManager.isInited()) {
                copyPasteActionManager.init(getEditorSite(), Arrays.asList(v), page);
            } else {
                v.removeSelectionChangedListener(this);
            }
        }
    };

    /**
     * Created in createPages only outside old mode; dispose calls it without a null check.
     */
    private EmfActionsReplacer copyPasteActionManager;

    @Override
    protected Composite createPageContainer(Composite parent) {
        // Old mode returns the plain container: no sash, page or toolkit is created.
        if (oldMode) {
            return super.createPageContainer(parent);
        }
        // Create a page container
        Composite main = super.createPageContainer(parent);
        toolkit = new FormToolkit(main.getDisplay());
        SashForm sash = new SashForm(main, SWT.HORIZONTAL);
        toolkit.paintBordersFor(sash);
        // we need to wrap the viewer within a plain composite
        Composite principal = new Composite(sash, SWT.NONE);
        toolkit.paintBordersFor(sash);
        page = new PropertiesBrowserPage(this);
        // The page gets a site that forwards service, adapter, window, shell, selection provider
        // and workbench page lookups to the editor's own site.
        page.init(new IPageSite() {

            @SuppressWarnings("rawtypes")
            public boolean hasService(Class api) {
                return getSite().hasService(api);
            }

            @SuppressWarnings("rawtypes")
            public Object getService(Class api) {
                return getSite().getService(api);
            }

            @SuppressWarnings("rawtypes")
            public Object getAdapter(Class adapter) {
                return getSite().getAdapter(adapter);
            }

            // Ignored, so the page cannot replace the selection provider of the editor's site.
            @Override
            public void setSelectionProvider(ISelectionProvider provider) {
            }

            @Override
            public IWorkbenchWindow getWorkbenchWindow() {
                return getSite().getWorkbenchWindow();
            }

            @Override
            public Shell getShell() {
                return getSite().getShell();
            }

            @Override
            public ISelectionProvider getSelectionProvider() {
                return getSite().getSelectionProvider();
            }

            @Override
            public IWorkbenchPage getPage() {
                return getSite().getPage();
            }

            // Context menus the page tries to register are dropped.
            @Override
            public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider) {

            }

            // The page receives no action bars from this site.
            @Override
            public IActionBars getActionBars() {
                return null;
            }
        });
        page.createControl(sash);
        // Drops any layout data the page control set in createControl, so the sash alone sizes its
        // two children.
        page.getControl().setLayoutData(null);
        // Weights are relative, in child creation order: the viewer pane gets 30 and the
        // properties page 70 of the sash width.
        sash.setWeights(new int[] { 30, 70 });
        return principal;
    }

    @Override
    public void createPages() {
        super.createPages();
        if (oldMode) {
            return;
        }
        // Built after the superclass pages exist; it is set up later by actionReplacerListener.
        copyPasteActionManager = new EmfActionsReplacer();
    }

    @Override
    public void dispose() {
        if (oldMode) {
            super.dispose();
            return;
        }
        // always remember dispose created widgets within an editor
        // here we remove the selection listeners from the current viewer
        Viewer v = getViewer();
        if (v != null) {
            // Listeners are removed first so that no later selection event reaches the page after
            // it is disposed.
            v.removeSelectionChangedListener(treeListener);
            v.removeSelectionChangedListener(actionReplacerListener);
        }
        copyPasteActionManager.dispose();
        page.dispose();
        page.init(null);
        page = null;
        toolkit.dispose();
        // don't forget to add the super call here
        super.dispose();
    }

    @Override
    public void setCurrentViewer(Viewer viewer) {
        if (oldMode) {
            super.setCurrentViewer(viewer);
            return;
        }
        Viewer cur = getViewer();
        // Passing the same viewer again does nothing, so listeners are never added twice to one
        // viewer.
        if (cur != viewer) {
            // The previous viewer's listeners are removed only when it is a TreeViewer.
            if (cur != null && cur instanceof TreeViewer) {
                cur.removeSelectionChangedListener(treeListener);
                cur.removeSelectionChangedListener(actionReplacerListener);
            }
            viewer.addSelectionChangedListener(treeListener);
            viewer.addSelectionChangedListener(actionReplacerListener);
            super.setCurrentViewer(viewer);
            // now initialize with selection
            if (cur != null && viewer != null) {
                // Copying the old selection fires the new viewer's listeners, so the page follows
                // it when that selection is non-empty.
                viewer.setSelection(cur.getSelection());
            }
        }
    }

}

/*
 * Shows the editor's tree beside a properties browser page in one horizontal sash, unless the
 * useOldEmfEditor property is true, in which case each override simply delegates to the parent
 * editor. createPageContainer builds the sash and the page, and createPages adds an
 * EmfActionsReplacer. setCurrentViewer attaches two selection listeners to each new viewer: one
 * feeds non-empty selections to the page, and the other initializes the replacer on the first
 * selection and then detaches itself. dispose undoes these steps, so it relies on createPages and
 * createPageContainer having set the fields it uses.
 */
package com.torrimex.egc.presentation;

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
 * Trick used : we add an additional view beside the tree to put on it the Property Browser and play with any required listeners.
 */
public class EgcEditorProperties extends EgcEditor {

	// control: keep the old display mode of the tab editor
	private static final boolean oldMode = Boolean.valueOf(Activator.getDefault().readProperty("useOldEmfEditor", "false"));

	/**
	 * Created in createPageContainer; stays null in old mode and is set back to null in dispose.
	 */
	private PropertiesBrowserPage page;
	/**
	 * Used only to paint the sash borders; it is owned by this editor and disposed in dispose.
	 */
	private FormToolkit toolkit;

	public EgcEditorProperties() {
		super();
	}

	/**
	 * Here we override to provide a container page with two elements - the Design Tree and the Property Browser
	 */
	@Override
	protected Composite createPageContainer(Composite parent) {
		if (oldMode) {
			return super.createPageContainer(parent);
		}
		// The parent's container is split: the first sash child, returned below, receives the
		// tree, and the properties page control becomes the second child.
		Composite main = super.createPageContainer(parent);
		toolkit = new FormToolkit(main.getDisplay());
		SashForm sash = new SashForm(main, SWT.HORIZONTAL);
		toolkit.paintBordersFor(sash);
		Composite principal = new Composite(sash, SWT.NONE);
		toolkit.paintBordersFor(sash);

		// The page site forwards services, adapters, shell, window, workbench page and selection
		// provider to this editor's site, but it ignores selection-provider and context-menu
		// registration and offers no action bars (null).
		page = new PropertiesBrowserPage(this);
		page.init(new IPageSite() {

			@SuppressWarnings("rawtypes")
			@Override
			public boolean hasService(Class api) {
				return getSite().hasService(api);
			}

			@SuppressWarnings({ "rawtypes" })
			@Override
			public Object getService(Class api) {
				return getSite().getService(api);
			}

			@SuppressWarnings({ "rawtypes" })
			@Override
			public Object getAdapter(Class adapter) {
				return getSite().getAdapter(adapter);
			}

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

			@Override
			public void registerContextMenu(String menuId, MenuManager menuManager, ISelectionProvider selectionProvider) {
			}

			@Override
			public IActionBars getActionBars() {
				return null;
			}

		});
		page.createControl(sash);

		page.getControl().setLayoutData(null);
		// Weights apply in child creation order, so the tree side gets 30 percent of the width and
		// the properties page 70 percent.
		sash.setWeights(new int[] { 30, 70 });
		// Returning the left composite rather than main makes the parent editor build its tree
		// inside the sash.
		return principal;
	}

	@Override
	public void createPages() {
		super.createPages();
		if (oldMode) {
			return;
		}

		// Only the new mode gets the replacer; in old mode the field stays null and dispose never
		// reaches it.
		copyPasteActionManager = new EmfActionsReplacer();
	}

	@Override
	public void dispose() {
		if (oldMode) {
			super.dispose();
			return;
		}
		// Listeners come off the viewer before the page is disposed, so no selection event reaches
		// a disposed page.
		Viewer v = getViewer();
		if (v != null) {
			v.removeSelectionChangedListener(treeListener);
			v.removeSelectionChangedListener(actionReplacerListener);
		}
		copyPasteActionManager.dispose();
		page.dispose();
		page.init(null);
		page = null;
		toolkit.dispose();
		super.dispose();
	}

	/**
	 * Empty selections are ignored, so the properties page keeps showing the last selected object.
	 */
	private ISelectionChangedListener treeListener = new ISelectionChangedListener() {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if (!event.getSelection().isEmpty()) {
				page.selectionChanged(EgcEditorProperties.this, event.getSelection());
			}
		}
	};
	/**
	 * Calls init on each selection event until the replacer reports it is initialized, then
	 * removes itself on the next event, so later selections no longer reach it.
	 */
	private ISelectionChangedListener actionReplacerListener = new ISelectionChangedListener() {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			Viewer v = getViewer();
			if (!copyPasteActionManager.isInited()) {
				// as long as we cannot get the actual viewers used by the contribution of EMF editor std menu, we must wait for a selection to happen
				// so that, at the end of this method call we should see the contribution to its menu usable
				copyPasteActionManager.init(getEditorSite(), Arrays.asList(v), page);
			} else {
				v.removeSelectionChangedListener(this);
			}
		}
	};
	private EmfActionsReplacer copyPasteActionManager;

	@Override
	public void setCurrentViewer(Viewer viewer) {
		if (oldMode) {
			super.setCurrentViewer(viewer);
			return;
		}
		Viewer cur = getViewer();
		if (cur != viewer) {
			// Listeners come off the old viewer only if it is a TreeViewer; a viewer of another
			// type keeps them.
			if (cur != null && cur instanceof TreeViewer) {
				cur.removeSelectionChangedListener(treeListener);
				cur.removeSelectionChangedListener(actionReplacerListener);
			}
			viewer.addSelectionChangedListener(treeListener);
			viewer.addSelectionChangedListener(actionReplacerListener);
			super.setCurrentViewer(viewer);
			// Copying the old selection fires the new viewer's listeners, so the properties page
			// follows the switch of viewer.
			if (cur != null && viewer != null) {
				viewer.setSelection(cur.getSelection());
			}
		}
	}

}

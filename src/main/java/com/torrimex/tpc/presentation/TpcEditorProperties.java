/*
 * Splits the editor page into a tree pane and an embedded properties page that follows the tree's
 * selection, unless the useOldEmfEditor property is true, in which case every override just calls
 * the superclass. createPageContainer builds a 30/70 sash with the properties page on the right,
 * and createPages creates the copy/paste action replacer. setCurrentViewer moves two selection
 * listeners onto each new viewer, and dispose removes them before tearing down. Both listeners
 * read page and copyPasteActionManager, so these must be set before the first selection event
 * arrives.
 */
package com.torrimex.tpc.presentation;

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

public class TpcEditorProperties extends TpcEditor {

	/**
	 * Read once when the class loads; Boolean.valueOf is true only for "true" in any case, and a
	 * missing property falls back to "false".
	 */
	private final static boolean oldMode = Boolean.valueOf(Activator.getDefault().readProperty("useOldEmfEditor", "false"));
	private PropertiesBrowserPage page;
	private FormToolkit toolkit;

	private ISelectionChangedListener treeListener = new ISelectionChangedListener() {
		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			//Change properties view for new selection
			if (!event.getSelection().isEmpty()) {
				// Empty selections are skipped, so the properties page keeps showing the last
				// non-empty selection.
				page.selectionChanged(TpcEditorProperties.this,  event.getSelection());
			}
		}
	};

	private ISelectionChangedListener actionReplacerListener = new ISelectionChangedListener() {
		@Override
		public void selectionChanged(final SelectionChangedEvent event) {
			final Viewer viewer = getViewer();
			// The first selection event initializes the replacer with only the viewer current at
			// that moment. A later event, once it is initialized, detaches this listener from the
			// viewer that fired it.
			if (!copyPasteActionManager.isInited()) {
				copyPasteActionManager.init(getEditorSite(), Arrays.asList(viewer),  page);
			} else {
				viewer.removeSelectionChangedListener(this);
			}
		}
	};

	/**
	 * Stays null in old mode, because createPages only creates it in the other branch.
	 */
	private EmfActionsReplacer copyPasteActionManager;

	@Override
	protected Composite createPageContainer(final Composite parent) {
		if (oldMode) {
			return super.createPageContainer(parent);
		} else {
			//Create component
			final Composite main = super.createPageContainer(parent);
			this.toolkit = new FormToolkit(main.getDisplay());
			final SashForm sash = new SashForm(main, SWT.HORIZONTAL);
			this.toolkit.paintBordersFor(sash);

			//Create tree container
			final Composite principal = new Composite(sash, SWT.NONE);
			// principal is created first, so it becomes the left sash pane, which takes 30 percent
			// of the width.
			this.toolkit.paintBordersFor(sash);

			//Create properties browser page
			this.page = new PropertiesBrowserPage(this);
			// The site forwards queries to the editor's site but ignores selection-provider and
			// context-menu registration, and it has no action bars.
			this.page.init(new IPageSite(){

				@Override
				public boolean hasService(final Class api) {
					return TpcEditorProperties.this.getSite().hasService(api);
				}

				@Override
				public Object getService(final Class api) {
					return TpcEditorProperties.this.getSite().getService(api);
				}

				@Override
				public Object getAdapter(final Class adapter) {
					return TpcEditorProperties.this.getSite().getAdapter(adapter);
				}

				@Override
				public void setSelectionProvider(final ISelectionProvider provider) {
					// do nothing
				}

				@Override
				public IWorkbenchWindow getWorkbenchWindow() {
					return TpcEditorProperties.this.getSite().getWorkbenchWindow();
				}

				@Override
				public Shell getShell() {
					return TpcEditorProperties.this.getSite().getShell();
				}

				@Override
				public ISelectionProvider getSelectionProvider() {
					return TpcEditorProperties.this.getSite().getSelectionProvider();
				}

				@Override
				public IWorkbenchPage getPage() {
					return TpcEditorProperties.this.getSite().getPage();
				}

				@Override
				public void registerContextMenu(final String menuId, final MenuManager menuManager, final ISelectionProvider selectionProvider) {
					// do nothing
				}

				@Override
				public IActionBars getActionBars() {
					return null;
				}});
			this.page.createControl(sash);
			// The SashForm lays out its children by weight, so any layout data on the page control
			// is cleared.
			this.page.getControl().setLayoutData(null);
			sash.setWeights(new int[] { 30, 70 });

			// The caller gets the left pane, not main, so the editor's own content goes beside the
			// properties page.
			return principal;
		}
	}
	@Override
	public void createPages() {
		super.createPages();
		if (oldMode) {
			//Do nothing
		} else {
			this.copyPasteActionManager = new EmfActionsReplacer(); 
		}	}

	@Override
	public void dispose() {
		if (oldMode) {
			super.dispose();
		} else {
			final Viewer viewer = getViewer();
			if (viewer != null) {
				// Listeners are removed first so that no selection event reaches the page after it
				// is disposed.
				viewer.removeSelectionChangedListener(this.treeListener);
				viewer.removeSelectionChangedListener(this.actionReplacerListener);
			}
			this.copyPasteActionManager.dispose();
			this.page.dispose();
			this.page.init(null);
			this.page = null;
			this.toolkit.dispose();
			super.dispose();
		}
	}

	@Override
	public void setCurrentViewer(final Viewer viewer) {
		if (oldMode) {
			super.setCurrentViewer(viewer);
		} else {

			final Viewer cur = getViewer();
			if (cur != viewer) {
				if (cur != null) {
					// Listeners are removed only from a previous TreeViewer.
					if (cur instanceof TreeViewer) {
						cur.removeSelectionChangedListener(this.treeListener);
						cur.removeSelectionChangedListener(this.actionReplacerListener);
					}
				}
				viewer.addSelectionChangedListener(this.treeListener);
				viewer.addSelectionChangedListener(this.actionReplacerListener);
				super.setCurrentViewer(viewer);
				if (cur != null && viewer != null) {
					// Copying the old selection onto the new viewer fires its listeners, so the
					// properties page shows the same element.
					viewer.setSelection(cur.getSelection());
				}
			}
		}
	}
}

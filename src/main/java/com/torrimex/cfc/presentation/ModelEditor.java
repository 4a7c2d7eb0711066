/*
 * Opens one model file in an EMF tree viewer and edits it only through an editing domain whose
 * BasicCommandStack decides dirtiness. init makes the editor its site's selection provider and
 * ties command stack changes to dirty notifications. createPages then loads the resource, builds
 * the viewer and makes it current, after which that viewer's selection changes are re-sent with
 * the editor as source. Saving writes the resource and marks the stack's save point; one adapter
 * factory serves the tree, its labels and the property sheet.
 */
package com.torrimex.cfc.presentation;

import com.torrimex.tpc.presentation.CustomizedAdapterFactoryContentProvider;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.ListenerList;
import org.eclipse.emf.common.command.BasicCommandStack;
import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.edit.command.AddCommand;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.AdapterFactoryEditingDomain;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.ReflectiveItemProviderAdapterFactory;
import org.eclipse.emf.edit.provider.resource.ResourceItemProvider;
import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.FileStoreEditorInput;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertySheetPageContributor;

/**
 * Base of the cfc, egc and tpc editors: the EMF tree editor of the file it is given. Its edits go
 * through the editing domain's command stack; it is its site's selection provider, passing on the
 * current viewer's selection.
 */
public abstract class ModelEditor extends MultiPageEditorPart implements IEditingDomainProvider, ISelectionProvider, ITabbedPropertySheetPageContributor {

    /**
     * Resources get a ResourceItemProvider whose add and remove commands work on the resource's
     * contents, while model objects are served by the reflective factory, which reads their
     * features through Ecore.
     */
    protected final ComposedAdapterFactory adapterFactory = new ComposedAdapterFactory(new AdapterFactory[] { new ResourceItemProviderAdapterFactory() {

        @Override
        public Adapter createResourceAdapter() {
            return new ResourceItemProvider(this) {

                // The file's objects are its roots: they are added to and removed from the
                // resource's contents.
                @Override
                public Command createCommand(Object object, EditingDomain domain, Class<? extends Command> commandClass, CommandParameter parameter) {
                    // Inserts the parameter's objects at the given index of the roots; a paste
                    // whose owner is the resource ends up here.
                    if (commandClass == AddCommand.class) {
                        return new AddCommand(domain, ((Resource) object).getContents(), parameter.getCollection(), parameter.getIndex());
                    }
                    // Removes the given objects from the roots, as cutting a root object needs.
                    if (commandClass == RemoveCommand.class) {
                        return new RemoveCommand(domain, ((Resource) object).getContents(), parameter.getCollection());
                    }
                    return super.createCommand(object, domain, commandClass, parameter);
                }
            };
        }
    }, new ReflectiveItemProviderAdapterFactory() });

    /**
     * isDirty and doSave cast the command stack to BasicCommandStack, so it must stay one.
     */
    protected final AdapterFactoryEditingDomain editingDomain = new AdapterFactoryEditingDomain(adapterFactory, new BasicCommandStack());

    private final ListenerList<ISelectionChangedListener> selectionListeners = new ListenerList<>();

    /**
     * Builds a new event with the editor as source for each listener registered on the editor, not
     * on the viewer.
     */
    private final ISelectionChangedListener selectionForwarder = event -> {
        for (ISelectionChangedListener listener : selectionListeners) {
            listener.selectionChanged(new SelectionChangedEvent(this, event.getSelection()));
        }
    };

    /**
     * Null until createPages has run, and while it is null getSelection answers an empty
     * selection.
     */
    private Viewer currentViewer;

    /**
     * Loaded in createPages and written by doSave.
     */
    private Resource resource;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        super.init(site, input);
        setPartName(input.getName());
        // Lets the workbench and property views see the editor's forwarded selection instead of a
        // viewer's.
        site.setSelectionProvider(this);
        // Each execute, undo or redo re-announces PROP_DIRTY, so the workbench asks isDirty again.
        editingDomain.getCommandStack().addCommandStackListener(event -> firePropertyChange(PROP_DIRTY));
    }

    @Override
    protected void createPages() {
        // A workspace file adapts to IFile; a file from File > Open File... comes as a file store.
        IFile file = getEditorInput().getAdapter(IFile.class);
        // The workspace path is turned into a platform resource URI with its segments
        // percent-encoded.
        URI uri = file != null ? URI.createPlatformResourceURI(file.getFullPath().toString(), true)
                : URI.createURI(((FileStoreEditorInput) getEditorInput()).getURI().toString());
        // Loads the file on demand; if loading fails, getResource throws and no page is added.
        resource = editingDomain.getResourceSet().getResource(uri, true);
        // SWT.MULTI lets several objects be selected at once, so copy and cut can take more than
        // one.
        TreeViewer viewer = new TreeViewer(getContainer(), SWT.MULTI);
        viewer.setContentProvider(new AdapterFactoryContentProvider(adapterFactory));
        viewer.setLabelProvider(new LabelProvider() {

            @Override
            public String getText(Object element) {
                // Label text comes from the same adapter factory, which for model objects means
                // the reflective item provider.
                return ((IItemLabelProvider) adapterFactory.adapt(element, IItemLabelProvider.class)).getText(element);
            }
        });
        // The resource is the input and its objects the tree's roots, so the input is none of the
        // viewer's elements.
        viewer.setInput(resource);
        addPage(viewer.getControl());
        // Hooks the forwarder; before this the editor sends no selection events.
        setCurrentViewer(viewer);
    }

    public Viewer getViewer() {
        return currentViewer;
    }

    /**
     * Moves the forwarder from the previous viewer to this one, so only one viewer feeds the
     * editor's listeners; the viewer must not be null.
     */
    public void setCurrentViewer(Viewer viewer) {
        if (currentViewer != null) {
            currentViewer.removeSelectionChangedListener(selectionForwarder);
        }
        currentViewer = viewer;
        viewer.addSelectionChangedListener(selectionForwarder);
    }

    @Override
    public EditingDomain getEditingDomain() {
        return editingDomain;
    }

    @Override
    public String getContributorId() {
        // Tabbed property contributions must name this id as their contributor to appear for these
        // editors.
        return "com.torrimex.editors.properties"; //$NON-NLS-1$
    }

    @Override
    public <T> T getAdapter(Class<T> type) {
        if (type == IPropertySheetPage.class) {
            // A new page on each request, whose property sources come through
            // CustomizedAdapterFactoryContentProvider over the shared adapter factory.
            PropertySheetPage page = new PropertySheetPage();
            page.setPropertySourceProvider(new CustomizedAdapterFactoryContentProvider(adapterFactory));
            return type.cast(page);
        }
        return super.getAdapter(type);
    }

    @Override
    public boolean isDirty() {
        // True while the command on top of the stack differs from the one marked at the last save,
        // so undoing back to the save point clears dirtiness.
        return ((BasicCommandStack) editingDomain.getCommandStack()).isSaveNeeded();
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        try {
            // Null options leave the resource's default save settings in place.
            resource.save(null);
        } catch (IOException e) {
            // The save point below is then not moved, so the editor stays dirty.
            throw new UncheckedIOException(e);
        }
        ((BasicCommandStack) editingDomain.getCommandStack()).saveIsDone();
        // No command ran, so the stack listener fires nothing; this tells the workbench the editor
        // is clean.
        firePropertyChange(PROP_DIRTY);
    }

    @Override
    public void doSaveAs() {
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    @Override
    public void addSelectionChangedListener(ISelectionChangedListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public void removeSelectionChangedListener(ISelectionChangedListener listener) {
        selectionListeners.remove(listener);
    }

    @Override
    public ISelection getSelection() {
        return currentViewer != null ? currentViewer.getSelection() : StructuredSelection.EMPTY;
    }

    @Override
    public void setSelection(ISelection selection) {
        currentViewer.setSelection(selection);
    }

    @Override
    public void dispose() {
        // Releases the adapters this editor created before the pages are disposed.
        adapterFactory.dispose();
        super.dispose();
    }
}

package org.eclipse.emf.edit.ui.provider;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.IPropertySourceProvider;

/**
 * Stand-in for EMF edit UI's content provider, which no registry here serves: tree content and
 * property sources from the adapter factory's item providers; the viewer is refreshed whenever the
 * model changes.
 */
public class AdapterFactoryContentProvider implements ITreeContentProvider, IPropertySourceProvider, INotifyChangedListener {

    protected AdapterFactory adapterFactory;

    protected Viewer viewer;

    public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
        this.adapterFactory = adapterFactory;
        if (adapterFactory instanceof IChangeNotifier) {
            ((IChangeNotifier) adapterFactory).addListener(this);
        }
    }

    private ITreeItemContentProvider itemProvider(Object object) {
        return (ITreeItemContentProvider) adapterFactory.adapt(object, ITreeItemContentProvider.class);
    }

    /**
     * Takes the elements from the tree item provider's children, where EMF's own provider asks the
     * IStructuredItemContentProvider adapter's getElements.
     */
    @Override
    public Object[] getElements(Object object) {
        return getChildren(object);
    }

    @Override
    public Object[] getChildren(Object object) {
        ITreeItemContentProvider provider = itemProvider(object);
        return provider != null ? provider.getChildren(object).toArray() : new Object[0];
    }

    @Override
    public Object getParent(Object object) {
        ITreeItemContentProvider provider = itemProvider(object);
        return provider != null ? provider.getParent(object) : null;
    }

    @Override
    public boolean hasChildren(Object object) {
        ITreeItemContentProvider provider = itemProvider(object);
        return provider != null && provider.hasChildren(object);
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        this.viewer = viewer;
    }

    /**
     * Refreshes the whole viewer at once, on the calling thread; EMF's own provider collects the
     * changes and refreshes later on the viewer's display.
     */
    @Override
    public void notifyChanged(Notification notification) {
        if (viewer != null && !viewer.getControl().isDisposed()) {
            viewer.refresh();
        }
    }

    @Override
    public void dispose() {
        if (adapterFactory instanceof IChangeNotifier) {
            ((IChangeNotifier) adapterFactory).removeListener(this);
        }
    }

    @Override
    public IPropertySource getPropertySource(Object object) {
        if (object instanceof IPropertySource) {
            return (IPropertySource) object;
        }
        IItemPropertySource itemPropertySource = (IItemPropertySource) adapterFactory.adapt(object, IItemPropertySource.class);
        return itemPropertySource != null ? createPropertySource(object, itemPropertySource) : null;
    }

    protected IPropertySource createPropertySource(Object object, IItemPropertySource itemPropertySource) {
        return new PropertySource(object, itemPropertySource);
    }
}

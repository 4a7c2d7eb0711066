package org.eclipse.emf.edit.ui.provider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Stand-in for EMF edit UI's property source, which no registry here serves: the object's
 * properties and values through its item property descriptors.
 */
public class PropertySource implements IPropertySource {

    protected Object object;

    protected IItemPropertySource itemPropertySource;

    public PropertySource(Object object, IItemPropertySource itemPropertySource) {
        this.object = object;
        this.itemPropertySource = itemPropertySource;
    }

    @Override
    public Object getEditableValue() {
        return itemPropertySource.getEditableValue(object);
    }

    @Override
    public IPropertyDescriptor[] getPropertyDescriptors() {
        List<IPropertyDescriptor> result = new ArrayList<>();
        for (IItemPropertyDescriptor itemPropertyDescriptor : itemPropertySource.getPropertyDescriptors(object)) {
            result.add(createPropertyDescriptor(itemPropertyDescriptor));
        }
        return result.toArray(new IPropertyDescriptor[result.size()]);
    }

    protected IPropertyDescriptor createPropertyDescriptor(IItemPropertyDescriptor itemPropertyDescriptor) {
        return new PropertyDescriptor(object, itemPropertyDescriptor);
    }

    @Override
    public Object getPropertyValue(Object propertyId) {
        return itemPropertySource.getPropertyDescriptor(object, propertyId).getPropertyValue(object);
    }

    @Override
    public boolean isPropertySet(Object propertyId) {
        return itemPropertySource.getPropertyDescriptor(object, propertyId).isPropertySet(object);
    }

    @Override
    public void resetPropertyValue(Object propertyId) {
        itemPropertySource.getPropertyDescriptor(object, propertyId).resetPropertyValue(object);
    }

    @Override
    public void setPropertyValue(Object propertyId, Object value) {
        itemPropertySource.getPropertyDescriptor(object, propertyId).setPropertyValue(object, value);
    }
}

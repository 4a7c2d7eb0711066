package org.eclipse.emf.edit.ui.provider;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxViewerCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

/**
 * Stand-in for EMF edit UI's property descriptor, which no registry here serves: the property as
 * its item property descriptor gives it, edited in a text cell, or in a combo for booleans and
 * enum literals.
 */
public class PropertyDescriptor implements IPropertyDescriptor {

    protected Object object;

    protected IItemPropertyDescriptor itemPropertyDescriptor;

    public PropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor) {
        this.object = object;
        this.itemPropertyDescriptor = itemPropertyDescriptor;
    }

    @Override
    public CellEditor createPropertyEditor(Composite composite) {
        if (!itemPropertyDescriptor.canSetProperty(object)) {
            return null;
        }
        Collection<?> choices = itemPropertyDescriptor.getChoiceOfValues(object);
        // Only primitive boolean features get the true/false combo here; EMF's own descriptor does
        // the same for Boolean.
        if (((EStructuralFeature) itemPropertyDescriptor.getFeature(object)).getEType().getInstanceClass() == boolean.class) {
            choices = List.of(Boolean.TRUE, Boolean.FALSE);
        }
        if (choices == null) {
            // The text cell editor gives back the typed string unconverted, where EMF's own
            // descriptor uses a cell editor that converts text through the attribute's data type.
            return new TextCellEditor(composite);
        }
        ComboBoxViewerCellEditor editor = new ComboBoxViewerCellEditor(composite, SWT.READ_ONLY);
        editor.setContentProvider(ArrayContentProvider.getInstance());
        editor.setLabelProvider(getLabelProvider());
        editor.setInput(choices);
        return editor;
    }

    @Override
    public String getCategory() {
        return itemPropertyDescriptor.getCategory(object);
    }

    @Override
    public String getDescription() {
        return itemPropertyDescriptor.getDescription(object);
    }

    @Override
    public String getDisplayName() {
        return itemPropertyDescriptor.getDisplayName(object);
    }

    @Override
    public String[] getFilterFlags() {
        return itemPropertyDescriptor.getFilterFlags(object);
    }

    @Override
    public Object getHelpContextIds() {
        return null;
    }

    @Override
    public Object getId() {
        return itemPropertyDescriptor.getId(object);
    }

    @Override
    public ILabelProvider getLabelProvider() {
        return new LabelProvider() {

            @Override
            public String getText(Object value) {
                return itemPropertyDescriptor.getLabelProvider(object).getText(value);
            }
        };
    }

    @Override
    public boolean isCompatibleWith(IPropertyDescriptor other) {
        return false;
    }
}

/*
 * Property-sheet descriptor that hides Configuration password values. For that feature it returns
 * a password-style text cell editor, and its label shows one asterisk per character of the item
 * label text. Every other property uses the inherited cell editor and the item's own label text.
 */
package com.torrimex.cfc.presentation.custom;

import com.torrimex.cfc.CfcPackage;
import com.torrimex.cfc.Configuration;

import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertyDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class CustomizedPropertyDescriptor extends PropertyDescriptor {

    public CustomizedPropertyDescriptor(Object object, IItemPropertyDescriptor itemPropertyDescriptor) {
        super(object, itemPropertyDescriptor);
    }

    @Override
    public CellEditor createPropertyEditor(Composite composite) {
        // Password values get a masked text editor.
        if (object instanceof Configuration && this.itemPropertyDescriptor.getFeature(object) == CfcPackage.eINSTANCE.getConfiguration_Password()) {
            // Both tests must hold: the object is a Configuration and this descriptor's feature is
            // the password feature.
            return new TextCellEditor(composite, SWT.PASSWORD);
        } else {
            // Create the default cell editor.
            return super.createPropertyEditor(composite);
        }
    }

    public ILabelProvider getLabelProvider() {
        // Fetched once, when the provider is built, and reused for every getText call.
        final IItemLabelProvider itemLabelProvider = itemPropertyDescriptor.getLabelProvider(object);
        return new LabelProvider() {

            public String getText(Object _object) {

                // The password test uses the descriptor's own object; the _object argument only
                // supplies the value whose text is masked.
                if (CustomizedPropertyDescriptor.this.object instanceof Configuration && CustomizedPropertyDescriptor.this.itemPropertyDescriptor.getFeature(object) == CfcPackage.eINSTANCE
                        .getConfiguration_Password()) {
                    String value = itemLabelProvider.getText(_object);
                    String retour = "";
                    if (value != null) {
                        // For example, a label text of "abc" becomes "***", and an empty text
                        // stays empty, so only the length is visible.
                        for (int i = 0; i < value.length(); i++) {
                            retour += "*";
                        }
                        return retour;
                    } else {
                        // A null label text stays null instead of being masked.
                        retour = null;
                    }
                    return retour;
                } else {
                    return itemLabelProvider.getText(_object);
                }
            }
        };
    }
}

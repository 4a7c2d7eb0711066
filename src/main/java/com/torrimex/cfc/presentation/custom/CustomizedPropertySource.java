/*
 * Property source for EMF items that uses CustomizedPropertyDescriptor for every property and
 * converts Configuration password values as they pass in and out of the property sheet. On read,
 * the wrapped stored value is unwrapped and passed through getStringAsciiInfo, with the raw value
 * as fallback on any exception. On write, non-empty text passes through setSemaphore before the
 * superclass stores it. Values of other features and other objects pass through unchanged.
 */
package com.torrimex.cfc.presentation.custom;

import com.zenriza.engine.objects.data.baseobjects.SemaphoreManagerI;
import com.semarchy.xdi.engine.common.exceptions.OtherExceptionI;
import com.torrimex.cfc.CfcPackage;
import com.torrimex.cfc.Configuration;

import org.eclipse.emf.edit.provider.IItemPropertyDescriptor;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.ItemPropertyDescriptor;
import org.eclipse.emf.edit.ui.provider.PropertySource;
import org.eclipse.ui.views.properties.IPropertyDescriptor;

public class CustomizedPropertySource extends PropertySource {
    public CustomizedPropertySource(Object object, IItemPropertySource itemPropertySource) {
        super(object, itemPropertySource);
    }

    @Override
    protected IPropertyDescriptor createPropertyDescriptor(IItemPropertyDescriptor itemPropertyDescriptor) {
        // Every descriptor from this source is the customized one, so the password editor and
        // label masking apply in the sheet.
        return new CustomizedPropertyDescriptor(object, itemPropertyDescriptor);
    }

    @Override
    public Object getPropertyValue(Object propertyId) {
        // The superclass value is fetched first and returned unchanged unless the password path
        // below applies.
        Object result = super.getPropertyValue(propertyId);
        IItemPropertyDescriptor itemPropertyDescriptor = null;
        if (itemPropertySource != null && propertyId != null) {
            itemPropertyDescriptor = itemPropertySource.getPropertyDescriptor(object, propertyId);
            if (object instanceof Configuration) {
                if(itemPropertyDescriptor.getFeature(object) == CfcPackage.eINSTANCE
                    .getConfiguration_Password()) {
                    // A missing password shows as empty text.
                    if (result == null) {
                        return "";
                    } else {
                        // The superclass result is cast to
                        // ItemPropertyDescriptor.PropertyValueWrapper, and the raw stored value is
                        // taken from it.
                        ItemPropertyDescriptor.PropertyValueWrapper pvw = (ItemPropertyDescriptor.PropertyValueWrapper) result;
                        result = pvw.getEditableValue(object);
                        try {
                            final SemaphoreManagerI semaphoreManager = new SemaphoreManagerI();
                            semaphoreManager.getIsSemaphore("Incorrect Semaphore");
                            final String decrypt = semaphoreManager.getStringAsciiInfo(result.toString());
                            return decrypt;
                        } catch (Exception e) {
                            // Any exception, not only OtherExceptionI, falls back to returning the
                            // unconverted stored value.
                            return result;
                        }
                    }
                }                    
            }
        }
        return result;
    }

    @Override
    public void setPropertyValue(Object propertyId, Object value) {
        Object _value = value;
        IItemPropertyDescriptor itemPropertyDescriptor = null;
        if (itemPropertySource != null && propertyId != null) {
            itemPropertyDescriptor = itemPropertySource.getPropertyDescriptor(object, propertyId);
            if (object instanceof Configuration
                    && itemPropertyDescriptor.getFeature(object) == CfcPackage.eINSTANCE
                    .getConfiguration_Password() && _value != null && !_value.toString().isEmpty()) {
                // Null or empty input skips conversion, so clearing the field stores the empty
                // value as given.
                try {
                    SemaphoreManagerI semaphoreManager;

                    semaphoreManager = new SemaphoreManagerI();
                    semaphoreManager.getIsSemaphore("Incorrect Semaphore");
                    String encrypt = semaphoreManager.setSemaphore(true, (String) _value);
                    _value = encrypt;
                } catch (OtherExceptionI e) {
                    // If conversion fails, _value is still the raw input, so the unconverted text
                    // is stored.
                    e.printStackTrace();
                }
            }

        }
        // The superclass is called for every property, with the converted password when conversion
        // succeeded.
        super.setPropertyValue(propertyId, _value);
    }

}

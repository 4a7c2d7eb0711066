package com.torrimex.tpc.presentation;

import com.torrimex.cfc.presentation.custom.CustomizedPropertySource;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;
import org.eclipse.ui.views.properties.IPropertySource;

/**
 * Default Adapter Factory content provider doesn't apply the customized versions of Property Sources, so it is needed to override it.
 */
public class CustomizedAdapterFactoryContentProvider extends AdapterFactoryContentProvider {

	public CustomizedAdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public IPropertySource createPropertySource(Object object, IItemPropertySource itemPropertySource) {
		// Each object gets the customised property source in place of the default one.
		return new CustomizedPropertySource(object, itemPropertySource);
	}

}

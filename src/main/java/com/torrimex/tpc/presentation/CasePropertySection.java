/*
 * Edits a Case in a two-column properties form with a name field and an order field, each bound to
 * its Case feature through connectText. refresh reloads both fields from the model inside
 * executeAsReadAction and shows a null value as an empty string.
 */
package com.torrimex.tpc.presentation;

import com.zenriza.ui.conf.editor.Messages;
import com.zenriza.ui.custom.out.GlobalPropertySection;
import com.zenriza.ui.custom.out.fixes.MacOsTextHelper;
import com.torrimex.tpc.Case;
import com.torrimex.tpc.TpcPackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class CasePropertySection extends GlobalPropertySection {
	private Text name;
	private Text order;

	@Override
	protected void initializeControls(Composite parent) {
		parent.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		Composite topComposite = getWidgetFactory().createComposite(parent);
		topComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		topComposite.setLayout(new GridLayout(2, false));
		MacOsTextHelper.handle(topComposite, parent.getParent());
		//name
		getWidgetFactory().createLabel(topComposite, Messages.CasePropertySection_0);
		name = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(gridData);
		connectText(name, false, TpcPackage.eINSTANCE.getCase_Name(), true);
		//order
		getWidgetFactory().createLabel(topComposite, Messages.CasePropertySection_2, 4194304);
		order = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		order.setLayoutData(gridData);
		connectText(order, false, TpcPackage.eINSTANCE.getCase_Order(), true);
	}

	@Override
	public void refresh() {
		super.refresh();
		// The disposed check keeps refresh from writing into widgets after the section is closed.
		if (!isDisposed()) {
			executeAsReadAction(new Runnable() {

				@Override
				public void run() {
					EObject eObject = getEObject();
					// Selections that are not a Case leave both fields as they were.
					if (eObject instanceof Case) {
						Case prop = (Case) eObject;

						isReadOnly();

						name.setText(prop.getName() != null ? "" + prop.getName() : ""); //$NON-NLS-1$ 
						// Concatenating with an empty string turns the order value into text
						// whatever its type, while a null order leaves the field empty.
						order.setText(prop.getOrder() != null ? "" + prop.getOrder() : ""); //$NON-NLS-1$ 
					}
				}
			});
		}
	}

}

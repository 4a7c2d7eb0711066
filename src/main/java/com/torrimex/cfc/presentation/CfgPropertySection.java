/*
 * Property section for a Configuration, laid out as a two-column form: a code text, a masked
 * password text, two protection checkboxes and a multi-line description group. Each control is
 * bound to its Configuration feature through the inherited connectText and connectCheckBox
 * helpers. refresh copies the model values back into the controls inside a read action. The
 * password is converted at both ends: refresh shows the stored value after
 * SemaphoreManagerI.getStringAsciiInfo, and setValue passes the entered text through setSemaphore
 * before it reaches the superclass.
 */
package com.torrimex.cfc.presentation;

import com.zenriza.engine.objects.data.baseobjects.SemaphoreManagerI;
import com.zenriza.ui.conf.editor.Messages;
import com.zenriza.ui.custom.out.GlobalPropertySection;
import com.zenriza.ui.custom.out.fixes.MacOsTextHelper;
import com.semarchy.xdi.engine.common.exceptions.OtherExceptionI;
import com.torrimex.cfc.CfcPackage;
import com.torrimex.cfc.Configuration;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class CfgPropertySection extends GlobalPropertySection {

	/**
	 * The controls are created in initializeControls and rewritten on every refresh, so refresh
	 * needs initializeControls to have run.
	 */
	private Text code;

	private Text description;

	private Text password;

	private Button selectionProtection;

	private Button executionProtection;

	protected void initializeControls(Composite parent) {
		// One column here lets topComposite take the whole width and height.
		parent.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);

		Composite topComposite = getWidgetFactory().createComposite(parent);
		topComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Two columns give each row a label followed by its field; the checkboxes and the
		// description group span both columns.
		topComposite.setLayout(new GridLayout(2, false));
        MacOsTextHelper.handle(topComposite, parent.getParent());

		// -------------------------------------------------------------------
		// Code
		// -------------------------------------------------------------------
		getWidgetFactory().createLabel(topComposite, Messages.CfgPropertySection_0);
		code = getWidgetFactory().createText(topComposite, ""); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		code.setLayoutData(gridData);
		connectText(code, true, CfcPackage.eINSTANCE.getConfiguration_Code(), true);

		// -------------------------------------------------------------------
		// Password
		// -------------------------------------------------------------------
		getWidgetFactory().createLabel(topComposite, Messages.CfgPropertySection_2);
		// SWT.PASSWORD masks the typed characters in this field.
		password = getWidgetFactory().createText(topComposite, ""  , SWT.PASSWORD ); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		password.setLayoutData(gridData);
		connectText(password, false, CfcPackage.eINSTANCE.getConfiguration_Password(), true);

		// -------------------------------------------------------------------
		// SelectionProtection
		// -------------------------------------------------------------------
		selectionProtection = getWidgetFactory().createButton(topComposite, Messages.CfgPropertySection_4, SWT.CHECK);
		// A span of 2 gives the checkbox a whole row, since it has no separate label.
		selectionProtection.setLayoutData(new GridData(GridData.FILL , GridData.CENTER , true , false, 2, 1));
		connectCheckBox(selectionProtection, CfcPackage.eINSTANCE.getConfiguration_SelectionProtection());

		// -------------------------------------------------------------------
		// ExecutionProtection
		// -------------------------------------------------------------------
		executionProtection = getWidgetFactory().createButton(topComposite, Messages.CfgPropertySection_5, SWT.CHECK);
		executionProtection.setLayoutData(new GridData(GridData.FILL , GridData.CENTER , true , false, 2, 1));
		connectCheckBox(executionProtection, CfcPackage.eINSTANCE.getConfiguration_ExecutionProtection());

		// The group spans both columns of topComposite.
		createDescriptionGroup(topComposite, 2);
	}

	protected void createDescriptionGroup(final Composite composite, final int horizontalSpan) {
		GridData gridData = new GridData(GridData.FILL_BOTH);

		// Keeps the group at least 100 pixels tall when vertical space is short.
		gridData.minimumHeight = 100;
		Group descriptionGroup = getWidgetFactory().createGroup(composite, Messages.CfgPropertySection_6);
		gridData.horizontalSpan = horizontalSpan;
		descriptionGroup.setLayoutData(gridData);		
		GridLayout gridLayout = new GridLayout(1, false);
		descriptionGroup.setLayout(gridLayout);

		description = getWidgetFactory().createText(descriptionGroup, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL); //$NON-NLS-1$
		
		gridData = new GridData(GridData.FILL_BOTH);
		// A zero width hint stops long description text from widening the column; the text wraps
		// at the width it is given.
		gridData.widthHint = 0;		
		description.setLayoutData(gridData);
		connectText(description, false, CfcPackage.eINSTANCE.getConfiguration_Description(), true);
	}

	@Override
    public void refresh() {
    	super.refresh();
    	// After disposal the controls no longer exist, so nothing is written to them.
    	if (!isDisposed()) {
			executeAsReadAction(new Runnable() {
				@Override
				public void run() {
					final EObject eObject = getEObject();
					// For any other selected object the controls keep their previous contents.
					if (eObject instanceof Configuration) {
						final Configuration conf = (Configuration) eObject;
						isReadOnly();
		
						// A null code shows as empty text; any other value shows through string
						// concatenation.
						code.setText((conf.getCode() != null) ? "" + conf.getCode() : ""); //$NON-NLS-1$ //$NON-NLS-2$
		
						description.setText((conf.getDescription() != null) ? conf.getDescription() : ""); //$NON-NLS-1$

						//remove semaphore
						if (conf.getPassword() == null ) {

							// With no stored password, the field is cleared rather than converted.
							password.setText(""); //$NON-NLS-1$

						} else {

							try {
								SemaphoreManagerI semaphoreManager;

								semaphoreManager = new SemaphoreManagerI();
								semaphoreManager.getIsSemaphore("Incorrect Semaphore");
								// The stored form is converted back before display, so the field
								// shows what the user entered.
								String decrypt = semaphoreManager.getStringAsciiInfo(conf.getPassword());

								password.setText(decrypt);

							} catch (OtherExceptionI e1) {
								// On OtherExceptionI the trace is printed and the field keeps its
								// previous text; the checkboxes below are still updated.
								e1.printStackTrace();
							}

						}
						executionProtection.setSelection(conf.isExecutionProtection());
						selectionProtection.setSelection(conf.isSelectionProtection());
					}
				}
			});
		}
    }
	
	//remove semaphore
	@Override
	protected void setValue(final Object value, final EStructuralFeature feature) {
		//remove semaphore
		if(feature == CfcPackage.eINSTANCE.getConfiguration_Password()){
			// Only the password feature is converted. The entered text goes through setSemaphore
			// and the result is stored, and if that throws OtherExceptionI nothing is stored for
			// this edit.
			try {
				SemaphoreManagerI semaphoreManager;

				semaphoreManager = new SemaphoreManagerI();
				semaphoreManager.getIsSemaphore("Incorrect Semaphore");
				String encrypt = semaphoreManager.setSemaphore(true, (String)value);

				super.setValue(encrypt, feature);

			} catch (OtherExceptionI e1) {
				e1.printStackTrace();
			}

		} else {
			// All other features are stored exactly as entered.
			super.setValue(value, feature);
		}
	}

}

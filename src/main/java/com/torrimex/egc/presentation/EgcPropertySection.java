/*
 * Edits an Engine in a two-column properties form: label and text pairs for name, server, port,
 * user and a masked password, followed by a description group spanning both columns. The
 * single-line fields are bound to their Engine features through connectText, while the description
 * is written only when its field loses focus. refresh reloads every field from the model inside
 * executeAsReadAction and shows null as an empty string. The password passes through
 * SemaphoreManagerI in both directions: setValue converts the typed text before storing it, and
 * refresh converts the stored value before showing it.
 */
package com.torrimex.egc.presentation;

import com.zenriza.engine.objects.data.baseobjects.SemaphoreManagerI;
import com.zenriza.ui.conf.editor.Messages;
import com.zenriza.ui.custom.out.GlobalPropertySection;
import com.zenriza.ui.custom.out.fixes.MacOsTextHelper;
import com.semarchy.xdi.engine.common.exceptions.OtherExceptionI;
import com.torrimex.egc.EgcPackage;
import com.torrimex.egc.Engine;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class EgcPropertySection extends GlobalPropertySection {
	private Text name;
	private Text description;
	private Text server;
	private Text port;
	private Text user;
	private Text password;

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
		getWidgetFactory().createLabel(topComposite, Messages.EgcPropertySection_0);
		name = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(gridData);
		connectText(name, false, EgcPackage.eINSTANCE.getEngine_Name(), true);
		//server
		getWidgetFactory().createLabel(topComposite, Messages.EgcPropertySection_2, SWT.NONE);
		server = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		server.setLayoutData(gridData);
		connectText(server, false, EgcPackage.eINSTANCE.getEngine_Server(), true);
		//port
		getWidgetFactory().createLabel(topComposite, Messages.EgcPropertySection_4, SWT.NONE);
		port = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		port.setLayoutData(gridData);
		connectText(port, false, EgcPackage.eINSTANCE.getEngine_Port(), true);
		//user
		getWidgetFactory().createLabel(topComposite, Messages.EgcPropertySection_6, SWT.NONE);
		user = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		user.setLayoutData(gridData);
		connectText(user, false, EgcPackage.eINSTANCE.getEngine_User(), true);
		//password
		getWidgetFactory().createLabel(topComposite, Messages.EgcPropertySection_8, SWT.NONE);
		// SWT.PASSWORD masks the typed characters; writes to this feature take the password branch
		// of setValue.
		password = getWidgetFactory().createText(topComposite, "", SWT.PASSWORD);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		password.setLayoutData(gridData);
		connectText(password, false, EgcPackage.eINSTANCE.getEngine_Password(), true);
		//description
		createDescriptionGroup(topComposite, 2);
	}

	protected void createDescriptionGroup(Composite composite, int horizontalSpan) {
		GridData gridData = new GridData(GridData.FILL_BOTH);
		// The description area keeps at least 100 pixels of height even when the form is short.
		gridData.minimumHeight = 100;
		Group descriptionGroup = getWidgetFactory().createGroup(composite, Messages.EgcPropertySection_10);
		gridData.horizontalSpan = horizontalSpan;
		descriptionGroup.setLayoutData(gridData);
		GridLayout gridLayout = new GridLayout(1, false);
		descriptionGroup.setLayout(gridLayout);
		description = getWidgetFactory().createText(descriptionGroup, "", SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
		gridData = new GridData(GridData.FILL_BOTH);
		// A width hint of 0 stops long text from widening the form, so SWT.WRAP breaks lines at
		// the group's width instead.
		gridData.widthHint = 0;
		description.setLayoutData(gridData);
		description.addTraverseListener(new TraverseListener() {

			@Override
			public void keyTraversed(TraverseEvent e) {
			}
		});
		description.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				EObject eObject = getEObject();
				// Objects that are not an Engine are ignored. When the model has no description
				// (null or empty), an empty field is not written, so merely leaving the field does
				// not turn null into an empty string. For example, a null model value with empty
				// text gives no write, while a model value of abc with empty text writes an empty
				// string and clears it.
				if (eObject instanceof Engine) {
					String currDesc = ((Engine) eObject).getDescription();
					if (currDesc == null || currDesc.isEmpty()) {
						if (!description.getText().isEmpty()) {
							setValue(description.getText(), EgcPackage.eINSTANCE.getEngine_Description());
						}
					} else {
						setValue(description.getText(), EgcPackage.eINSTANCE.getEngine_Description());
					}

				}
			}

			@Override
			public void focusGained(FocusEvent e) {
			}
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		// The disposed check keeps refresh from touching widgets after the section is closed.
		if (!isDisposed()) {
			executeAsReadAction(new Runnable() {

				@Override
				public void run() {
					EObject eObject = getEObject();
					if (eObject instanceof Engine engine) {

						isReadOnly();

						// Each null feature becomes an empty string, so setText never receives
						// null.
						name.setText(engine.getName() != null ? "" + engine.getName() : ""); //$NON-NLS-1$ 
						description.setText(engine.getDescription() != null ? engine.getDescription() : "");
						server.setText(engine.getServer() != null ? engine.getServer() : "");
						port.setText(engine.getPort() != null ? engine.getPort() : "");
						user.setText(engine.getUser() != null ? engine.getUser() : "");
						// On an OtherExceptionI the stack trace is printed and the password field
						// keeps whatever text it had before.
						if (engine.getPassword() == null) {
							password.setText("");
						} else {
							SemaphoreManagerI semaphoreManager;
							try {
								semaphoreManager = new SemaphoreManagerI();
								semaphoreManager.getIsSemaphore("Incorrect Semaphore");
								String decrypt = semaphoreManager.getStringAsciiInfo(engine.getPassword());
								password.setText(decrypt);
							} catch (OtherExceptionI e1) {
								e1.printStackTrace();
							}
						}

					}
				}
			});
		}
	}

	@Override
	protected void setValue(Object value, EStructuralFeature feature) {
		// Only the password feature is intercepted: the result of setSemaphore is stored instead
		// of the typed text, and if OtherExceptionI is thrown nothing is stored at all. Other
		// features, including the description written on focus loss, pass through unchanged.
		if (feature == EgcPackage.eINSTANCE.getEngine_Password()) {
			try {
				SemaphoreManagerI semaphoreManager = new SemaphoreManagerI();
				semaphoreManager.getIsSemaphore("Incorrect Semaphore");
				String encrypt = semaphoreManager.setSemaphore(true, (String) value);
				super.setValue(encrypt, feature);
			} catch (OtherExceptionI e1) {
				e1.printStackTrace();
			}
		} else {
			super.setValue(value, feature);
		}

	}

}

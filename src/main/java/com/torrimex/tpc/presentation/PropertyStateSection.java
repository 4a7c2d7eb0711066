/*
 * Edits a PropertyState: text fields for name and value are bound through connectText, and a
 * read-only combo lists every TestMode value for the mode. Changes in the combo are written to the
 * mode feature by modeListener. That listener is attached only by refresh, so the combo writes to
 * the model only once a first refresh has run. refresh fills all three controls inside
 * executeAsReadAction and sets the combo selection while the listener is detached.
 */
package com.torrimex.tpc.presentation;

import com.zenriza.ui.conf.editor.Messages;
import com.zenriza.ui.custom.out.GlobalPropertySection;
import com.zenriza.ui.custom.out.fixes.MacOsTextHelper;
import com.torrimex.cfc.provider.CfcEditPlugin;
import com.torrimex.tpc.PropertyState;
import com.torrimex.tpc.TestMode;
import com.torrimex.tpc.TpcPackage;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class PropertyStateSection extends GlobalPropertySection {
	private Text name;
	private Text value;
	private ComboViewer mode;
	private ISelectionChangedListener modeListener;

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
		getWidgetFactory().createLabel(topComposite, Messages.PropertyStateSection_0);
		name = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(gridData);
		connectText(name, false, TpcPackage.eINSTANCE.getPropertyState_Name(), true);
		//mode
		getWidgetFactory().createLabel(topComposite, Messages.PropertyStateSection_2, 4194304);
		// SWT.READ_ONLY limits the mode to the listed TestMode values, so no free text can be
		// typed.
		mode = new ComboViewer(getWidgetFactory().createCCombo(topComposite, SWT.READ_ONLY));
		mode.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				// Labels come from the plugin's resource strings under a key built from the enum
				// type name and the literal name; for a type T and a literal L the key is
				// _UI_T_L_literal.
				return CfcEditPlugin.INSTANCE.getString("_UI_" + TpcPackage.eINSTANCE.getTestMode().getName() + "_" + ((TestMode)element).getName() + "_literal");
			}
		});
		mode.setContentProvider(new ArrayContentProvider());
		// The input is the whole TestMode.VALUES list, shown in that order.
		mode.setInput(TestMode.VALUES);
		mode.getControl().setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		modeListener = new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
			    // Only the first selected element is stored; the cast relies on the ComboViewer
			    // handing back a structured selection.
			    setValue(((IStructuredSelection)mode.getSelection()).getFirstElement(),TpcPackage.eINSTANCE.getPropertyState_Mode());
			}
		};
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		mode.getControl().setLayoutData(gridData);
		//value
		getWidgetFactory().createLabel(topComposite, Messages.PropertyStateSection_6, 4194304);
		value = getWidgetFactory().createText(topComposite, "");
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		value.setLayoutData(gridData);
		connectText(value, false, TpcPackage.eINSTANCE.getPropertyState_Value(), true);
	}

	@Override
	public void refresh() {
		super.refresh();
		if (!isDisposed()) {
			executeAsReadAction(new Runnable() {

				@Override
				public void run() {
					EObject eObject = getEObject();
					// Selections that are not a PropertyState leave all three controls as they
					// were.
					if (eObject instanceof PropertyState) {
						PropertyState prop = (PropertyState) eObject;

						isReadOnly();

						name.setText(prop.getName() != null ? "" + prop.getName() : ""); //$NON-NLS-1$ 
						value.setText(prop.getValue() != null ? "" + prop.getValue() : ""); //$NON-NLS-1$ 
						// detach the listener so that setting the selection does not write back to the model
						mode.removeSelectionChangedListener(modeListener);
						// A null mode clears the combo selection instead of leaving the previous
						// object's mode on display.
						mode.setSelection(prop.getMode() != null? new StructuredSelection(prop.getMode()) : StructuredSelection.EMPTY);
						mode.addSelectionChangedListener(modeListener);
					}
				}
			});
		}
	}

}

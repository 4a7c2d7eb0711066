package com.zenriza.ui.custom.out;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.SetCommand;
import org.eclipse.emf.edit.domain.EditingDomain;
import org.eclipse.emf.edit.domain.IEditingDomainProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.views.properties.tabbed.AbstractPropertySection;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;

/**
 * Base of the property sections: the subclass builds its controls, connects them to the selected
 * model object's features and shows that object in {@link #refresh()}.
 */
public abstract class GlobalPropertySection extends AbstractPropertySection {

    private Composite composite;

    /**
     * True while the section shows the model, so that text set then is not written back.
     */
    private boolean reading;

    protected abstract void initializeControls(Composite parent);

    @Override
    public void createControls(Composite parent, TabbedPropertySheetPage page) {
        super.createControls(parent, page);
        composite = parent;
        initializeControls(parent);
    }

    protected EObject getEObject() {
        // Only the first selected object is edited; null when nothing is selected or it is not an
        // EObject.
        Object selected = ((IStructuredSelection) getSelection()).getFirstElement();
        return selected instanceof EObject ? (EObject) selected : null;
    }

    protected boolean isDisposed() {
        return composite == null || composite.isDisposed();
    }

    protected boolean isReadOnly() {
        return getEditingDomain().isReadOnly(getEObject().eResource());
    }

    /**
     * Subclasses wrap the text they set in refresh in this, because Modify fires for text set by
     * code too. The flag is cleared even if the action throws, and a nested call clears it early.
     */
    protected void executeAsReadAction(Runnable action) {
        reading = true;
        try {
            action.run();
        } finally {
            reading = false;
        }
    }

    /**
     * What the user types in the field is written to the feature, as they type when immediate is
     * true, else when the field loses the focus; an empty field is not written to a mandatory
     * feature.
     */
    protected void connectText(final Text text, final boolean mandatory, final EStructuralFeature feature, boolean immediate) {
        text.addListener(immediate ? SWT.Modify : SWT.FocusOut, event -> {
            // An empty mandatory field keeps the feature's old value while the field shows
            // nothing.
            if (!reading && !(mandatory && text.getText().isEmpty())) {
                setValue(text.getText(), feature);
            }
        });
    }

    protected void connectCheckBox(final Button button, final EStructuralFeature feature) {
        // No reading check is needed: SWT sends no Selection event when setSelection is called by
        // code.
        button.addListener(SWT.Selection, event -> setValue(button.getSelection(), feature));
    }

    /**
     * Sets the feature of the selected object through the editor's command stack, so that the edit
     * can be undone and the editor turns dirty.
     */
    protected void setValue(Object value, EStructuralFeature feature) {
        EditingDomain domain = getEditingDomain();
        // With immediate fields, each keystroke becomes its own command and its own undo step.
        domain.getCommandStack().execute(SetCommand.create(domain, getEObject(), feature, value));
    }

    private EditingDomain getEditingDomain() {
        // The part must be an IEditingDomainProvider, as ModelEditor is.
        return ((IEditingDomainProvider) getPart()).getEditingDomain();
    }
}

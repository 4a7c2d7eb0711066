/*
 * A property section for XpathEvaluation objects that shows a name field and, below it, a
 * multi-line XPath expression field inside a group. Both texts are bound with connectText to the
 * model's name and xpathExpression features. refresh reloads them from the selected object inside
 * a read action.
 */
package com.torrimex.tpc.presentation;

import com.zenriza.ui.conf.editor.Messages;
import com.zenriza.ui.custom.out.GlobalPropertySection;
import com.torrimex.tpc.TpcPackage;
import com.torrimex.tpc.XpathEvaluation;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

public class XpathEvaluationSection extends GlobalPropertySection{

	private Text name;
	private Text expression;

	protected void initializeControls(final Composite parent) {

		parent.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		parent.setLayoutData(gridData);
		final Composite topComposite = getWidgetFactory().createComposite(parent);
		topComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		topComposite.setLayout(new GridLayout(2, false));

		// Creates the name description label
		getWidgetFactory().createLabel(topComposite, Messages.XpathEvaluationSection_0);
		this.name = getWidgetFactory().createText(topComposite, ""); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The span of 2 in the two-column grid does not fit beside the label, so the name text
		// goes onto its own full-width row.
		gridData.horizontalSpan=2;

		this.name.setLayoutData(gridData);

		connectText(this.name, false, TpcPackage.eINSTANCE.getXpathEvaluation_Name(), true);

		createXpathGroup(topComposite,  2);
	}

	/**
	 * Creates the XPath expression group.
	 * @param composite
	 * @param horizontalSpan
	 */
	protected void createXpathGroup(final Composite composite, final int horizontalSpan) {
		GridData gridData = new GridData(GridData.FILL_BOTH); 
		// Keeps the expression group at least 100 pixels tall.
		gridData.minimumHeight=100;
		final Group descriptionGroup = getWidgetFactory().createGroup(composite, Messages.XpathEvaluationSection_2);
		gridData.horizontalSpan = horizontalSpan;
		descriptionGroup.setLayoutData(gridData);
		final GridLayout gridLayout = new GridLayout(1, false);
		descriptionGroup.setLayout(gridLayout);

		this.expression = getWidgetFactory().createText(descriptionGroup, "", SWT.V_SCROLL | SWT.WRAP | SWT.MULTI); //$NON-NLS-1$
		gridData = new GridData(GridData.FILL_BOTH);
		// A zero width hint stops long wrapped text from widening the layout, while FILL_BOTH
		// still stretches the field.
		gridData.widthHint = 0;
		this.expression.setLayoutData(gridData);
		connectText(this.expression, false, TpcPackage.eINSTANCE.getXpathEvaluation_XpathExpression(), true);
	}

	@Override
	public void refresh() {
		super.refresh();
		if (!isDisposed()) {
			this.executeAsReadAction(new Runnable() {
				public void run() {
					final EObject eObject = XpathEvaluationSection.this.getEObject();
					// Any other selected type leaves both texts unchanged.
					if (eObject instanceof XpathEvaluation) {
						final XpathEvaluation prop = (XpathEvaluation) eObject;
						isReadOnly();
						// A null name is shown as an empty string, and any other value is
						// converted with string concatenation.
						XpathEvaluationSection.this.name.setText(prop.getName() != null ? ""+prop.getName() : ""); //$NON-NLS-1$ //$NON-NLS-2$
						XpathEvaluationSection.this.expression.setText(prop.getXpathExpression() != null ? ""+prop.getXpathExpression() : ""); //$NON-NLS-1$
					}
				}
			});
		}
	}

}

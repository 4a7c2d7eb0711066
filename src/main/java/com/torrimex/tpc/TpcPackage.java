/*
 * Builds the Ecore metadata of the tpc model as a singleton: Case, PropertyState and
 * XpathEvaluation classes with attributes, plus a TestMode enum type for a state's mode. The field
 * initializers run in textual order after the ModelPackage constructor. The constructor body then
 * names and fills the enum and adds it to the classifiers after the three classes.
 */
package com.torrimex.tpc;

import com.torrimex.cfc.ModelPackage;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The tpc model: test cases, property states and XPath evaluations.
 */
public class TpcPackage extends ModelPackage {

    public static final TpcPackage eINSTANCE = new TpcPackage();

    /**
     * Created here but named and filled only in the constructor body, because propertyStateMode
     * already takes it as its type while the fields are initialized.
     */
    private final EEnum testMode = EcoreFactory.eINSTANCE.createEEnum();

    private final EClass testCase = addClass("Case", Case::new);

    private final EAttribute caseName = addAttribute(testCase, "name", EcorePackage.Literals.ESTRING);

    private final EAttribute caseOrder = addAttribute(testCase, "order", EcorePackage.Literals.ESTRING);

    private final EClass propertyState = addClass("PropertyState", PropertyState::new);

    private final EAttribute propertyStateName = addAttribute(propertyState, "name", EcorePackage.Literals.ESTRING);

    private final EAttribute propertyStateMode = addAttribute(propertyState, "mode", testMode);

    private final EAttribute propertyStateValue = addAttribute(propertyState, "value", EcorePackage.Literals.ESTRING);

    private final EClass xpathEvaluation = addClass("XpathEvaluation", XpathEvaluation::new);

    private final EAttribute xpathEvaluationName = addAttribute(xpathEvaluation, "name", EcorePackage.Literals.ESTRING);

    private final EAttribute xpathEvaluationXpathExpression = addAttribute(xpathEvaluation, "xpathExpression", EcorePackage.Literals.ESTRING);

    private TpcPackage() {
        super("tpc");
        testMode.setName("TestMode");
        // Ties the enum type to TestMode, so its values are the Java constants.
        testMode.setInstanceClass(TestMode.class);
        for (TestMode mode : TestMode.VALUES) {
            // Each literal mirrors one constant. NOT_EQUALS, for instance, gets the name
            // notEquals, the value 1 and itself as instance. The factory's createFromString then
            // turns notEquals read from a file into TestMode.NOT_EQUALS, the type
            // PropertyState.getMode casts to.
            EEnumLiteral literal = EcoreFactory.eINSTANCE.createEEnumLiteral();
            literal.setName(mode.getName());
            literal.setValue(mode.getValue());
            literal.setInstance(mode);
            testMode.getELiterals().add(literal);
        }
        getEClassifiers().add(testMode);
    }

    public EEnum getTestMode() {
        return testMode;
    }

    public EAttribute getCase_Name() {
        return caseName;
    }

    public EAttribute getCase_Order() {
        return caseOrder;
    }

    public EAttribute getPropertyState_Name() {
        return propertyStateName;
    }

    public EAttribute getPropertyState_Mode() {
        return propertyStateMode;
    }

    public EAttribute getPropertyState_Value() {
        return propertyStateValue;
    }

    public EAttribute getXpathEvaluation_Name() {
        return xpathEvaluationName;
    }

    public EAttribute getXpathEvaluation_XpathExpression() {
        return xpathEvaluationXpathExpression;
    }
}

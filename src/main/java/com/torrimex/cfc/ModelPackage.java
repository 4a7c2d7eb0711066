package com.torrimex.cfc;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * Base of the cfc, egc and tpc packages: each builds its classes and attributes with these
 * helpers, and the package's factory creates the typed object given for each class.
 */
public abstract class ModelPackage extends EPackageImpl {

    /**
     * Filled by addClass; the factory can build objects only for classes registered here.
     */
    private final Map<EClass, Function<EClass, EObject>> constructors = new HashMap<>();

    protected ModelPackage(String name) {
        setName(name);
        setNsPrefix(name);
        // Example: the name cfc gives the prefix cfc and a namespace URI ending in /cfc.
        setNsURI("http://www.torrimex.com/" + name);
        setEFactoryInstance(new EFactoryImpl() {

            @Override
            public EObject create(EClass eClass) {
                // A class not added through addClass has no constructor here, so creating it
                // fails.
                return constructors.get(eClass).apply(eClass);
            }

            @Override
            public Object createFromString(EDataType eDataType, String literal) {
                // An enum literal read from a file becomes the Java enum constant it stands for.
                Object value = super.createFromString(eDataType, literal);
                return value instanceof EEnumLiteral ? ((EEnumLiteral) value).getInstance() : value;
            }
        });
    }

    /**
     * Adds the class to this package and registers its constructor with the factory.
     */
    protected EClass addClass(String name, Function<EClass, EObject> constructor) {
        EClass eClass = EcoreFactory.eINSTANCE.createEClass();
        eClass.setName(name);
        getEClassifiers().add(eClass);
        constructors.put(eClass, constructor);
        return eClass;
    }

    /**
     * The attribute is single-valued, the EMF default, and is added to the class in call order.
     */
    protected EAttribute addAttribute(EClass eClass, String name, EClassifier type) {
        EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(type);
        eClass.getEStructuralFeatures().add(attribute);
        return attribute;
    }
}

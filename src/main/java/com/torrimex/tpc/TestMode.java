/*
 * Java side of the TestMode enum type in TpcPackage, which builds one Ecore literal from each
 * constant's name, value and instance.
 */
package com.torrimex.tpc;

import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * How a property state compares the property's value.
 */
public enum TestMode implements Enumerator {

    EQUALS("equals"), NOT_EQUALS("notEquals"), CONTAINS("contains");

    public static final List<TestMode> VALUES = List.of(values());

    private final String name;

    TestMode(String name) {
        this.name = name;
    }

    @Override
    public int getValue() {
        // The value is the declaration position (EQUALS 0, NOT_EQUALS 1, CONTAINS 2), so
        // reordering the constants renumbers them.
        return ordinal();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLiteral() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

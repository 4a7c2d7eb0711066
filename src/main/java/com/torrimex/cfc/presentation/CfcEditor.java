package com.torrimex.cfc.presentation;

/**
 * The tree editor of .cfc files.
 */
public class CfcEditor extends ModelEditor {
}

package com.torrimex.egc.presentation;

import com.torrimex.cfc.presentation.ModelEditor;

/**
 * The tree editor of .egc files.
 */
public class EgcEditor extends ModelEditor {
}

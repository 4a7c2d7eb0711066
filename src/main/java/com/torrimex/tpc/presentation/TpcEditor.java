package com.torrimex.tpc.presentation;

import com.torrimex.cfc.presentation.ModelEditor;

/**
 * The tree editor of .tpc files.
 */
public class TpcEditor extends ModelEditor {
}

package com.belvovio.watermark.internal.vendor.lib.pd;

/**
 * Options of laying out an edited text: how the language transformation (the reordering and
 * shaping of right-to-left and complex scripts) applies to its text. 0 is the default.
 */
public class EditOptions {
    private int languageTransformationBehavior;

    public EditOptions(int languageTransformationBehavior) {
        this.languageTransformationBehavior = languageTransformationBehavior;
    }

    public int getLanguageTransformationBehavior() {
        return languageTransformationBehavior;
    }
}

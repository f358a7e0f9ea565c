package com.belvovio.watermark.internal.pdf;

/**
 * Options of writing a text segment: how the language transformation (the reordering and
 * shaping of right-to-left and complex scripts) applies to its text. 0 is the default.
 */
public class RenderOptions {
    private int languageTransformationBehavior;

    public RenderOptions(int languageTransformationBehavior) {
        this.languageTransformationBehavior = languageTransformationBehavior;
    }

    public int getLanguageTransformationBehavior() {
        return languageTransformationBehavior;
    }
}

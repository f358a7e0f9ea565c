package com.belvovio.watermark.internal.shaded.engine.pdf;

/**
 * Options of showing a text: how the language transformation (the reordering and shaping of
 * right-to-left and complex scripts) applies to it. 0 is the default.
 */
public class TextFormat {
    private final int languageTransformationBehavior;

    public TextFormat(int languageTransformationBehavior) {
        this.languageTransformationBehavior = languageTransformationBehavior;
    }

    public int getLanguageTransformationBehavior() {
        return languageTransformationBehavior;
    }
}

package com.belvovio.watermark.internal.lib.core.pd.internal.textinput;

/**
 * A text to show in a font: the text as it is encoded (in display order, transformed as the
 * options ask) and the text as it was given, whose characters the font has to hold.
 */
public class TextInfo {
    public final String originalText;
    private final String text;

    public TextInfo(String text, String originalText) {
        this.text = text;
        this.originalText = originalText;
    }

    public String getText() {
        return text;
    }
}

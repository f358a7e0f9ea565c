package com.belvovio.watermark.internal.c.a.i.t.predictors;

/**
 * The font of a text layer: its name and size in points.
 */
public class FontInfo {
    private final String fontName;
    private final float fontSize;

    public FontInfo(String fontName, float fontSize) {
        this.fontName = fontName;
        this.fontSize = fontSize;
    }

    public String getFontName() {
        return fontName;
    }

    public float getFontSize() {
        return fontSize;
    }
}

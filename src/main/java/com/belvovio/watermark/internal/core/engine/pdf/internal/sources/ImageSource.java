package com.belvovio.watermark.internal.core.engine.pdf.internal.sources;

/**
 * The font an area's text is set in, as its trait gives it: the family name and the style.
 */
public class ImageSource {
    private final String family;
    private final int fontStyle;

    public ImageSource(String family, int fontStyle) {
        this.family = family;
        this.fontStyle = fontStyle;
    }

    public String getFamily() {
        return this.family;
    }

    public int getFontStyle() {
        return this.fontStyle;
    }
}

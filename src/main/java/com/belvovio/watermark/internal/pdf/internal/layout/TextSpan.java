package com.belvovio.watermark.internal.pdf.internal.layout;

import com.belvovio.watermark.internal.pdf.internal.fontsources.FontFileSource;

/**
 * The text properties of a run of a render tree: its font (family, style and the font file),
 * size, style (0 regular, 1 bold, 2 italic, as the renderer applies them) and the shift of its
 * baseline.
 */
public class TextSpan {
    private final Font fontInfo;
    private final float fontSize;
    private final int fontStyle;
    private final float baselineShift;

    public TextSpan(Font fontInfo, float fontSize, int fontStyle, float baselineShift) {
        this.fontInfo = fontInfo;
        this.fontSize = fontSize;
        this.fontStyle = fontStyle;
        this.baselineShift = baselineShift;
    }

    public Font getFontInfo() {
        return fontInfo;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public float getBaselineShift() {
        return baselineShift;
    }

    /** A span's font: family and style names and the file it is read from. */
    public static class Font {
        private final String familyName;
        private final String styleName;
        private final FontFileSource source;

        public Font(String familyName, String styleName, FontFileSource source) {
            this.familyName = familyName;
            this.styleName = styleName;
            this.source = source;
        }

        public String getFamilyName() {
            return familyName;
        }

        public String getStyleName() {
            return styleName;
        }

        public FontFileSource getSource() {
            return source;
        }
    }
}

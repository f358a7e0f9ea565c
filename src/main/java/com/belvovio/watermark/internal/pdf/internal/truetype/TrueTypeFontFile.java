package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * A TrueType font program.
 */
public class TrueTypeFontFile extends FontFile {
    private final FontInfo fontInfo;

    public TrueTypeFontFile(FontInfo fontInfo) {
        this.fontInfo = fontInfo;
    }

    public FontInfo getFontInfo() {
        return fontInfo;
    }
}

package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The font-wide values a glyph collection keeps: the design units of the em square ('head'
 * table unitsPerEm).
 */
public class FontInfo {
    private final int unitsPerEm;

    public FontInfo(int unitsPerEm) {
        this.unitsPerEm = unitsPerEm;
    }

    public int getUnitsPerEm() {
        return unitsPerEm;
    }
}

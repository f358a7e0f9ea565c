package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The 'hhea' table of a TrueType program, as far as its vertical metrics go (font units).
 */
public final class HorizontalHeader {
    private final int ascender;
    private final int descender;

    public HorizontalHeader(int ascender, int descender) {
        this.ascender = ascender;
        this.descender = descender;
    }

    /** The typographic ascent, above the baseline. */
    public int getAscender() {
        return ascender;
    }

    /** The typographic descent, below the baseline (negative). */
    public int getDescender() {
        return descender;
    }
}

package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * The 'head' table of a TrueType program, as far as its units go.
 */
public final class FontHeader {
    private final int unitsPerEm;

    public FontHeader(int unitsPerEm) {
        this.unitsPerEm = unitsPerEm;
    }

    /** The units of the glyph coordinates in an em (16 to 16384); 0 where not read. */
    public int getUnitsPerEm() {
        return unitsPerEm;
    }
}

package com.belvovio.watermark.internal.pdf.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;

/**
 * The metrics of a font program as a whole: its ascent and descent at a size (ISO 32000-1, Table
 * 122: thousandths of the size) and the kerning between two glyphs (in font units, as the glyph
 * widths of the program).
 */
public final class FontMetricsInfo {
    private final FontProgram program;

    public FontMetricsInfo(FontProgram program) {
        this.program = program;
    }

    /** The height above the baseline at the size. */
    public double getAscent(double fontSize) {
        return program.getAscender() / 1000.0 * fontSize;
    }

    /** The depth below the baseline at the size (negative). */
    public double getDescent(double fontSize) {
        return program.getDescender() / 1000.0 * fontSize;
    }

    /** The change of the advance between the two glyphs, in the units of the glyph widths. */
    public double getKerning(Glyph first, Glyph second) {
        return program.getKerning(first, second);
    }
}

package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * A font as a CIDFont of the document takes it (ISO 32000-1, 9.7.4): its PostScript name, the
 * kind of its glyph descriptions, its glyph widths and the metrics of its font descriptor (9.8),
 * all in glyph space units of 1/1000 of text space.
 */
interface FontProgram {
    /** The PostScript name of the font (BaseFont, FontName). */
    String getFontName();

    /**
     * The kind of the font program: 0 or 1 for glyphs in the Compact Font Format (a CIDFontType0),
     * 2 for TrueType glyphs (a CIDFontType2).
     */
    int getFontType();

    /**
     * The W array of the CIDFont (9.7.4.3), such as "[1 [500 600] 10 20 250]", leaving out the
     * glyphs whose width is defaultWidth.
     */
    String getWidths(int defaultWidth);

    /** The font flags of the descriptor (9.8.2, Table 123). */
    int getFlags();

    /** The font bounding box: llx, lly, urx, ury. */
    int[] getFontBBox();

    /** The angle of the vertical strokes, in degrees counter-clockwise from the vertical. */
    double getItalicAngle();

    int getAscent();

    int getDescent();

    int getCapHeight();

    /** The thickness of the dominant vertical stems. */
    int getStemV();
}

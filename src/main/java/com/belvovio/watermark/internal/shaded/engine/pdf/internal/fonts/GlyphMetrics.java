package com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts;

/**
 * The horizontal metrics of one glyph of a font: its advance width in glyph space units and the
 * units per em of the font's design grid (ISO 32000-1, 9.2.4: a width in glyph space over the
 * units per em, times the font size, is the width in text space).
 */
public class GlyphMetrics {
    /** The advance width, in the font's design units. */
    public double width;

    /** The units per em of the font's design grid (1000 for the Type 1 fonts, 9.2.4). */
    public double unitsPerEm;

    public GlyphMetrics(double width, double unitsPerEm) {
        this.width = width;
        this.unitsPerEm = unitsPerEm;
    }

    public double getWidth() {
        return width;
    }

    public double getUnitsPerEm() {
        return unitsPerEm;
    }
}

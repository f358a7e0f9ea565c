package com.belvovio.watermark.internal.pdf.internal.truetype;

/**
 * One longHorMetric of the 'hmtx' table: the advance width (uint16) and the left side bearing
 * (int16), in font design units. A value type: copy gives an independent instance.
 */
public final class GlyphMetrics {
    public int advance;
    public short bearing;

    public GlyphMetrics() {
    }

    public GlyphMetrics(int advance, short bearing) {
        this.advance = advance;
        this.bearing = bearing;
    }

    public GlyphMetrics copy() {
        return new GlyphMetrics(advance, bearing);
    }
}

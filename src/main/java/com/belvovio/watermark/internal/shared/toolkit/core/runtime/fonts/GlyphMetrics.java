package com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts;

/** The horizontal metrics of a glyph (OpenType hmtx): advance width and left side bearing, in font units. */
public class GlyphMetrics {
    public int advanceWidth;
    public int leftSideBearing;

    public GlyphMetrics(int advanceWidth, int leftSideBearing) {
        this.advanceWidth = advanceWidth;
        this.leftSideBearing = leftSideBearing;
    }
}

package com.belvovio.watermark.internal.shared.toolkit.core.runtime.fonts;

import com.belvovio.watermark.internal.c.a.i.t.fonts.Slot;

/** A glyph of a font: the character it maps, its index and its horizontal metrics. */
public class Glyph extends Slot {
    private final int leftSideBearing;

    public Glyph(char charCode, int glyphIndex, int advanceWidth, int leftSideBearing) {
        super(charCode, glyphIndex, advanceWidth);
        this.leftSideBearing = leftSideBearing;
    }

    public int getLeftSideBearing() {
        return leftSideBearing;
    }

    public GlyphMetrics getMetrics() {
        return new GlyphMetrics(getAdvanceWidth(), leftSideBearing);
    }
}

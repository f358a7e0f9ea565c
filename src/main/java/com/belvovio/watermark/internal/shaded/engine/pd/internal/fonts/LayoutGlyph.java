package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A glyph of the run being laid out: its glyph ID and the bit mask of the features that apply to
 * it.
 */
public class LayoutGlyph {
    private final int glyphId;
    private final long mask;

    public LayoutGlyph(int glyphId, long mask) {
        this.glyphId = glyphId;
        this.mask = mask;
    }

    public int getGlyphId() {
        return glyphId;
    }

    public long getMask() {
        return mask;
    }
}

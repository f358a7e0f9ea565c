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

    // The positioning of the glyph (OpenType GPOS), in font design units: the placement of its
    // origin and the change of its advance; a glyph attached to another (a mark to its base, a
    // cursive glyph to the one before) is placed relative to that glyph's origin.
    private int xPlacement;
    private int yPlacement;
    private int xAdvance;
    private int yAdvance;
    private int attachedTo = -1;

    public int getXPlacement() {
        return xPlacement;
    }

    public int getYPlacement() {
        return yPlacement;
    }

    public int getXAdvance() {
        return xAdvance;
    }

    public int getYAdvance() {
        return yAdvance;
    }

    /** The index of the glyph this one is placed relative to; -1 for none. */
    public int getAttachedTo() {
        return attachedTo;
    }

    /** Adds a value record's adjustments (GPOS single adjustment). */
    public void adjust(int dxPlacement, int dyPlacement, int dxAdvance, int dyAdvance) {
        xPlacement += dxPlacement;
        yPlacement += dyPlacement;
        xAdvance += dxAdvance;
        yAdvance += dyAdvance;
    }

    /** Places the glyph at the offset from the origin of the glyph at the index. */
    public void attach(int index, int x, int y) {
        attachedTo = index;
        xPlacement = x;
        yPlacement = y;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Represents a glyph entry in font table.
 * Contains font model and its glyph transform.
 */
public class GlyphEntry {
    /**
     * Stores the model and transform as given. Neither is checked for null, and
     * FontTable.getFontData dereferences both.
     */
    public GlyphEntry(FontModel model, GlyphTransform transform) {
        this.model = model;
        this.transform = transform;
    }

    public final FontModel getModel() {
        return this.model;
    }

    public final GlyphTransform getTransform() {
        return this.transform;
    }

    private FontModel model;
    private GlyphTransform transform;
}

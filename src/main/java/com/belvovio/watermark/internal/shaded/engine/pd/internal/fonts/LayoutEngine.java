package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * A glyph run laid out with the layout tables of a font: the glyphs, the font, and the feature
 * whose lookups are being applied (none between features).
 */
public class LayoutEngine {
    private final FontProgram font;
    private final GenericList<LayoutGlyph> glyphs;
    private LayoutFeature currentFeature;

    public LayoutEngine(FontProgram font, GenericList<LayoutGlyph> glyphs) {
        this.font = font;
        this.glyphs = glyphs;
    }

    public FontProgram getFont() {
        return font;
    }

    public int getGlyphCount() {
        return glyphs.size();
    }

    public LayoutGlyph getGlyph(int index) {
        return glyphs.get(index);
    }

    public LayoutFeature getCurrentFeature() {
        return currentFeature;
    }

    public void setCurrentFeature(LayoutFeature value) {
        currentFeature = value;
    }

    /** Puts a glyph in place of the one at the index. */
    public void setGlyph(int index, LayoutGlyph glyph) {
        glyphs.set_Item(index, glyph);
    }

    /**
     * Replaces the glyph at the index by the sequence of glyph IDs (a multiple substitution); the
     * new glyphs keep its mask. An empty sequence removes it.
     */
    public void replaceGlyph(int index, int[] glyphIds) {
        long mask = glyphs.get_Item(index).getMask();
        glyphs.removeAt(index);
        for (int i = 0; i < glyphIds.length; i++) {
            glyphs.insertItem(index + i, new LayoutGlyph(glyphIds[i], mask));
        }
    }
}

/*
 * Builds a character map of the font by laying out each displayable Basic Multilingual Plane
 * character alone with the given render context and recording its glyph code and rounded advance.
 * The map is built once, on the first call, and kept for later calls.
 */
package com.belvovio.watermark.internal.content.core.render.internal.graphics;

import com.belvovio.watermark.internal.font.tables.CharMapEntry;
import com.belvovio.watermark.internal.font.tables.GlyphCollection;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;

/**
 * The character map of a java.awt font: for each character of the Basic Multilingual Plane that
 * the font maps, its glyph index and advance.
 */
public class GlyphSource {
    private final Font font;
    private final FontRenderContext renderContext;
    private GlyphCollection glyphs;

    public GlyphSource(Font font, FontRenderContext renderContext) {
        this.font = font;
        this.renderContext = renderContext;
    }

    public final GlyphCollection getGlyphs() {
        // Checking all 65,536 code points is costly, so it runs only while no collection is kept.
        if (this.glyphs == null) {
            GlyphCollection collection = new GlyphCollection(false);
            char[] one = new char[1];
            for (int c = 0; c <= 0xFFFF; c++) {
                // Surrogate code units are skipped because a lone one is not a character.
                if (c >= 0xD800 && c <= 0xDFFF)
                    continue;
                if (!this.font.canDisplay((char) c))
                    continue;
                one[0] = (char) c;
                GlyphVector vector = this.font.createGlyphVector(this.renderContext, one);
                // Math.round rounds halves up, so an advance of 6.5 is stored as 7.
                int advance = Math.round(vector.getGlyphMetrics(0).getAdvance());
                collection.addGlyph(new CharMapEntry((char) c, vector.getGlyphCode(0), advance, (short) 0));
            }
            this.glyphs = collection;
        }
        return this.glyphs;
    }
}

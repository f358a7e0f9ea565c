package com.belvovio.watermark.internal.pdf.internal.fontprograms;

import com.belvovio.watermark.internal.pdf.internal.fontengine.Glyph;

import java.awt.Font;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.Collections;

/**
 * A TrueType or OpenType font program read from its file (ISO 32000-1, 9.9) through the JDK's
 * font engine: its glyphs by character (cmap), their advance widths and outlines, its ascent and
 * descent, and the kerning between two glyphs (the font's own kerning tables).
 */
public class AwtFontProgram extends FontProgram {
    /** The size the metrics are read at: a glyph space of 1000 units an em. */
    private static final float EM = 1000f;
    private static final FontRenderContext CONTEXT = new FontRenderContext(null, false, true);

    private final Font font;

    public AwtFontProgram(Font font) {
        this.font = font.deriveFont(EM);
    }

    @Override
    public String getName() {
        return font.getPSName();
    }

    @Override
    public double measureString(String text, float fontSize) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        GlyphVector glyphs = font.createGlyphVector(CONTEXT, text);
        return glyphs.getGlyphPosition(glyphs.getNumGlyphs()).getX() / EM * fontSize;
    }

    @Override
    public int getGlyphIndex(char c) {
        return font.createGlyphVector(CONTEXT, new char[] {c}).getGlyphCode(0);
    }

    @Override
    public com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics getGlyphMetrics(Glyph glyph) {
        GlyphVector glyphs = font.createGlyphVector(CONTEXT, new int[] {glyph.getIndex()});
        return new com.belvovio.watermark.internal.shaded.engine.pdf.internal.fonts.GlyphMetrics(
                glyphs.getGlyphMetrics(0).getAdvanceX(), EM);
    }

    /** The advance of the pair with the font's kerning less the advances without it. */
    @Override
    public double getKerning(Glyph first, Glyph second) {
        String pair = new String(new char[] {first.getCharacter(), second.getCharacter()});
        Font kerned = font.deriveFont(Collections.singletonMap(TextAttribute.KERNING, TextAttribute.KERNING_ON));
        char[] chars = pair.toCharArray();
        GlyphVector withKerning = kerned.layoutGlyphVector(CONTEXT, chars, 0, 2, Font.LAYOUT_LEFT_TO_RIGHT);
        GlyphVector without = font.layoutGlyphVector(CONTEXT, chars, 0, 2, Font.LAYOUT_LEFT_TO_RIGHT);
        return withKerning.getGlyphPosition(2).getX() - without.getGlyphPosition(2).getX();
    }

    @Override
    public double getAscender() {
        LineMetrics metrics = font.getLineMetrics("Hg", CONTEXT);
        return metrics.getAscent();
    }

    @Override
    public double getDescender() {
        LineMetrics metrics = font.getLineMetrics("Hg", CONTEXT);
        return -metrics.getDescent();
    }

    /** The outline in glyph space, one unit an em, y up (the JDK's is in device space, y down). */
    @Override
    public Shape getOutline(Glyph glyph) {
        GlyphVector glyphs = font.createGlyphVector(CONTEXT, new int[] {glyph.getIndex()});
        Shape outline = glyphs.getGlyphOutline(0);
        return new AffineTransform(1 / EM, 0, 0, -1 / EM, 0, 0).createTransformedShape(outline);
    }

    /**
     * The glyphs of the font by character: none where the font cannot show it, a blank one where
     * its glyph has no outline though the character is no space.
     */
    @Override
    public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap getCharMap() {
        return new com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.CharMap() {
            @Override
            public com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.Base getGlyphName(char c) {
                if (!font.canDisplay(c)) {
                    return com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.MissingGlyphName.VALUE;
                }
                if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)
                        && font.createGlyphVector(CONTEXT, new char[] {c}).getGlyphOutline(0).getBounds2D().isEmpty()) {
                    return com.belvovio.watermark.internal.lib.core.pd.internal.fontengine.BlankGlyphName.VALUE;
                }
                return nameOf(c);
            }
        };
    }
}

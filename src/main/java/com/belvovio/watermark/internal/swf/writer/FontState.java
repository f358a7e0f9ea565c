package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.core.api.system.internal.font.Glyph;
import com.belvovio.watermark.internal.font.tables.u;

import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.util.TreeSet;

/**
 * The characters of a font a document uses, with what a DefineFont3 tag (SWF 19) gives of them:
 * glyph outlines on the EM square of 1024 units at 20 to the unit, the code table in ascending
 * order (a character's glyph index its place there), ascent, descent, leading and advances.
 */
public class FontState {
    private static final float EM = 1024f;
    private static final float UNITS = 20f;
    private static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    private final u font;
    private final TreeSet<Character> chars = new TreeSet<Character>();

    public FontState(u font) {
        this.font = font;
    }

    public void addCharacters(String text) {
        if (text == null) {
            return;
        }
        for (int k = 0; k < text.length(); k++) {
            chars.add(text.charAt(k));
        }
    }

    /** The characters in ascending order. */
    public char[] getChars() {
        char[] result = new char[chars.size()];
        int k = 0;
        for (Character c : chars) {
            result[k++] = c;
        }
        return result;
    }

    private GlyphVector vector(char c, float size) {
        return font.getFace(size).createGlyphVector(FRC, new char[]{c});
    }

    /** The outline of the character on the EM square, in twentieths of a unit. */
    public Glyph getGlyph(char c) {
        return new Glyph(AffineTransform.getScaleInstance(UNITS, UNITS).createTransformedShape(vector(c, EM).getOutline()));
    }

    public short getAscent() {
        return (short) Math.round(font.getFace(EM).getLineMetrics("H", FRC).getAscent() * UNITS);
    }

    public short getDescent() {
        return (short) Math.round(font.getFace(EM).getLineMetrics("H", FRC).getDescent() * UNITS);
    }

    /** The leading (FontLeading). */
    public short getCapHeight() {
        return (short) Math.round(font.getFace(EM).getLineMetrics("H", FRC).getLeading() * UNITS);
    }

    /** The character's advance on the EM square (FontAdvanceTable). */
    public short getGlyphIndex(char c) {
        return (short) Math.round(vector(c, EM).getGlyphMetrics(0).getAdvance() * UNITS);
    }

    /** The character's glyph index: its place in the code table (GlyphIndex of a text record). */
    public int getGlyphWidth(char c) {
        return chars.headSet(c).size();
    }

    /** The character's advance at the size in points, in twips. */
    public int getAdvance(char c, float fontSize) {
        return Math.round(vector(c, fontSize).getGlyphMetrics(0).getAdvance() * 20f);
    }
}

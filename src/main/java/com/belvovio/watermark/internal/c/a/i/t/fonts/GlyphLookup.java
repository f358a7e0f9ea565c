/*
 * Keeps a font's glyphs keyed by character code and resolves characters to them. findGlyph tries
 * the exact character and then, when fallback is on, the other letter case. getGlyph and
 * findGlyphByCode then fall back to the default glyph, then to the space glyph, and throw a
 * FontException when neither exists.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

public class GlyphLookup {

    /**
     * Keyed by the boxed character from Slot.getCharCode, so a second glyph with the same
     * character code goes under the same key.
     */
    private final com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap glyphsByChar = new com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap();
    private Slot defaultGlyph;
    private boolean useFallback;

    public GlyphLookup(boolean useFallback) {
        this.useFallback = useFallback;
    }

    public Slot findGlyph(char ch) {
        Slot glyph = (Slot) glyphsByChar.get(com.belvovio.watermark.internal.util.TypeHelper.box(Character.valueOf(ch)));
        if (glyph != null) {
            return glyph;
        }
        if (useFallback) {
            // Uppercase letters retry as lowercase. Any other character retries as uppercase,
            // which for characters without case repeats the same lookup.
            if (Character.isUpperCase(ch)) {
                return (Slot) glyphsByChar.get(com.belvovio.watermark.internal.util.TypeHelper.box(Character.valueOf(Character.toLowerCase(ch))));
            }
            return (Slot) glyphsByChar.get(com.belvovio.watermark.internal.util.TypeHelper.box(Character.valueOf(Character.toUpperCase(ch))));
        }
        return null;
    }

    public void addGlyph(Slot glyph) {
        glyphsByChar.put(com.belvovio.watermark.internal.util.TypeHelper.box(Character.valueOf(glyph.getCharCode())), glyph);
    }

    /**
     * Gets the default glyph for cases when requested glyph is not found in this font.
     *
     * @return The default glyph.
     */
    public Slot getDefaultGlyph() {
        return defaultGlyph;
    }

    /**
     * Sets the default glyph for cases when requested glyph is not found in this font.
     *
     * @param slot The default glyph.
     */
    public void setDefaultGlyph(Slot slot) {
        defaultGlyph = slot;
    }

    public Slot getGlyph(char ch) {
        Slot result = findGlyph(ch);
        if (result != null) {
            return result;
        }

        return getFallbackGlyph();
    }

    public Slot findGlyphByCode(int code) {
        // Searches the values linearly by glyph index, so the cost grows with the number of
        // glyphs. A miss returns the fallback glyph, never null.
        for (Slot slot : (Iterable<Slot>) (Object) glyphsByChar.getValues()) {
            if (slot.getGlyphIndex() == code) {
                return slot;
            }
        }
        return getFallbackGlyph();
    }

    private Slot getFallbackGlyph() {
        Slot fallback = defaultGlyph;
        if (fallback != null) {
            return fallback;
        }
        // The space glyph is looked up through findGlyph, so it has to be stored under ' ' itself.
        fallback = findGlyph(' ');
        if (fallback != null) {
            return fallback;
        }
        throw new com.belvovio.watermark.internal.c.a.s.internal.font.FontException("Cannot find a glyph for this character code.");
    }
}

/*
 * Maps characters to glyphs through the font's character map, and setValue writes mappings into
 * the font's tables. getValue and lookupValue give the same result, which is null when the font
 * has no character map.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public class TtfCharMapper implements CharMapper {
    private char[] buffer;
    private TtfFont font;

    TtfCharMapper(TtfFont font) {
        this.buffer = null;
        this.font = font;
    }

    @Override
    public final void setValue(int index, char value) {
        this.font.getFontData().getTables().setMapping(value, index);
    }

    @Override
    public final FontValue getValue(char c) {
        return this.lookupValue(c);
    }

    @Override
    public final FontValue lookupValue(char c) {
        GradientFormat idx = null;

        CharMapTable cmap = this.font.getFontData().getTables().getCmap();
        if (cmap != null) {
            int glyph = cmap.getGlyphIndex(c);

            // Glyph indexes at or above the font's units-per-em value become 0.
            if (glyph < this.font.getUnitsPerEm()) {
                // Fall back to the symbol font private use area
                if (glyph == 0 && c < 256) {
                    // For example, a character of 0x41 that maps to 0 is looked up again at
                    // 0xF041. The result of that second lookup is used without the units-per-em
                    // check.
                    glyph = cmap.getGlyphIndex((char) (0xF000 + c));
                }
            } else {
                glyph = 0;
            }

            idx = new GradientFormat(glyph);
        }

        return idx;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.encodings;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The Private Use Area characters by which a symbolic TrueType font shows the one-byte codes
 * through its (3,0) "cmap" subtable (ISO 32000-1, 9.6.6.4): the code 0x20 to 0xFF as U+F020 to
 * U+F0FF. Each character of that range maps to the one the font has its glyph under.
 */
public final class PuaReplacements {
    private static GenericDictionary<Character, Character> map;

    private PuaReplacements() {
    }

    public static synchronized GenericDictionary<Character, Character> getMap() {
        if (map == null) {
            GenericDictionary<Character, Character> replacements = new GenericDictionary<Character, Character>();
            for (char c = 0x20; c <= 0xFF; c++) {
                replacements.addItem(c, (char) (0xF000 + c));
            }
            map = replacements;
        }
        return map;
    }
}

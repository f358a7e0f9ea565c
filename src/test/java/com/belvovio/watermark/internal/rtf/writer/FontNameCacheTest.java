package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Checks what FontNameCache gives for an index that was never added. With a default font
 * registered, that index borrows the default's name but not its charset. Without one, it gets
 * Times New Roman with charset 0, which is also recorded in the IndexMapper until a real font
 * replaces it.
 */
class FontNameCacheTest {
    private static RtfFontEntry font(String name, int charset) {
        RtfFontEntry entry = new RtfFontEntry(name);
        entry.setCharset(charset);
        return entry;
    }

    @Test
    void anUnknownIndexTakesTheDefaultFontsName() {
        // Font 2 is registered below, so the default index 2 has a font to lend its name.
        FontNameCache cache = new FontNameCache(new IndexMapper(), 2);
        cache.addFont(2, font("Arial", 0));
        cache.addFont(5, font("Arial", 204));

        assertEquals("Arial", cache.getFontNameAt(9));
        assertEquals(204, cache.getCharsetAt(5));
        // The fallback gives a name only; the unknown index still has no charset.
        assertEquals(Integer.MIN_VALUE, cache.getCharsetAt(9));
    }

    @Test
    void withoutADefaultFontAnUnknownIndexGetsTimesNewRomanForGood() {
        IndexMapper table = new IndexMapper();
        FontNameCache cache = new FontNameCache(table, 0);
        cache.addFont(3, font("Courier New", 0));

        assertEquals("Times New Roman", cache.getFontNameAt(7));
        assertEquals(0, cache.getCharsetAt(7));
        // The Times New Roman fallback is also added to the IndexMapper passed in, here as entry
        // 1.
        assertEquals("Times New Roman", table.getEntry(1).getName());
        // A later font under the same index replaces it.
        cache.addFont(7, font("Symbol", 2));
        assertEquals("Symbol", cache.getFontNameAt(7));
        assertEquals(2, cache.getCharsetAt(7));
    }
}

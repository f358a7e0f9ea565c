package com.belvovio.watermark.internal.chart.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * A font cache asked for two fonts gives each its own index and lists both: a font it does not
 * hold yet is looked up by key first, and the glyph index map it keeps is walked as key-value
 * pairs.
 */
class FontCacheDistinctFontsTest {

    @Test
    void twoFontsGetTheirOwnIndexes() {
        FontCache cache = new FontCache();
        assertEquals(0, cache.getIndex(0, new FontDefaults("Times New Roman")));
        assertEquals(1, cache.getIndex(1, new FontDefaults("Courier New")));
        assertEquals(2, cache.getDistinctFonts().size());
    }
}

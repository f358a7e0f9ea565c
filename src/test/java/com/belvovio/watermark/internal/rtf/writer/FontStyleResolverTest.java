package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Checks that FontStyleResolver maps "bold italic" to 3 and the localized "lihavoitu" to 1, and
 * throws IllegalArgumentException for an unknown name.
 */
class FontStyleResolverTest {

    @Test
    void unknownStyleNameThrowsWhileLocalizedNamesResolve() {
        assertEquals(3, FontStyleResolver.getStyleIndex("bold italic"));
        assertEquals(1, FontStyleResolver.getStyleIndex("lihavoitu"));
        assertThrows(IllegalArgumentException.class, () -> FontStyleResolver.getStyleIndex("heavy"));
    }
}

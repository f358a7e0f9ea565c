/*
 * Checks Color2's preset colours by index and its case-insensitive lookup by name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Color2KnownColorsTest {
    @Test
    void presetColorsFollowTheKnownColorOrder() {
        assertEquals(0xFFF0F8FF, Color2.presetColor0().toArgb());   // AliceBlue
        assertEquals(0xFF000000, Color2.presetColor7().toArgb());   // Black
        assertEquals(0xFF9ACD32, Color2.presetColor139().toArgb()); // YellowGreen
    }

    @Test
    void namesAreMatchedWithoutCaseAndUnknownNamesGiveZero() {
        assertEquals(0xFF6495ED, Color2.fromName("cornflowerblue").toArgb());
        assertEquals(0x00FFFFFF, Color2.fromName("Transparent").toArgb());
        // An unknown name yields ARGB 0, transparent black, which the Transparent case above keeps
        // apart through its white colour bits 0x00FFFFFF.
        assertEquals(0, Color2.fromName("no-such-colour").toArgb());
    }
}

package com.belvovio.watermark.internal.c.a.ms.core.charset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class Cp1252EncodingTest {

    @Test
    void decodesTheWindowsRangeAbove0x7FToItsUnicodeCharacters() {
        byte[] data = {(byte) 0x80, (byte) 0x8C, (byte) 0x93, (byte) 0x9F, 0x41, (byte) 0xE9};
        assertEquals("\u20AC\u0152\u201C\u0178A\u00E9", new Cp1252Encoding().getString(data));
    }

    @Test
    void encodesExactCharactersThenLatinSubstitutesThenAQuestionMark() {
        // Euro and e-acute are in the code page; L-stroke and D-stroke fall back to L and
        // Eth; a CJK character has no substitute.
        byte[] expected = {(byte) 0x80, (byte) 0xE9, 0x4C, (byte) 0xD0, 0x3F};
        assertArrayEquals(expected, new Cp1252Encoding().getBytes("\u20AC\u00E9\u0141\u0110\u4E2D"));
    }
}

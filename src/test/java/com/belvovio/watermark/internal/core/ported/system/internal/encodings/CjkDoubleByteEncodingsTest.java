package com.belvovio.watermark.internal.core.ported.system.internal.encodings;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class CjkDoubleByteEncodingsTest {
    @Test
    void hzWritesGb2312CodesAsSevenBitPairsBetweenShiftSequences() {
        // RFC 1843: GB 2312 characters go between "~{" and "~}", each byte less 0x80.
        // U+4E2D is GB 0xD6D0 and U+6587 is GB 0xCEC4.
        HzEncoding hz = new HzEncoding();
        byte[] bytes = hz.getBytes("a\u4e2d\u6587b".toCharArray());
        assertEquals("a~{VPND~}b", new String(bytes, StandardCharsets.US_ASCII));
        assertEquals("a\u4e2d\u6587b", new String(hz.getChars(bytes)));
    }

    @Test
    void eucJpReadsHalfWidthKatakanaAfterSingleShiftTwo() {
        // EUC-JP: 0x8E introduces a half-width katakana byte; 0xC6FC is U+65E5.
        EucJpEncoding eucJp = new EucJpEncoding();
        byte[] bytes = {(byte) 0xC6, (byte) 0xFC, (byte) 0x8E, (byte) 0xB1, 0x41};
        assertEquals("\u65e5\uff71A", new String(eucJp.getChars(bytes)));
        assertArrayEquals(bytes, eucJp.getBytes("\u65e5\uff71A".toCharArray()));
    }

    @Test
    void iso2022KrDesignatesOnceAndShiftsOutForKsx1001() {
        // RFC 1557: ESC $ ) C once, then SO before KS X 1001 codes (7-bit) and SI before ASCII.
        // U+AC00 is KS X 1001 0x3021.
        Iso2022KrEncoder encoder = new Iso2022KrEncoder();
        char[] chars = "\uac00a".toCharArray();
        byte[] bytes = new byte[16];
        int count = encoder.getBytes(chars, 0, chars.length, bytes, 0, true);
        byte[] expected = {0x1B, 0x24, 0x29, 0x43, 0x0E, 0x30, 0x21, 0x0F, 0x61};
        assertEquals(expected.length, count);
        assertArrayEquals(expected, java.util.Arrays.copyOf(bytes, count));

        Iso2022KrDecoder decoder = new Iso2022KrDecoder();
        char[] decoded = new char[8];
        int charCount = decoder.getChars(expected, 0, expected.length, decoded, 0, true);
        assertEquals("\uac00a", new String(decoded, 0, charCount));
    }

    @Test
    void eucCnTakesTheEuroSignAsTheSingleByte0x80() {
        EucCnEncoding eucCn = new EucCnEncoding();
        assertArrayEquals(new byte[] {(byte) 0x80, (byte) 0xB0, (byte) 0xA1},
                eucCn.getBytes("\u20ac\u554a".toCharArray()));
        assertEquals("\u20ac\u554a", new String(eucCn.getChars(new byte[] {(byte) 0x80, (byte) 0xB0, (byte) 0xA1})));
    }
}

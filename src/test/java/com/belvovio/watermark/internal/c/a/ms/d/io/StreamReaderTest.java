/*
 * Checks that the text reader picks its encoding from a byte-order mark only when detection is
 * requested, and that it splits lines.
 */
package com.belvovio.watermark.internal.c.a.ms.d.io;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

class StreamReaderTest {
    /**
     * Each int is narrowed to a byte, so values above 127 such as 0xFF can be written as plain
     * numbers.
     */
    private static Stream stream(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return Stream.fromInputStream(new ByteArrayInputStream(data));
    }

    @Test
    void byteOrderMarkChoosesTheEncodingOnlyWhenAsked() {
        assertEquals("Ab", new StreamReader(stream(0xFF, 0xFE, 'A', 0, 'b', 0), true).readToEnd());
        assertEquals("\u00e9", new StreamReader(stream(0xEF, 0xBB, 0xBF, 0xC3, 0xA9), true).readToEnd());
        // With detection off, the UTF-8 mark is not consumed and decodes as the character U+FEFF
        // ahead of the text.
        assertEquals("\ufeff\u00e9", new StreamReader(stream(0xEF, 0xBB, 0xBF, 0xC3, 0xA9), false).readToEnd());
        // CR LF counts as a single line break, so the second readLine returns "b" and not an empty
        // line.
        StreamReader lines = new StreamReader(stream('a', '\r', '\n', 'b'), true);
        assertEquals("a", lines.readLine());
        assertEquals("b", lines.readLine());
    }
}

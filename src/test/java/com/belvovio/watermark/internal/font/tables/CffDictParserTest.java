/*
 * Checks CffDictParser against hand-built CFF DICT bytes: the result maps each operator key to its
 * operands as doubles in read order, and reserved operand bytes or real-number nibbles raise
 * ArgumentException.
 */
package com.belvovio.watermark.internal.font.tables;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import org.junit.jupiter.api.Test;

class CffDictParserTest {

    /**
     * Narrowing keeps the low eight bits, so 0xEF is stored as -17 and the parser must read it
     * back as unsigned.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    void decodesEveryOperandFormAndKeysEscapedOperatorsAt1200() {
        // Integer examples of the CFF specification, one per encoding, then operator 5.
        byte[] data = bytes(0x8B, 0xEF, 0x27, 0xFA, 0x7C, 0xFE, 0x7C, 0x1C, 0x27, 0x10, 0x1C, 0xD8, 0xF0,
                0x1D, 0x00, 0x01, 0x86, 0xA0, 0x1D, 0xFF, 0xFE, 0x79, 0x60, 0x05,
                // Real -2.25 (nibbles e 2 a 2 5 f), then escaped operator 12 7.
                0x1E, 0xE2, 0xA2, 0x5F, 0x0C, 0x07);
        GenericDictionary<Integer, ResizableList<Double>> dict = new CffDictParser(data).parse();
        // Only operators 5 and 12 7 are present, and each gets the operands read before it.
        assertEquals(2, dict.size());
        // For example, 0xFA 0x7C gives (250 - 247) * 256 + 124 + 108 = 1000, and 0x1C 0xD8 0xF0 is
        // the signed 16-bit -10000.
        assertArrayEquals(new Object[] {0.0, 100.0, -100.0, 1000.0, -1000.0, 10000.0, -10000.0, 100000.0, -100000.0},
                dict.get(5).toArray());
        // The escaped pair 12 7 is keyed 1200 + 7.
        assertArrayEquals(new Object[] {-2.25}, dict.get(1207).toArray());
    }

    @Test
    void rejectsReservedOperandBytesAndNibbles() {
        // Byte 31 is reserved as an operand lead byte.
        assertThrows(ArgumentException.class, () -> new CffDictParser(bytes(0x1F, 0, 0, 0, 0, 0x05)).parse());
        // The first nibble pair is 1 and d, and d is reserved in a real number.
        assertThrows(ArgumentException.class, () -> new CffDictParser(bytes(0x1E, 0x1D, 0xFF, 0x05)).parse());
    }
}

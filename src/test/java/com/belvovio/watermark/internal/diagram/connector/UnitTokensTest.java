/*
 * Checks that unit tokens read an inch value from a byte array and print it converted, rounded to
 * four decimals, with the unit letters after the number; number values round the same way in
 * formula text.
 */
package com.belvovio.watermark.internal.diagram.connector;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class UnitTokensTest {
    /**
     * Each test builds its token at offset 0, which is the offset passed to every token
     * constructor below.
     */
    private static byte[] token(double inches) {
        // A token byte, then the number as a little-endian double.
        return ByteBuffer.allocate(9).order(ByteOrder.LITTLE_ENDIAN).put((byte) 0x20).putDouble(inches).array();
    }

    @Test
    void unitTokensConvertInchesAndWriteTheUnitAfterTheNumber() throws Exception {
        // The conversions are 1 in = 0.0254 m, 10 in = 254 mm and 63360 in = 1 mile; trailing
        // zeros and a bare decimal point are dropped.
        assertEquals("0.0254M", new MToken(token(1.0), 0).toText());
        assertEquals("254MM", new MmToken(token(10.0), 0).toText());
        assertEquals("1MI", new MiToken(token(63360.0), 0).toText());
    }

    @Test
    void conversionsRoundToFourDigits() throws Exception {
        // 3 inches are 76.2 mm exactly; 1/3 inch is 0.008466... m, which rounds to 0.0085.
        assertEquals("76.2MM", new MmToken(token(3.0), 0).toText());
        assertEquals("0.0085M", new MToken(token(1.0 / 3.0), 0).toText());
    }

    @Test
    void numberValuesAreRoundedToFourDigitsInFormulas() throws Exception {
        // 1.23456 rounds to 1.2346, and 2.0 prints as "2" with no fractional part.
        assertEquals("1.2346", new NumberFormatValue(token(1.23456), 0).toFormulaString());
        assertEquals("2", new NumberFormatValue(token(2.0), 0).toFormulaString());
    }
}

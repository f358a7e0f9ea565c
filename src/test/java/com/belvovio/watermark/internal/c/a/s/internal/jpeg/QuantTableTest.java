/*
 * Checks QuantTable.createScaled, which scales each of the 64 factors by a percentage, raises zero
 * to 1, and with the baseline flag caps values at 255.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class QuantTableTest {

    @Test
    void scalesEachFactorByThePercentAndClampsBaselineValuesTo255() {
        byte[] factors = new byte[64];
        factors[0] = 16;          // 16 * 50% = 8
        // As a signed byte, 200 is -56; the scaled value of 600 shows that the factor is read as
        // unsigned.
        factors[1] = (byte) 200;  // 200 * 300% = 600, baseline keeps 255
        // factors[2] stays 0, which is raised to the minimum of 1

        QuantTable table = QuantTable.createScaled((byte) 3, factors, 50, true);
        QuantTable tripled = QuantTable.createScaled((byte) 3, factors, 300, true);

        assertEquals(8, table.values[0]);
        assertEquals(1, table.values[2]);
        assertEquals(255, tripled.values[1]);
        assertEquals(3, table.getId());
        // A precision of 0 is JPEG's marker for 8-bit table entries.
        assertEquals(0, table.getPrecision());
    }
}

/*
 * Checks that hasFlag reads single bits of the 16-bit flags, the sign bit included.
 */
package com.belvovio.watermark.internal.properties;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RecordTest {
    @Test
    void hasFlagTestsEachBitIncludingTheSignBit() {
        Record record = new Record((RecordSource) null);
        // 0x8001 is -32767 as a short; bits 15 and 0 are set and bit 1 is clear.
        record.setFlags((short) 0x8001);
        assertTrue(record.hasFlag(15));
        assertTrue(record.hasFlag(0));
        assertFalse(record.hasFlag(1));
    }
}

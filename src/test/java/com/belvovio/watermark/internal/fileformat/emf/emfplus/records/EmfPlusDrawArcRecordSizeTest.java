package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * EmfPlusDrawArc (MS-EMFPLUS 2.3.4.1): Size is the whole record, 28 with the C flag (bit 14, an
 * EmfPlusRect of 16-bit values) and 36 without (an EmfPlusRectF); DataSize is the record less its
 * 12-byte header, 16 and 24.
 */
class EmfPlusDrawArcRecordSizeTest {

    private static EmfPlusDrawArcRecord arc(int flags) {
        EmfPlusRecord header = new EmfPlusRecord();
        header.setFlags((short) flags);
        return new EmfPlusDrawArcRecord(header);
    }

    @Test
    void compressedArcHasSixteenDataBytes() {
        EmfPlusDrawArcRecord record = arc(0x4000);
        assertEquals(28, record.getSize());
        assertEquals(16, record.getDataSize());
        record.setDataSize(16);
        assertThrows(RuntimeException.class, () -> record.setDataSize(28));
    }

    @Test
    void arcWithFloatRectangleHasTwentyFourDataBytes() {
        EmfPlusDrawArcRecord record = arc(0);
        assertEquals(36, record.getSize());
        assertEquals(24, record.getDataSize());
        record.setDataSize(24);
        assertThrows(RuntimeException.class, () -> record.setDataSize(36));
    }
}

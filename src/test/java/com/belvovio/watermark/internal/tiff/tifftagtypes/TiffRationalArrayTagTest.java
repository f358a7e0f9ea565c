/*
 * Tests reading and writing the TIFF RATIONAL and SRATIONAL array tags. Reads go through
 * little-endian (TiffDataReader) and big-endian (TiffTypedArrayReader) readers over an entry whose
 * 4-byte field points to the data. Writing checks that each value goes out as numerator then
 * denominator.
 */
package com.belvovio.watermark.internal.tiff.tifftagtypes;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalInt;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.RationalLong;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataReader;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffDataWriter;
import com.belvovio.watermark.internal.imaging.tiff.filemanagement.TiffTypedArrayReader;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

class TiffRationalArrayTagTest {
    @Test
    void readsRationalsAtTheOffsetTheEntryHoldsInEitherByteOrder() {
        // TIFF 6.0, section 2: a RATIONAL is two LONGs, numerator then denominator; 8 bytes never
        // fit the 4-byte value field, so the field holds the offset of the values.
        byte[] intel = {8, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0};
        // readValue gets the entry position 0 and a count of 2; the first four bytes give offset
        // 8, and bytes 4 to 7 are unused padding.
        TiffRationalArrayTag tag = new TiffRationalArrayTag(282);
        tag.readValue(new TiffDataReader(intel), 0, 2);
        assertRationals(tag.getRationals(), 1, 2, 3, 4);

        // The same layout in big-endian order: 0,0,0,8 is again offset 8.
        byte[] motorola = {0, 0, 0, 8, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4};
        tag = new TiffRationalArrayTag(282);
        tag.readValue(new TiffTypedArrayReader(motorola), 0, 2);
        assertRationals(tag.getRationals(), 1, 2, 3, 4);

        // SRATIONAL: two SLONGs, so a numerator of FF FF FF FF is -1.
        byte[] signed = {8, 0, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 3, 0, 0, 0};
        TiffSRationalArrayTag stag = new TiffSRationalArrayTag(37380);
        stag.readValue(new TiffDataReader(signed), 0, 1);
        // A signed tag returns RationalInt values through getValue, not the RationalLong array of
        // the unsigned tag.
        RationalInt[] values = (RationalInt[]) stag.getValue();
        assertEquals(1, values.length);
        assertEquals(-1, values[0].getNumerator());
        assertEquals(3, values[0].getDenominator());
    }

    @Test
    void writesNumeratorThenDenominatorToTheDataArea() {
        MemoryStream stream = new MemoryStream();
        TiffRationalArrayTag tag = new TiffRationalArrayTag(282);
        tag.setRationals(new RationalLong[] {new RationalLong(72, 1), new RationalLong(300, 2)});
        // Two rationals of 8 bytes each give the returned length of 16.
        assertEquals(16, tag.writeValue(new TiffDataWriter(stream)));
        // 300 is 0x012C, so little-endian it is written as 44, 1, 0, 0.
        assertArrayEquals(new byte[] {72, 0, 0, 0, 1, 0, 0, 0, 44, 1, 0, 0, 2, 0, 0, 0}, stream.toArray());
    }

    /**
     * parts holds numerator and denominator pairs, so there are half as many values as parts.
     */
    private static void assertRationals(RationalLong[] values, long... parts) {
        assertEquals(parts.length / 2, values.length);
        for (int i = 0; i < values.length; i++) {
            assertEquals(parts[i * 2], values[i].getNumerator());
            assertEquals(parts[i * 2 + 1], values[i].getDenominator());
        }
    }
}

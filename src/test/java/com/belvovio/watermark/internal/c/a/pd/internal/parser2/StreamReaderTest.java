/*
 * Checks that StreamReader.readPair fills a Vector2 from two raw doubles packed into a bit array.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.parser2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.table.Vector2;
import com.belvovio.watermark.internal.lookup.Collections.BitArray;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import org.junit.jupiter.api.Test;

class StreamReaderTest {

    @Test
    void readsA2rdWithItsFractions() {
        // 2RD (Open Design Specification, chapter 2): two raw doubles, little-endian bytes, each
        // byte's bits from the highest.
        byte[] bytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putDouble(1.25).putDouble(-2.5).array();
        boolean[] bits = new boolean[bytes.length * 8];
        for (int i = 0; i < bits.length; i++) {
            // Bit i comes from byte i / 8, highest bit first: i = 0 takes bit 7 of byte 0, and i =
            // 9 takes bit 6 of byte 1.
            bits[i] = (bytes[i / 8] >> (7 - i % 8) & 1) != 0;
        }
        Vector2 pair = Vector2.fromCodes(10, 20);

        new StreamReader(0, new BitArray(bits), null).readPair(pair);

        // 1.25 and -2.5 are exact in binary, so no tolerance is needed.
        assertEquals(1.25, pair.getX());
        assertEquals(-2.5, pair.getY());
    }
}

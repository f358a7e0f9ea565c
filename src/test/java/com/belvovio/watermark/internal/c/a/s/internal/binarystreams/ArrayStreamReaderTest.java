package com.belvovio.watermark.internal.c.a.s.internal.binarystreams;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.util.MemoryStream;
import org.junit.jupiter.api.Test;

class ArrayStreamReaderTest {

    /** Values are written and read as little-endian bytes, two to a short and four to an int. */
    @Test
    void writesAndReadsLittleEndianValues() {
        MemoryStream stream = new MemoryStream();
        ArrayStreamReader writer = new ArrayStreamReader(stream.getBaseStream());
        writer.writeShort((short) 42);
        writer.writeInts(new int[] {0x01020304});
        assertArrayEquals(new byte[] {42, 0, 4, 3, 2, 1}, stream.toArray());

        writer.seek(0L, 0);
        assertArrayEquals(new short[] {42}, writer.readShorts(1));
        assertArrayEquals(new int[] {0x01020304}, writer.readInts(1));
    }
}

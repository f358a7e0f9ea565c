/*
 * Checks that DctEncodeStream writes a zlib stream: the slice of input it was given must inflate
 * back byte for byte with java.util.zip.Inflater.
 */
package com.belvovio.watermark.internal.chart.layout.internal.streams;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class DctEncodeStreamTest {

    @Test
    void writtenDataIsAZlibStreamThatFlateDecodeReads() throws Exception {
        byte[] data = new byte[5000];
        for (int i = 0; i < data.length; i++) {
            // The data is mostly 'a', with i cast to a byte at every seventh place, so it
            // compresses but is not one repeated byte.
            data[i] = (byte) (i % 7 == 0 ? i : 'a');
        }
        ByteArrayStream target = new ByteArrayStream();
        // Only the 4000 bytes from offset 100 are written, so both offset and count must be
        // honoured.
        new DctEncodeStream(target).write(data, 100, 4000);
        byte[] encoded = target.toArray();
        // A zlib header: deflate (method 8) with a 32K window.
        assertEquals(0x78, encoded[0] & 0xff);

        Inflater inflater = new Inflater();
        inflater.setInput(encoded);
        byte[] decoded = new byte[4000];
        assertEquals(4000, inflater.inflate(decoded));
        // finished() shows that the end of the compressed stream was written, not just the data.
        assertEquals(true, inflater.finished());
        byte[] expected = new byte[4000];
        System.arraycopy(data, 100, expected, 0, 4000);
        assertArrayEquals(expected, decoded);
    }
}

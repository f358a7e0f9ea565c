/*
 * Writes one channel's header and data into a big-endian DataStream over memory and checks the
 * exact bytes that come out.
 */
package com.belvovio.watermark.internal.psd.layers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import org.junit.jupiter.api.Test;

class ChannelInfoTest {

    @Test
    void headerHoldsTheIdAndDataTheCompression() {
        ChannelInfo green = new ChannelInfo();
        green.setChannelId((short) 1);
        green.setCompression((short) 0);
        green.setRawData(new byte[] {7, 8, 9});
        MemoryStream memory = new MemoryStream();
        DataStream stream = new DataStream(memory, true);
        // writeHeader comes before writeData because the expected bytes put the id and length
        // first.
        green.writeHeader(stream);
        green.writeData(stream);
        stream.flush();
        // Channel id 1 and length 2 + 3, then compression 0 (raw) and the bytes.
        assertArrayEquals(new byte[] {0, 1, 0, 0, 0, 5, 0, 0, 7, 8, 9}, memory.toArray());
    }
}

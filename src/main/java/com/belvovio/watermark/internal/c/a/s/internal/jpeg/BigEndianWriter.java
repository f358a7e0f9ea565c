/*
 * Adds a big-endian 16-bit write to a SubStream; FrameHeader and ScanHeader use it for segment
 * lengths and image sizes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class BigEndianWriter extends SubStream {
    public BigEndianWriter(Stream baseStream) {

        super(baseStream);
    }

    public void writeUInt16(int value) {

        ensureNotDisposed();
        // Only the low 16 bits count, so 0x1234 goes out as 0x12 and then 0x34.
        writeByte((byte) ((value & 0xFFFF) >> 8));
        writeByte((byte) (0xFF & (value & 0xFFFF)));
    }
}

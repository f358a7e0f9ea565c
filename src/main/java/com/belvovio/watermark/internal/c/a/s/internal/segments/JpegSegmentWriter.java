package com.belvovio.watermark.internal.c.a.s.internal.segments;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * Builds one segment of a JPEG file in a stream: bytes and little-endian numbers as a binary
 * writer writes them, then the whole stream as an array.
 */
public class JpegSegmentWriter extends BinaryWriter {
    public JpegSegmentWriter(Stream stream) {
        super(stream);
    }

    /** The bytes of the stream from its start, whatever its position. */
    public byte[] toArray() {
        flush();
        Stream stream = getBaseStream();
        long position = stream.getPosition();
        byte[] result = new byte[(int) stream.getLength()];
        stream.setPosition(0);
        int offset = 0;
        while (offset < result.length) {
            int count = stream.read(result, offset, result.length - offset);
            if (count <= 0) {
                break;
            }
            offset += count;
        }
        stream.setPosition(position);
        return result;
    }
}

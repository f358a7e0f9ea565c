package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.core.api.imaging.impl.encoding.FrameInfo;

/**
 * Writes the start of a DCT-based JPEG stream, the SOI marker (ITU T.81 B.2.1); the frame's
 * tables, frame header and scans follow from the frame's encoder.
 */
public final class HeaderWriter {
    private HeaderWriter() {
    }

    public static void write(DataInput output, FrameInfo frameHeader) {
        output.writeUnsigned16(0xFFD8);
    }
}

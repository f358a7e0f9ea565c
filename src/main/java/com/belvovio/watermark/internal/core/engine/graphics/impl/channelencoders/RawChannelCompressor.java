/*
 * Writes every plane whole, in array order and with no row table, then returns the total number of
 * bytes written.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channelencoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelCompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** Raw image data (compression 0): the planes one after another. */
public class RawChannelCompressor extends ChannelCompressor {
    @Override
    public int getCompression() {
        return 0;
    }

    @Override
    public long writePlanes(Stream stream, PsdHeader header, byte[][] planes) {
        long written = 0;
        for (byte[] plane : planes) {
            stream.write(plane, 0, plane.length);
            // Three planes of 120 bytes give 360; the long keeps a large total from wrapping.
            written += plane.length;
        }
        return written;
    }
}

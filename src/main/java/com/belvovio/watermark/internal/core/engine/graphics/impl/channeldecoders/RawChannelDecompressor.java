/*
 * Reads uncompressed image data into one byte array per channel, each sized as the header's row
 * byte count times its height, and fills them in channel order straight from the stream. With 30
 * row bytes and 4 rows, each plane is 120 bytes.
 */
package com.belvovio.watermark.internal.core.engine.graphics.impl.channeldecoders;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelDecompressor;
import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** Raw image data (compression 0): the planes one after another, uncompressed. */
public class RawChannelDecompressor extends ChannelDecompressor {
    @Override
    public int getCompression() {
        return 0;
    }

    @Override
    public byte[][] readPlanes(Stream stream, PsdHeader header) {
        int size = getRowBytes(header) * header.getHeight();
        byte[][] planes = new byte[header.getChannels()][size];
        for (byte[] plane : planes) {
            readFully(stream, plane, 0, size);
        }
        return planes;
    }
}

package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

/**
 * Reads the channel planes of Photoshop image data stored by one compression method (Adobe
 * Photoshop File Format, Image Data Section): one plane a channel, in channel order, each the
 * image height in rows of (width x bits + 7) / 8 bytes.
 */
public abstract class ChannelDecompressor {
    public abstract int getCompression();

    /** The planes of all the header's channels, read from the stream's position. */
    public abstract byte[][] readPlanes(Stream stream, PsdHeader header);

    /** The bytes of one row of one channel. */
    public static int getRowBytes(PsdHeader header) {
        return (int) (((long) header.getWidth() * header.getBitDepth() + 7) / 8);
    }

    protected static void readFully(Stream stream, byte[] buffer, int offset, int count) {
        int done = 0;
        while (done < count) {
            int n = stream.read(buffer, offset + done, count - done);
            if (n <= 0) {
                throw new ImageFormatException("Image Data section is corrupt. The channel data ends early.");
            }
            done += n;
        }
    }
}

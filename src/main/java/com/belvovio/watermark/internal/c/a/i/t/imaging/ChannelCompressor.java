package com.belvovio.watermark.internal.c.a.i.t.imaging;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/** Writes the channel planes of Photoshop image data by one compression method. */
public abstract class ChannelCompressor {
    public abstract int getCompression();

    /** Writes the planes at the stream's position and gives the number of bytes written. */
    public abstract long writePlanes(Stream stream, PsdHeader header, byte[][] planes);
}

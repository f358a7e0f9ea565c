package com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging;

import com.belvovio.watermark.internal.c.a.i.t.imaging.ChannelFormatKey;

/** The layout of Photoshop image data: the header's colour mode and bit depth and the compression method. */
public class ContentStream {
    private final short colorMode;
    private final short compression;
    private final short bitDepth;

    public ContentStream(short colorMode, short compression, short bitDepth) {
        this.colorMode = colorMode;
        this.compression = compression;
        this.bitDepth = bitDepth;
    }

    /** The key of the channel codec for this layout. */
    public ChannelFormatKey getFormatKey() {
        return new ChannelFormatKey(this.colorMode, this.compression, this.bitDepth);
    }
}

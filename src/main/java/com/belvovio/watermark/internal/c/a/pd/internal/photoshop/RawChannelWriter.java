package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes the planes of an image's channels uncoded (compression 0), one after another: a chunk
 * of a channel goes to that channel's plane at its element index.
 */
public final class RawChannelWriter extends CodecBase {
    private long length;

    public RawChannelWriter(DataStream stream, long sourceLength, ImageInfo imageInfo, CodecContext context) {
        super(stream, sourceLength, imageInfo, context);
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    protected void initChannels() {
    }

    @Override
    protected void writeChunk(int channel, long elementIndex, byte[] buffer, int bufferLength) {
        long plane = (long) getBytesPerRow() * getImageInfo().getHeight();
        getStream().seek(getStartPosition() + channel * plane + elementIndex, 0);
        getStream().write(buffer, 0, bufferLength);
        length = Math.max(length, getStream().getPosition() - getStartPosition());
    }
}

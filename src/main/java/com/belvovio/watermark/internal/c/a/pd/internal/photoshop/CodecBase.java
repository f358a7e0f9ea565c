package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * The base of the codecs that read or write the channels of a Photoshop image's data in a
 * stream: the image's header, the stream, where the data starts in it and the bytes of a channel
 * row. A subclass sets its channels up, takes each channel's chunks and releases the channels.
 */
public abstract class CodecBase {
    private final DataStream stream;
    private final long sourceLength;
    private final ImageInfo imageInfo;
    private final CodecContext context;
    private final long startPosition;

    protected CodecBase(DataStream stream, long sourceLength, ImageInfo imageInfo, CodecContext context) {
        this.stream = stream;
        this.sourceLength = sourceLength;
        this.imageInfo = imageInfo;
        this.context = context;
        this.startPosition = stream.getPosition();
    }

    public ImageInfo getImageInfo() {
        return this.imageInfo;
    }

    public DataStream getStream() {
        return this.stream;
    }

    public CodecContext getContext() {
        return this.context;
    }

    /**
     * The bytes of the data in the source stream.
     */
    public long getSourceLength() {
        return this.sourceLength;
    }

    /**
     * Where the image data starts in the stream: its position when the codec was made.
     */
    public long getStartPosition() {
        return this.startPosition;
    }

    /**
     * The bytes of a row of one channel: the width at the header's bits per channel, rounded up.
     */
    public int getBytesPerRow() {
        return (this.imageInfo.getWidth() * this.imageInfo.getBitsCount() + 7) / 8;
    }

    /**
     * The bytes of data the codec has read or written.
     */
    public abstract long getLength();

    /**
     * Sets the channels up before the first chunk.
     */
    protected abstract void initChannels();

    /**
     * Takes the chunk of a channel: the first bytes of the buffer, at the element index.
     */
    protected abstract void writeChunk(int channel, long elementIndex, byte[] buffer, int bufferLength);

    /**
     * Releases the channels after the last chunk.
     */
    protected void releaseChannels() {
    }
}

package com.belvovio.watermark.internal.jpeg;

import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;

/**
 * The base of the JPEG decoders: holds the decoder's context (ITU T.81 headers, tables and the
 * reader of the data) that the scan decoders and upsamplers share.
 */
public abstract class BaseJpegDecoder {
    protected FrameHeader context = new FrameHeader();

    public FrameHeader getContext() {
        return this.context;
    }

    /**
     * Takes the given headers, tables and reader as the decoder's context.
     */
    protected void initFrame(FrameHeader frame) {
        this.context = frame;
    }
}

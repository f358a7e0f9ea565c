package com.belvovio.watermark.internal.c.a.i.t.subsample;

import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * The decoder for data stored at full resolution (no YCbCr subsampling, or a codec that undoes it
 * itself): the samples pass unchanged.
 */
public class NoSubsampleDecoder implements SubsampleDecoder {
    private final TiffOptions options;

    public NoSubsampleDecoder(TiffOptions options) {
        this.options = options;
    }

    @Override
    public byte[] decode(byte[] data) {
        return data;
    }

    /** The bytes of one pixel. */
    @Override
    public int getEncodedSize() {
        return (options.getBitsPerPixel() + 7) / 8;
    }

    /** The bytes of the image's rows, each row ending on a byte boundary. */
    @Override
    public long getTotalSize() {
        return (options.getImageWidth() * options.getBitsPerPixel() + 7) / 8 * options.getImageLength();
    }
}

package com.belvovio.watermark.internal.c.a.i.t.subsample;

import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/** The encoder for data stored at full resolution: the samples pass unchanged. */
public class NoSubsampleEncoder implements SubsampleEncoder {
    public NoSubsampleEncoder(TiffOptions options) {
    }

    @Override
    public byte[] encode(byte[] data) {
        return data;
    }
}

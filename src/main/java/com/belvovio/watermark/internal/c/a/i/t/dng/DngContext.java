package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.i.t.ex.TiffState;

/** The context of a raw file parse: its input, the decoder parameters found, the TIFF state. */
public class DngContext {
    private final RawInput input;
    private final DecoderParams params = new DecoderParams();
    private final TiffState tiffState = new TiffState();

    public DngContext(RawInput input) {
        this.input = input;
    }

    public RawInput getInput() {
        return input;
    }

    public DecoderParams getParams() {
        return params;
    }

    public TiffState getTiffState() {
        return tiffState;
    }
}

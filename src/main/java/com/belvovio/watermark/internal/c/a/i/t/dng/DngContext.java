package com.belvovio.watermark.internal.c.a.i.t.dng;

import com.belvovio.watermark.internal.c.a.i.t.ex.TiffState;

/** The context of a raw file parse: its input, the decoder parameters found, the TIFF state. */
public class DngContext {
    private final RawInput input;
    private final DecoderParams params = new DecoderParams();
    private final TiffState tiffState = new TiffState();
    private final DngLoadProperties properties = new DngLoadProperties();

    /** A context whose input is set later, from the stream of its properties. */
    public DngContext() {
        this(null);
    }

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

    public DngLoadProperties getProperties() {
        return properties;
    }
}

package com.belvovio.watermark.internal.c.a.i.t.jpeg2000;

/**
 * Where a JPEG 2000 reader stands in the codestream: its state (16 inside a tile-part header) and
 * the coding parameters that apply where a tile has none of its own.
 */
public class CodingContext {
    private long state;
    private DecoderState defaultState;

    public long getState() {
        return state;
    }

    public void setState(long value) {
        this.state = value;
    }

    public DecoderState getDefaultState() {
        return defaultState;
    }

    public void setDefaultState(DecoderState value) {
        this.defaultState = value;
    }
}

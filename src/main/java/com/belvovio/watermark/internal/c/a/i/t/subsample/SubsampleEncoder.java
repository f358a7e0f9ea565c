package com.belvovio.watermark.internal.c.a.i.t.subsample;

/** Turns full-resolution pixels into the samples stored for a strip or tile; see {@link SubsampleDecoder}. */
public interface SubsampleEncoder {
    byte[] encode(byte[] data);
}

package com.belvovio.watermark.internal.encoding;

/** The UTF-8 {@link Encoder}. */
public class Utf8EncoderBase extends EncoderBase {
    public Utf8EncoderBase(EncoderCore core) {
        super(core);
    }
}

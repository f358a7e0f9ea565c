package com.belvovio.watermark.internal.encoding;

/** The UTF-8 {@link Decoder}. */
public class Utf8DecoderBase extends DecoderBase {
    public Utf8DecoderBase(DecoderCore core) {
        super(core);
    }
}

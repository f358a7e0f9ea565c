package com.belvovio.watermark.internal.encoding;

import java.nio.charset.StandardCharsets;

/** UTF-8 decoding (the JDK's UTF-8 charset) with the given fallback. */
public class Utf8DecoderCore extends DecoderCore {
    public Utf8DecoderCore(EncoderFallback fallback) {
        super(StandardCharsets.UTF_8, fallback);
    }
}

package com.belvovio.watermark.internal.encoding;

import java.nio.charset.StandardCharsets;

/** UTF-8 encoding (the JDK's UTF-8 charset) with the given fallback. */
public class Utf8EncoderCore extends EncoderCore {
    public Utf8EncoderCore(DecoderFallback fallback) {
        super(StandardCharsets.UTF_8, fallback);
    }
}

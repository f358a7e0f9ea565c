/*
 * Passes DecoderCore a Utf7Charset made with allowOptionals false, plus the given fallback.
 */
package com.belvovio.watermark.internal.encoding;

/** UTF-7 decoding ({@link Utf7Charset}). */
public class UTF7DecoderCore extends DecoderCore {
    public UTF7DecoderCore(EncoderFallback fallback) {
        super(new Utf7Charset(false), fallback);
    }
}

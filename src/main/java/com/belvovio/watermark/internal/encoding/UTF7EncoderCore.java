package com.belvovio.watermark.internal.encoding;

/** UTF-7 encoding ({@link Utf7Charset}); allowOptionals writes the optional direct characters as they are. */
public class UTF7EncoderCore extends EncoderCore {
    public UTF7EncoderCore(boolean allowOptionals, DecoderFallback fallback) {
        super(new Utf7Charset(allowOptionals), fallback);
    }
}

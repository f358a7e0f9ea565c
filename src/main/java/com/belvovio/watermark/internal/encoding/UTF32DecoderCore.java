package com.belvovio.watermark.internal.encoding;

import java.nio.charset.Charset;

/** UTF-32 decoding in the given byte order (the JDK's UTF-32BE/UTF-32LE). */
public class UTF32DecoderCore extends DecoderCore {
    public UTF32DecoderCore(boolean bigEndian, EncoderFallback fallback) {
        super(Charset.forName(bigEndian ? "UTF-32BE" : "UTF-32LE"), fallback);
    }
}

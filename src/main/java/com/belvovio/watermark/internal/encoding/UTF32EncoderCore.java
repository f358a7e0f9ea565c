package com.belvovio.watermark.internal.encoding;

import java.nio.charset.Charset;

/** UTF-32 encoding in the given byte order (the JDK's UTF-32BE/UTF-32LE), with no byte order mark. */
public class UTF32EncoderCore extends EncoderCore {
    public UTF32EncoderCore(boolean bigEndian, DecoderFallback fallback) {
        super(Charset.forName(bigEndian ? "UTF-32BE" : "UTF-32LE"), fallback);
    }
}

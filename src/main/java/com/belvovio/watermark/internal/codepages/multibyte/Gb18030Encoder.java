package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.encoding.DecoderReplacementFallback;
import com.belvovio.watermark.internal.encoding.EncoderBase;
import com.belvovio.watermark.internal.encoding.EncoderCore;

/**
 * Encodes through the JDK's GB18030 charset; chars it cannot encode become '?'.
 */
class Gb18030Encoder extends EncoderBase {
    Gb18030Encoder() {
        super(new EncoderCore(Charset.forName("GB18030"), new DecoderReplacementFallback()));
    }
}

package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.encoding.DecoderBase;
import com.belvovio.watermark.internal.encoding.DecoderCore;
import com.belvovio.watermark.internal.encoding.EncoderReplacementFallback;

/**
 * Decodes through the JDK's GB18030 charset; bytes it cannot decode become '?'.
 */
class Gb18030Decoder extends DecoderBase {
    Gb18030Decoder() {
        super(new DecoderCore(Charset.forName("GB18030"), new EncoderReplacementFallback()));
    }
}

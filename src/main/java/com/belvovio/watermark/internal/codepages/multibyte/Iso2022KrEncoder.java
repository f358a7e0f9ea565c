package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.encoding.DecoderReplacementFallback;
import com.belvovio.watermark.internal.encoding.EncoderBase;
import com.belvovio.watermark.internal.encoding.EncoderCore;

/**
 * Encodes through the JDK's ISO-2022-KR charset; chars it cannot encode become '?'.
 */
class Iso2022KrEncoder extends EncoderBase {
    Iso2022KrEncoder() {
        super(new EncoderCore(Charset.forName("ISO-2022-KR"), new DecoderReplacementFallback()));
    }
}

package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.encoding.DecoderBase;
import com.belvovio.watermark.internal.encoding.DecoderCore;
import com.belvovio.watermark.internal.encoding.EncoderReplacementFallback;

/**
 * Decodes through the JDK's ISO-2022-KR charset; bytes it cannot decode become '?'.
 */
class Iso2022KrDecoder extends DecoderBase {
    Iso2022KrDecoder() {
        super(new DecoderCore(Charset.forName("ISO-2022-KR"), new EncoderReplacementFallback()));
    }
}

/*
 * Supplies an ISCII encoding under code page 57011 whose decoder and encoder are both built with
 * the same byte argument, 75, so both directions agree.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;

public class IsciiBengaliEncoding extends IsciiEncodingBase {
    public IsciiBengaliEncoding() {
        super(57011);
    }

    @Override
    public Decoder createDecoder() {
        return new IsciiDecoder((byte)75);
    }

    @Override
    public Encoder createEncoder() {
        return new IsciiEncoder((byte)75);
    }
}

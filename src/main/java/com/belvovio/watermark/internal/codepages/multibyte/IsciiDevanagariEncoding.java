/*
 * Supplies an ISCII encoding under code page 57010 whose decoder and encoder are both built with
 * the same byte argument, 74, so both directions agree.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;

public class IsciiDevanagariEncoding extends IsciiEncodingBase {
    public IsciiDevanagariEncoding() {
        super(57010);
    }

    @Override
    public Decoder createDecoder() {
        return new IsciiDecoder((byte)74);
    }

    @Override
    public Encoder createEncoder() {
        return new IsciiEncoder((byte)74);
    }
}

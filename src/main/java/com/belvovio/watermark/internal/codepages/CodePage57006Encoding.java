/*
 * Ties code page 57006 to a pair of ISCII coders, a decoder and an encoder, each made fresh on
 * request and each given the same script byte.
 */
package com.belvovio.watermark.internal.codepages;

import com.belvovio.watermark.internal.codepages.multibyte.IsciiDecoder;
import com.belvovio.watermark.internal.codepages.multibyte.IsciiEncoder;
import com.belvovio.watermark.internal.codepages.multibyte.IsciiEncodingBase;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;

/** Code page 57006, ISCII Assamese (script code 0x46), over the JDK's ISCII-91 charset. */
public class CodePage57006Encoding extends IsciiEncodingBase {
    /**
     * Only the page number goes to the base class; the script byte reaches the coders through the
     * two factory methods below.
     */
    public CodePage57006Encoding() {
        super(57006);
    }

    /**
     * Every call builds a new decoder holding 0x46, so two callers get separate decoder objects.
     */
    @Override
    public Decoder createDecoder() {
        return new IsciiDecoder((byte) 0x46);
    }

    /**
     * The encoder takes the same byte as the decoder; keep the two equal or the directions
     * disagree.
     */
    @Override
    public Encoder createEncoder() {
        return new IsciiEncoder((byte) 0x46);
    }
}

/*
 * Defines code page 50225 with worst-case buffer sizes, and creates its own ISO-2022-KR encoder
 * and decoder.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;

public class Iso2022KrEncoding extends CodePageEncoding {
    public Iso2022KrEncoding() {
        super(50225);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }

        // Allows up to three bytes per char plus eight bytes of fixed overhead; for example, 4
        // chars give 4 * 3 + 8 = 20.
        return charCount * 3 + 8;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // Allows one char per byte plus three spare; for example, 7 bytes give 10.
        return byteCount + 3;
    }

    @Override
    public Encoder createEncoder() {
        return new Iso2022KrEncoder();
    }

    @Override
    public Decoder createDecoder() {
        return new Iso2022KrDecoder();
    }
}

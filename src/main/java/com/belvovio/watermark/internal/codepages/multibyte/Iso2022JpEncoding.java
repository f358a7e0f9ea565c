/*
 * Defines code page 50222 with worst-case buffer sizes, and pairs an encoder that writes
 * half-width katakana in shifted mode with a decoder driven by escape-sequence matching.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.Encoder;

public class Iso2022JpEncoding extends CodePageEncoding {
    public Iso2022JpEncoding() {
        super(50222);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount    ");
        }

        // Allows up to five bytes per char plus nine bytes of fixed overhead; for example, 2 chars
        // give 2 * 5 + 9 = 19.
        return charCount * 5 + 9;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }

        // Allows one char per byte plus three spare; for example, 10 bytes give 13.
        return byteCount + 3;
    }

    @Override
    public Encoder createEncoder() {
        return new ShiftJisKatakanaEncoder();
    }

    @Override
    public Decoder createDecoder() {
        return new Iso2022JpEscapeMatcher();
    }
}

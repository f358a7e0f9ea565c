/*
 * Encodes one script's chars as ISCII bytes. Counting and encoding both first copy the requested
 * chars into a new array, with the script's block moved back onto Devanagari, and then hand that
 * copy to an EncoderBase over the ISCII-91 core from index 0 with the same count. The caller's
 * array is never changed, and reset has to reach both this encoder's own state and the core.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.DecoderReplacementFallback;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.EncoderBase;
import com.belvovio.watermark.internal.encoding.EncoderCore;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Encodes the chars of one script's block as ISCII bytes, through the JDK's ISCII-91 encoder. Chars
 * of the Devanagari block have no code in another script's page and become '?'.
 */
public class IsciiEncoder extends Encoder {
    private final int offset;
    private final EncoderBase core;

    public IsciiEncoder(byte script) {
        this.offset = IsciiEncodingBase.blockOffset(script);
        this.core = new EncoderBase(new EncoderCore(IsciiEncodingBase.ISCII91, new DecoderReplacementFallback()));
    }

    @Override
    public int getByteCount(char[] chars, int index, int count, boolean flush) {
        return core.getByteCount(toDevanagari(chars, index, count), 0, count, flush);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush) {
        return core.getBytes(toDevanagari(chars, charIndex, charCount), 0, charCount, bytes, byteIndex, flush);
    }

    private char[] toDevanagari(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // The range is checked before copying; a negative index reports charIndex, and any other
        // bad range reports charCount.
        if (index < 0 || count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException(index < 0 ? "charIndex" : "charCount");
        }
        char[] moved = new char[count];
        for (int i = 0; i < count; i++) {
            char c = chars[index + i];
            // For a script other than Devanagari, real Devanagari chars become '?' first, so they
            // are not read as the script's own; with Tamil (0x280), U+0B95 becomes U+0915 and
            // U+0915 becomes '?'. Offset 0 leaves every char as it is.
            if (offset != 0 && c >= '\u0900' && c <= '\u097f') {
                c = '?';
            } else if (c >= 0x0900 + offset && c <= 0x097f + offset) {
                c = (char) (c - offset);
            }
            moved[i] = c;
        }
        return moved;
    }

    @Override
    public void reset() {
        super.reset();
        core.reset();
    }
}

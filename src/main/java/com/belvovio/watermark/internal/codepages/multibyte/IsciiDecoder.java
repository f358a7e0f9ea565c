/*
 * Decodes ISCII bytes of one script by handing counting and decoding to a DecoderBase over the
 * ISCII-91 core, which uses this decoder's own fallback. After each decode, the chars the core
 * wrote are shifted by the script's block offset, so counts come from the core unchanged. Reset
 * has to reach both this decoder's own state and the core.
 */
package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.DecoderBase;
import com.belvovio.watermark.internal.encoding.DecoderCore;

/**
 * Decodes ISCII bytes of one script: the JDK's ISCII-91 decoder gives Devanagari chars, which are
 * moved to the script's block.
 */
public class IsciiDecoder extends Decoder {
    private final int offset;
    private final DecoderBase core;

    public IsciiDecoder(byte script) {
        this.offset = IsciiEncodingBase.blockOffset(script);
        this.core = new DecoderBase(new DecoderCore(IsciiEncodingBase.ISCII91, getFallback()));
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // The shift never adds or drops chars, so the core's count is already the final one.
        return core.getCharCount(bytes, index, count);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        return core.getCharCount(bytes, index, count, flush);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex, false);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        int count = core.getChars(bytes, byteIndex, byteCount, chars, charIndex, flush);
        if (offset != 0) {
            // Only the chars this call wrote are touched; with Tamil (offset 0x280), U+0915
            // becomes U+0B95.
            for (int i = charIndex; i < charIndex + count; i++) {
                if (chars[i] >= '\u0900' && chars[i] <= '\u097f') {
                    chars[i] = (char) (chars[i] + offset);
                }
            }
        }
        return count;
    }

    @Override
    public void reset() {
        super.reset();
        core.reset();
    }
}

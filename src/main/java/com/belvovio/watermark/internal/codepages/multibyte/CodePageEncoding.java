package com.belvovio.watermark.internal.codepages.multibyte;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.DecoderBase;
import com.belvovio.watermark.internal.encoding.DecoderCore;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.EncoderBase;
import com.belvovio.watermark.internal.encoding.EncoderCore;
import com.belvovio.watermark.internal.encoding.Encoding;

/**
 * An encoding whose work is done by its encoder and decoder (getEncoder, getDecoder; by default
 * those that createEncoder and createDecoder make, and those by default over the JDK charset that
 * the code page's data names). Every whole-buffer call takes a fresh coder and flushes it, so no
 * state carries over between calls.
 */
public abstract class CodePageEncoding extends Encoding {
    protected CodePageEncoding(int codePage) {
        super(codePage);
    }

    public Encoder createEncoder() {
        return new EncoderBase(new EncoderCore(getJavaCharset(this), getDecoderFallback()));
    }

    public Decoder createDecoder() {
        return new DecoderBase(new DecoderCore(getJavaCharset(this), getEncoderFallback()));
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        return getEncoder().getByteCount(chars, charIndex, charCount, true);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return getEncoder().getBytes(chars, charIndex, charCount, bytes, byteIndex, true);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return getDecoder().getCharCount(bytes, index, count, true);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return getDecoder().getChars(bytes, byteIndex, byteCount, chars, charIndex, true);
    }

    @Override
    public Encoder getEncoder() {
        return createEncoder();
    }

    @Override
    public Decoder getDecoder() {
        return createDecoder();
    }
}

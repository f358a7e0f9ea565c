package com.belvovio.watermark.internal.codepages;

import com.belvovio.watermark.internal.encoding.Decoder;
import com.belvovio.watermark.internal.encoding.DecoderBase;
import com.belvovio.watermark.internal.encoding.DecoderCore;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.encoding.EncoderBase;
import com.belvovio.watermark.internal.encoding.EncoderCore;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.EncodingData;

/**
 * A code page served by the JDK charset its {@link EncodingData} names. Characters it cannot
 * encode and bytes it cannot decode go to the encoding's fallbacks.
 */
public class DataEncoding extends Encoding {
    public DataEncoding(EncodingData data) {
        this(data.codePage());
    }

    protected DataEncoding(int codePage) {
        super(codePage);
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        return new EncoderCore(getJavaCharset(this), getDecoderFallback()).getByteCount(chars, charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new EncoderCore(getJavaCharset(this), getDecoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new DecoderCore(getJavaCharset(this), getEncoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new DecoderCore(getJavaCharset(this), getEncoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /** A decoder that keeps an unfinished sequence between calls. */
    @Override
    public Decoder getDecoder() {
        return new DecoderBase(new DecoderCore(getJavaCharset(this), getEncoderFallback()));
    }

    /** An encoder that keeps an unfinished surrogate pair between calls. */
    @Override
    public Encoder getEncoder() {
        return new EncoderBase(new EncoderCore(getJavaCharset(this), getDecoderFallback()));
    }
}

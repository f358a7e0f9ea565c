package com.belvovio.watermark.internal.encoding;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * UTF-16 (code page 1200 little-endian, 1201 big-endian). The byte order mark is given by
 * getPreamble when asked for; getBytes does not write it.
 */
public class UnicodeEncoding extends Encoding {
    private final boolean bigEndian;
    private final boolean byteOrderMark;

    /** Little-endian, with a byte order mark. */
    public UnicodeEncoding() {
        this(false, true);
    }

    public UnicodeEncoding(boolean bigEndian, boolean byteOrderMark) {
        super(bigEndian ? 1201 : 1200);
        this.bigEndian = bigEndian;
        this.byteOrderMark = byteOrderMark;
    }

    private Charset charset() {
        return bigEndian ? StandardCharsets.UTF_16BE : StandardCharsets.UTF_16LE;
    }

    @Override
    public int getByteCount(char[] chars, int charIndex, int charCount) {
        return new EncoderCore(charset(), getDecoderFallback()).getByteCount(chars, charIndex, charCount);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new EncoderCore(charset(), getDecoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new DecoderCore(charset(), getEncoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new DecoderCore(charset(), getEncoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Decoder getDecoder() {
        return new DecoderBase(new DecoderCore(charset(), getEncoderFallback()));
    }

    @Override
    public Encoder getEncoder() {
        return new EncoderBase(new EncoderCore(charset(), getDecoderFallback()));
    }

    /** FF FE (little-endian) or FE FF (big-endian) when made with a byte order mark, else empty. */
    @Override
    public byte[] getPreamble() {
        if (!byteOrderMark) {
            return new byte[0];
        }
        return bigEndian ? new byte[] {(byte) 0xFE, (byte) 0xFF} : new byte[] {(byte) 0xFF, (byte) 0xFE};
    }
}

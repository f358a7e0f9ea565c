/*
 * A UTF-32 Encoding in either byte order, with or without a byte order mark, that checks arguments
 * and hands each count or conversion to a new UTF32EncoderCore or UTF32DecoderCore. getEncoder and
 * getDecoder wrap the same cores for stateful use. In this package the fallbacks pair against
 * their names: encoding paths receive getDecoderFallback and decoding paths receive
 * getEncoderFallback. New methods must keep that pairing.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class UTF32Encoding extends Encoding {
    private boolean bigEndian;
    private boolean emitBom;

    private static final class UTF32Decoder extends DecoderBase {
        public UTF32Decoder(boolean bigEndian, EncoderFallback encoderFallback) {
            super(new UTF32DecoderCore(bigEndian, encoderFallback));
        }
    }

    private static class UTF32EncoderImpl extends EncoderBase {
        private UTF32EncoderImpl(boolean bigEndian, DecoderFallback decoderFallback) {
            super(new UTF32EncoderCore(bigEndian, decoderFallback));
        }
    }

    public UTF32Encoding(boolean bigEndian, boolean byteOrderMark, boolean throwOnInvalidCharacters) {
        super(bigEndian ? 12001 : 12000);
        this.bigEndian = bigEndian;
        this.emitBom = byteOrderMark;
        // Throwing mode installs the exception fallbacks; otherwise invalid input is replaced with
        // U+FFFD in both directions.
        if (throwOnInvalidCharacters) {
            setFallbacks(DecoderFallback.getExceptionFallback(), EncoderFallback.getExceptionFallback());
        } else {
            setFallbacks(new DecoderReplacementFallback("\uFFFD"), new EncoderReplacementFallback("\uFFFD"));
        }
        if (bigEndian) {
            this.bodyName = "utf-32BE";
            this.encodingName = "UTF-32 (Big-Endian)";
            this.headerName = "utf-32BE";
            this.displayName = "utf-32BE";
        } else {
            this.bodyName = "utf-32";
            this.encodingName = "Unicode (UTF-32)";
            this.headerName = "utf-32";
            this.displayName = "utf-32";
        }
        this.fallbackCodePage = 12000;
    }

    public UTF32Encoding(boolean bigEndian, boolean byteOrderMark) {
        this(bigEndian, byteOrderMark, false);
    }

    /**
     * Defaults to little-endian byte order, writes the byte order mark and replaces invalid
     * characters.
     */
    public UTF32Encoding() {
        this(false, true, false);
    }

    @Override
    public int getByteCount(char[] charArray, int index, int count) {
        if (charArray == null) {
            throw new ArgumentNullException("chars");
        }
        // index may equal the array length, and count must fit in what remains: for a 10-char
        // array with index 4, a count of 6 passes and 7 throws.
        if (index < 0 || index > charArray.length) {
            throw new ArgumentOutOfRangeException("index", identity("ArgRange_Array"));
        }
        if (count < 0 || count > charArray.length - index) {
            throw new ArgumentOutOfRangeException("count", identity("ArgRange_Array"));
        }
        return new UTF32EncoderCore(this.bigEndian, getDecoderFallback()).getByteCount(charArray, index, count);
    }

    @Override
    public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        // Room is counted from byteIndex to the end of the array. getByteCount also validates the
        // char arguments, so a bad range or too little room throws before any byte is written.
        int bytesNeeded = bytes.length - byteIndex;
        int byteCount = getByteCount(chars, charIndex, charCount);
        if (bytesNeeded < byteCount) {
            throw new ArgumentException(identity("Arg_InsufficientSpace"));
        }
        new UTF32EncoderCore(this.bigEndian, getDecoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
        return byteCount;
    }

    @Override
    public Encoder getEncoder() {
        return new UTF32EncoderImpl(this.bigEndian, getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Four bytes per char plus one more four-byte unit; for 3 chars this gives (3 + 1) * 4 =
        // 16.
        return (charCount + 1) * 4;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }
        // For 8 bytes this gives 8 / 2 + 2 = 6.
        return (byteCount / 2) + 2;
    }

    @Override
    public byte[] getPreamble() {
        if (!this.emitBom) {
            return new byte[0];
        }
        // Unset positions stay 0, so big-endian gives 00 00 FE FF and little-endian gives FF FE 00
        // 00.
        byte[] preamble = new byte[4];
        if (this.bigEndian) {
            preamble[2] = (byte) 0xFE;
            preamble[3] = (byte) 0xFF;
        } else {
            preamble[0] = (byte) 0xFF;
            preamble[1] = (byte) 0xFE;
        }
        return preamble;
    }

    @Override
    public boolean equals(Object value) {
        UTF32Encoding e = value instanceof UTF32Encoding ? (UTF32Encoding) value : null;
        // Equal only to a UTF32Encoding with the same code page, byte order and byte order mark
        // setting, and super.equals must agree as well.
        return (e != null && this.codePage == e.codePage && this.bigEndian == e.bigEndian && this.emitBom == e.emitBom) && super.equals(value);
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        if (this.bigEndian) {
            // Each flag is XORed with its own constant, so equal objects keep equal hashes while
            // the byte-order and byte-order-mark variants can differ.
            hash = hash ^ 31;
        }
        if (this.emitBom) {
            hash = hash ^ 63;
        }
        return hash;
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        // No argument checks are made here before delegating.
        return new UTF32DecoderCore(this.bigEndian, getEncoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new UTF32DecoderCore(this.bigEndian, getEncoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    @Override
    public Decoder getDecoder() {
        return new UTF32Decoder(this.bigEndian, getEncoderFallback());
    }
}

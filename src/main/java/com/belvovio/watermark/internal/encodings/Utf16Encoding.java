/*
 * Converts between Java chars and UTF-16 bytes in either byte order. The byte order is fixed at
 * construction, along with whether a byte order mark is offered as the preamble. Byte counts are
 * computed directly at two bytes per char. Conversion and char counting go to a fresh EncoderUtf16
 * or DecoderUtf16, built from the stored byte order and the current fallback. The public array
 * methods check their arguments and then call the private helpers, while getEncoder and getDecoder
 * hand out adapters around the same kinds of converter.
 */
package com.belvovio.watermark.internal.encodings;

import com.belvovio.watermark.internal.codepages.multibyte.CodePageEncoding;
import com.belvovio.watermark.internal.decoders.DecoderAdapter;
import com.belvovio.watermark.internal.decoders.DecoderUtf16;
import com.belvovio.watermark.internal.encoders.EncoderAdapter;
import com.belvovio.watermark.internal.encoders.EncoderUtf16;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.exceptions.EncoderExceptionFallback;
import com.belvovio.watermark.internal.system.Strings;

/**
 * UTF-16 encoding, little- or big-endian.
 */
public class Utf16Encoding extends CodePageEncoding {

    /**
     * Sets the byte order for every converter this instance builds and picks which preamble bytes
     * getPreamble returns.
     */
    private boolean bigEndian;
    /**
     * When false, getPreamble returns an empty array; conversion itself does not read this flag.
     */
    private boolean emitBom;

    /**
     * Delegates to the three-argument constructor for little-endian output with a byte order mark
     * and no exception on invalid input.
     */
    public Utf16Encoding() {
        this(false, true);

        this.bigEndian = false;
        this.emitBom = true;
    }

    public Utf16Encoding(boolean bigEndian, boolean emitBom) {
        this(bigEndian, emitBom, false);
    }

    public Utf16Encoding(boolean bigEndian, boolean emitBom, boolean throwOnInvalid) {
        // Passes 1201 to the base constructor for big-endian and 1200 for little-endian.
        super(bigEndian ? 1201 : 1200);

        // With throwOnInvalid an exception fallback is installed; otherwise invalid input maps to
        // U+FFFD, the Unicode replacement character.
        if (throwOnInvalid) {
            super.setFallbacks(null, new EncoderExceptionFallback());
        } else {
            super.setFallbacks(null, new Slot("\uFFFD"));
        }
        this.bigEndian = bigEndian;
        this.emitBom = emitBom;

        // Big-endian gets the "unicodeFFFE" names and is not flagged for mail and news display,
        // while little-endian gets the "utf-16" names and is.
        if (this.bigEndian) {
            this.webName = "unicodeFFFE";
            this.encodingName = "Unicode (Big-Endian)";
            this.bodyName = "unicodeFFFE";
            this.isMailNewsDisplay = false;
            this.headerName = "unicodeFFFE";
        } else {
            this.webName = "utf-16";
            this.encodingName = "Unicode";
            this.bodyName = "utf-16";
            this.isMailNewsDisplay = true;
            this.headerName = "utf-16";
        }
        this.codePage = 1200;
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        // index may equal chars.length, so an empty range at the very end is accepted.
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("index", getResourceString("ArgRange_Array"));
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("count", getResourceString("ArgRange_Array"));
        }
        return getByteCountForChars(count);
    }

    @Override
    public int getByteCount(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        return getByteCountForChars(s.length());
    }

    private int getByteCountForChars(int count) {
        return count << 1; // = count * 2;
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        }
        // Leaves room for one char beyond charCount, adding in long before the cast; for example,
        // 3 chars give (3 + 1) * 2 = 8.
        return ((int) (charCount + 1L)) << 1;
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        if (chars == null) {
            throw new ArgumentNullException("chars");
        }
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > chars.length) {
            throw new ArgumentOutOfRangeException("charIndex", "ArgRange_Array");
        }
        if (count < 0 || count > chars.length - index) {
            throw new ArgumentOutOfRangeException("charCount", "ArgRange_Array");
        }
        if (byteIndex < 0 || byteIndex > bytes.length) {
            throw new ArgumentOutOfRangeException("byteIndex", "ArgRange_Array");
        }

        // Capacity runs from byteIndex to the end of the array, so with 10 bytes and byteIndex 4
        // there is room for 6 bytes, or 3 chars.
        int byteCount = bytes.length - byteIndex;
        if (bytes.length == 0) {
            bytes = new byte[1];
        }

        return encodeChars(chars, index, count, bytes, byteIndex, byteCount);
    }

    /**
     * Checks that the whole output fits before anything is written, so a short buffer raises
     * ArgumentException and leaves bytes untouched. For example, 3 chars need 6 bytes, and a
     * capacity of 5 throws. The return value is the computed two bytes per char, not a figure read
     * back from the encoder.
     */
    private int encodeChars(char[] chars, int index, int count, byte[] bytes, int byteIndex, int byteCapacity) {

        int requiredByteCount = getByteCountForChars(count);

        if (byteCapacity < requiredByteCount) {
            throw new ArgumentException(getResourceString("Arg_InsufficientSpace"));
        }

        // A new encoder on each call means no state carries over from one call to the next.
        EncoderUtf16 encoder = new EncoderUtf16(bigEndian, getEncoderFallback());

        encoder.getBytes(chars, index, count, bytes, byteIndex);

        return requiredByteCount;
    }

    @Override
    public Encoder getEncoder() {
        // Returns a new adapter on each call, built from the current byte order and encoder
        // fallback.
        return new Utf16Encoder(bigEndian, getEncoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new Utf16DecoderAdapter(bigEndian, getDecoderFallback());
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }
        if (index < 0 || index > bytes.length) {
            throw new ArgumentOutOfRangeException("index", getResourceString("ArgRange_Array"));
        }
        if (count < 0 || count > bytes.length - index) {
            throw new ArgumentOutOfRangeException("count", getResourceString("ArgRange_Array"));
        }

        // Char counts depend on the content, unlike byte counts, so a decoder with the current
        // fallback does the counting.
        return new DecoderUtf16(bigEndian, getDecoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        }

        // Takes half the bytes rounded up, plus one; for example, 5 bytes give 2 + 1 + 1 = 4.
        return (int) ((byteCount >> 1) + (byteCount & 1) + 1L);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        // Delegates straight to the decoder without range checks of its own.
        return decodeChars(bytes, index, count, chars, charIndex);
    }

    @Override
    public String getString(byte[] bytes, int index, int count) {
        // A zero count returns the shared empty string without building a decoder.
        if (count == 0) {
            return Strings.EMPTY;
        }

        // A counting pass sizes the array first, so the string has exactly the decoded length, at
        // the cost of decoding the bytes twice.
        char[] chars = new char[getCharCount(bytes, index, count)];
        decodeChars(bytes, index, count, chars, 0);

        return Strings.fromChars(chars);
    }

    private int decodeChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        return new DecoderUtf16(bigEndian, getDecoderFallback()).getChars(bytes, index, count, chars, charIndex);
    }

    @Override
    public byte[] getPreamble() {
        // FE FF is the byte order mark in big-endian order and FF FE in little-endian order; a new
        // array is returned on each call.
        if (emitBom) {
            if (bigEndian) {
                return new byte[]{(byte) 0xFE, (byte) 0xFF};
            } else {
                return new byte[]{(byte) 0xFF, (byte) 0xFE};
            }
        } else {
            return new byte[0];
        }
    }

    /**
     * Wraps a DecoderUtf16 in the DecoderAdapter form that getDecoder returns.
     */
    private final static class Utf16DecoderAdapter extends DecoderAdapter {
        public Utf16DecoderAdapter(boolean bigEndian, DecoderFallback fallback) {
            super(new DecoderUtf16(bigEndian, fallback));
        }
    }

    /**
     * Wraps an EncoderUtf16 in the EncoderAdapter form that getEncoder returns.
     */
    private static class Utf16Encoder extends EncoderAdapter {
        private Utf16Encoder(boolean bigEndian, EncoderFallback fallback) {
            super(new EncoderUtf16(bigEndian, fallback));
        }
    }
}

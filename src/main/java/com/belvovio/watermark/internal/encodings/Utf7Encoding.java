/*
 * Converts between chars and UTF-7 by handing each call to a fresh EncoderUtf7 or DecoderUtf7. The
 * allowOptional flag goes to the encoder, and the current fallbacks go to both. The constructor
 * installs a private decoder fallback that turns one undecodable byte into the char of the same
 * value, served by a small buffer that yields that one char. Size limits are computed here, and
 * equality and hashing both take allowOptional into account.
 */
package com.belvovio.watermark.internal.encodings;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class Utf7Encoding extends Encoding {

    /**
     * Passed to every encoder this instance builds; it is also compared in equals and flips the
     * sign of hashCode.
     */
    private boolean allowOptional;

    public Utf7Encoding() {
        // The default constructor leaves allowOptional off.
        this(false);
    }

    public Utf7Encoding(boolean allowOptional) {
        super(65000);
        this.allowOptional = allowOptional;
        this.webName = "utf-7";
        this.encodingName = "Unicode (UTF-7)";
        this.bodyName = "utf-7";
        this.isBrowserDisplay = true;
        this.isBrowserSave = true;
        this.headerName = "utf-7";
        this.codePage = 1200;
        // Replaces the decoder fallback with the byte-to-char one below, while the encoder
        // fallback stays as the base class sets it.
        setDecoderFallback(new Utf7DecoderFallback());
    }

    @Override
    public int getByteCount(char[] chars, int index, int count) {
        return new com.belvovio.watermark.internal.encoders.EncoderUtf7(allowOptional, getEncoderFallback()).getByteCount(chars, index, count);
    }

    @Override
    public int getBytes(char[] chars, int index, int count, byte[] bytes, int byteIndex) {
        return new com.belvovio.watermark.internal.encoders.EncoderUtf7(allowOptional, getEncoderFallback()).getBytes(chars, index, count, bytes, byteIndex);
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new com.belvovio.watermark.internal.decoders.DecoderUtf7(getDecoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int index, int count, char[] chars, int charIndex) {
        return new com.belvovio.watermark.internal.decoders.DecoderUtf7(getDecoderFallback()).getChars(bytes, index, count, chars, charIndex);
    }

    @Override
    public Encoder getEncoder() {
        return new Utf7Encoder(allowOptional, getEncoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new Utf7DecoderAdapter(getDecoderFallback());
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        // Allows three bytes per char plus two; for example, 4 chars give 14.
        return (charCount * 3) + 2;
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        // An empty input still reports room for one char, so 0 bytes give 1 and 7 bytes give 7.
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        // 1 output char for each input byte.
        return byteCount == 0 ? 1 : byteCount;
    }


    @Override
    public int hashCode() {
        int hash = super.hashCode();
        // Negating the hash separates the two allowOptional settings when the base hash is the
        // same, though a base hash of 0 stays 0.
        return allowOptional ? -hash : hash;
    }

    @Override
    public boolean equals(Object value) {
        // Null and any other type compare unequal; otherwise allowOptional and both fallbacks must
        // match.
        Utf7Encoding other = value instanceof Utf7Encoding ? (Utf7Encoding) value : null;
        return other != null
                && this.allowOptional == other.allowOptional
                && this.getEncoderFallback().equals(other.getEncoderFallback())
                && this.getDecoderFallback().equals(other.getDecoderFallback());
    }

    /**
     * Holds at most one pending char: remaining is -1 when idle, 1 after a successful fallback,
     * and drops by one on each getNextChar call.
     */
    private static class Utf7DecoderFallbackBuffer extends com.belvovio.watermark.internal.encodings.DecoderFallbackBuffer {
        private char fallbackChar;
        private int remaining;

        private int fallbackLength;

        public Utf7DecoderFallbackBuffer() {
            fallbackChar = 0;
            remaining = -1;
        }

        @Override
        public void reset() {
            remaining = -1;
        }

        @Override
        public int getRemaining() {
            // Hides the -1 idle marker, so callers see 0 instead.
            return this.remaining > 0 ? remaining : 0;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index) {
            if (bytesUnknown == null) {
                throw new ArgumentNullException("bytesUnknown");
            }

            if (index < 0 || bytesUnknown.length < index) {
                throw new ArgumentOutOfRangeException("index");
            }

            // A pending or just-drained buffer refuses a second fallback until reset, or until
            // getNextChar has pushed remaining back below zero.
            if (remaining >= 0) {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            }

            // Exactly one byte is accepted per fallback.
            if (bytesUnknown.length != 1) {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            }
            // Masking maps the signed byte into 0 to 255, so byte 0x80 becomes char U+0080.
            fallbackChar = (char) (bytesUnknown[0] & 0xFF);
            // A zero byte yields no fallback char, and the call returns false with the buffer
            // still idle.
            if (fallbackChar == 0)
                return false;

            this.remaining = 1;
            this.fallbackLength = 1;

            return true;
        }

        @Override
        public char getNextChar() {
            // Uses a post-decrement: with remaining at 1, the first call returns the char and
            // leaves 0, and the next returns 0 and leaves -1, which is idle again.
            if (remaining-- > 0) {
                return fallbackChar;
            } else {
                return 0;
            }
        }
    }

    /**
     * Declares at most one char per fallback, which matches what the buffer can hold.
     */
    private static class Utf7DecoderFallback extends com.belvovio.watermark.internal.encoding.DecoderFallback {
        @Override
        public int getMaxCharCount() {
            return 1;
        }

        @Override
        public com.belvovio.watermark.internal.encodings.DecoderFallbackBuffer createFallbackBuffer() {
            return new Utf7DecoderFallbackBuffer();
        }
    }

    /**
     * Wraps a DecoderUtf7 with the given fallback for getDecoder.
     */
    private static class Utf7DecoderAdapter extends com.belvovio.watermark.internal.decoders.DecoderAdapter {

        private Utf7DecoderAdapter(DecoderFallback fallback) {
            super(new com.belvovio.watermark.internal.decoders.DecoderUtf7(fallback));
        }
    }

    /**
     * Wraps an EncoderUtf7 carrying allowOptional for getEncoder.
     */
    private static class Utf7Encoder extends com.belvovio.watermark.internal.encoders.EncoderAdapter {

        private Utf7Encoder(boolean allowOptional, EncoderFallback fallback) {
            super(new com.belvovio.watermark.internal.encoders.EncoderUtf7(allowOptional, fallback));
        }
    }
}

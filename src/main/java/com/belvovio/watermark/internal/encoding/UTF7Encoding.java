/*
 * A UTF-7 Encoding that hands each count or conversion to a new UTF7EncoderCore, configured by
 * allowOptionals, or to a new UTF7DecoderCore; getEncoder and getDecoder wrap the same cores for
 * stateful use. The constructor installs UTF7DecoderFallback through setEncoderFallback, and the
 * decoding paths read it back with getEncoderFallback. The encoding paths use getDecoderFallback.
 */
package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

public class UTF7Encoding extends Encoding {
    private boolean allowOptionals = false;

    private static class UTF7DecoderFallbackBuffer extends FallbackBuffer {
        private char fallbackChar = 0;
        /**
         * remaining is -1 when idle and 1 after a fallback, and it counts down as getNextChar
         * hands out characters.
         */
        private int remaining = -1;
        private int pending;

        @Override
        public void reset() {
            this.remaining = -1;
        }

        @Override
        public int getMaxCharCount() {
            return this.remaining > 0 ? this.remaining : 0;
        }

        @Override
        public boolean fallback(byte[] bytesUnknown, int index) {
            if (bytesUnknown == null) {
                throw new ArgumentNullException("bytesUnknown");
            } else if (index < 0 || bytesUnknown.length < index) {
                throw new ArgumentOutOfRangeException("index");
            } else if (this.remaining >= 0) {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Can't have recursive fallbacks");
            } else if (bytesUnknown.length != 1) {
                throw new ArgumentException("[UTF7DecoderFallbackBuffer.Fallback] Only possible fallback case should be 1 unknown byte");
            } else {
                // Masking turns the signed byte into 0..255, so byte -61 becomes char 195; a zero
                // byte gives no replacement and returns false.
                this.fallbackChar = (char) (bytesUnknown[0] & 255);
                if (this.fallbackChar == 0) {
                    return false;
                } else {
                    this.remaining = 1;
                    this.pending = 1;
                    return true;
                }
            }
        }

        @Override
        public char getNextChar() {
            // Post-decrement: returns fallbackChar while remaining was above 0, and char 0
            // otherwise.
            return this.remaining-- > 0 ? this.fallbackChar : 0;
        }
    }

    /**
     * Each fallback yields at most one char, and each createDecoder call returns its own buffer.
     */
    private static class UTF7DecoderFallback extends EncoderFallback {
        @Override
        public int getMaxCharCount() {
            return 1;
        }

        @Override
        public FallbackBuffer createDecoder() {
            return new UTF7DecoderFallbackBuffer();
        }
    }

    private static class UTF7DecoderWrapper extends DecoderBase {
        private UTF7DecoderWrapper(EncoderFallback fallback1) {
            super(new UTF7DecoderCore(fallback1));
        }
    }

    private static class UTF7EncoderWrapper extends EncoderBase {
        private UTF7EncoderWrapper(boolean allowOptionals, DecoderFallback fallback1) {
            super(new UTF7EncoderCore(allowOptionals, fallback1));
        }
    }

    public UTF7Encoding() {
        this(false);
    }

    public UTF7Encoding(boolean allowOptionals) {
        super(65000);
        this.allowOptionals = allowOptionals;
        this.bodyName = "utf-7";
        this.encodingName = "Unicode (UTF-7)";
        this.headerName = "utf-7";
        // These flags and the fallback code page are set directly on the base fields. The fallback
        // installed next is the one the decoding paths use.
        this.isSingleByte = true;
        this.isBrowserDisplay = true;
        this.displayName = "utf-7";
        this.fallbackCodePage = 1200;
        setEncoderFallback(new UTF7DecoderFallback());
    }

    @Override
    public Encoder getEncoder() {
        return new UTF7EncoderWrapper(this.allowOptionals, getDecoderFallback());
    }

    @Override
    public Decoder getDecoder() {
        return new UTF7DecoderWrapper(getEncoderFallback());
    }

    @Override
    public int getByteCount(char[] theChars, int theIndex, int theCount) {
        // No argument checks are made here before delegating.
        return new UTF7EncoderCore(this.allowOptionals, getDecoderFallback()).getByteCount(theChars, theIndex, theCount);
    }

    @Override
    public int getBytes(char[] theChars, int theCharIndex, int theCharCount, byte[] theBytes, int theByteIndex) {
        return new UTF7EncoderCore(this.allowOptionals, getDecoderFallback()).getBytes(theChars, theCharIndex, theCharCount, theBytes, theByteIndex);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        } else {
            // Up to three bytes per char plus two; for 4 chars this gives 4 * 3 + 2 = 14.
            return charCount * 3 + 2;
        }
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        } else {
            // One char per byte, but an input of zero bytes still reports 1.
            return byteCount == 0 ? 1 : byteCount;
        }
    }

    @Override
    public int hashCode() {
        int hash = super.hashCode();
        // Negating the base hash when allowOptionals is set keeps equal objects, which share that
        // flag, on equal hashes.
        return this.allowOptionals ? -hash : hash;
    }

    @Override
    public boolean equals(Object value) {
        UTF7Encoding that = value instanceof UTF7Encoding ? (UTF7Encoding) value : null;
        // Equality compares allowOptionals and both fallbacks; neither the base class equals nor
        // the code page is consulted.
        return that != null && this.allowOptionals == that.allowOptionals && this.getDecoderFallback().equals(that.getDecoderFallback()) && this.getEncoderFallback().equals(that.getEncoderFallback());
    }

    @Override
    public int getCharCount(byte[] bytes, int index, int count) {
        return new UTF7DecoderCore(getEncoderFallback()).getCharCount(bytes, index, count);
    }

    @Override
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new UTF7DecoderCore(getEncoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }
}

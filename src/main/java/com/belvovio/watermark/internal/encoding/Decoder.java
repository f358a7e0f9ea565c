package com.belvovio.watermark.internal.encoding;

/**
 * Turns a sequence of bytes, possibly split over several calls, into characters. A decoder keeps
 * the state of a sequence that a call leaves unfinished until a call with flush set, or
 * {@link #reset()}.
 */
public abstract class Decoder {
    private EncoderFallback fallback = new EncoderReplacementFallback();

    protected Decoder() {
    }

    /** Sets what is put in place of bytes that cannot be decoded. */
    public void setFallback(EncoderFallback fallback) {
        if (fallback == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentNullException();
        }
        this.fallback = fallback;
    }

    /** The fallback set for bytes that cannot be decoded. */
    public EncoderFallback getFallback() {
        return fallback;
    }

    /** The number of characters that decoding the bytes would produce. */
    public abstract int getCharCount(byte[] bytes, int index, int count);

    /** Same as {@link #getCharCount(byte[], int, int)}; subclasses that keep state use flush. */
    public int getCharCount(byte[] bytes, int index, int count, boolean flush) {
        return getCharCount(bytes, index, count);
    }

    /** Decodes the bytes into chars from charIndex; returns the number of characters written. */
    public abstract int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex);

    /** Same as {@link #getChars(byte[], int, int, char[], int)}; subclasses that keep state use flush. */
    public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex, boolean flush) {
        return getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /** Drops any state kept from an unfinished sequence. */
    public void reset() {
    }
}

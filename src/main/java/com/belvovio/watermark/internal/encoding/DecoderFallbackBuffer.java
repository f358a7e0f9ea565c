package com.belvovio.watermark.internal.encoding;

/**
 * The characters to encode in place of one that cannot be encoded: {@link #fallback(char, int)}
 * starts them, {@link #getNextChar()} hands them out ('\0' when none is left).
 */
public abstract class DecoderFallbackBuffer {
    protected DecoderFallbackBuffer() {
    }

    /** The number of characters still to hand out. */
    public abstract int getMaxCharCount();

    /** Starts the replacement of the character at index; false when it is replaced by nothing. */
    public abstract boolean fallback(char data, int index);

    public abstract char getNextChar();

    public void reset() {
    }
}

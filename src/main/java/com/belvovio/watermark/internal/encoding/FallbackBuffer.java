/*
 * Contract for a buffer that accepts unknown bytes through fallback and then hands out replacement
 * characters one by one through getNextChar; reset does nothing unless overridden.
 */
package com.belvovio.watermark.internal.encoding;

public abstract class FallbackBuffer {
    protected FallbackBuffer() {
    }

    public void reset() {
    }

    public abstract int getMaxCharCount();

    public abstract boolean fallback(byte[] bytes, int i);

    public abstract char getNextChar();
}

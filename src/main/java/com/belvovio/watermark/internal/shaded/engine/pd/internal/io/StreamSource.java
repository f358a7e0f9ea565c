package com.belvovio.watermark.internal.shaded.engine.pd.internal.io;

/**
 * The bytes of an image file, read at any position.
 */
public class StreamSource {
    private final byte[] data;

    public StreamSource(byte[] data) {
        this.data = data;
    }

    public long getLength() {
        return this.data.length;
    }

    /**
     * Copies up to count bytes from the position into the buffer; gives how many were copied (0
     * past the end).
     */
    public int read(long position, byte[] buffer, int offset, int count) {
        if (position < 0 || position >= this.data.length) {
            return 0;
        }
        int n = (int) Math.min(count, this.data.length - position);
        System.arraycopy(this.data, (int) position, buffer, offset, n);
        return n;
    }
}

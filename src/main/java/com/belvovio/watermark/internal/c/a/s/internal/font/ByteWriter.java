/*
 * Fills a fixed-size byte array front to back; the constructor argument is the capacity, and
 * writing past it throws ArrayIndexOutOfBoundsException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class ByteWriter {
    private byte[] buffer;
    private int position;

    public ByteWriter(int offset) {
        this.buffer = new byte[offset];
    }

    public final void write(byte data) {
        this.buffer[this.position++] = data;
    }

    public final byte[] toArray() {
        return this.buffer;
    }

    public final int getPosition() {
        return this.position;
    }
}

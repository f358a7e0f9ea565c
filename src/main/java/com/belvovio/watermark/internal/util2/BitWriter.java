/*
 * Fills a caller's byte array one bit at a time. setBit marks the bit under the mask, nextBit
 * either moves the mask or stores the full byte and starts the next one, and flush stores a partly
 * filled byte.
 */
package com.belvovio.watermark.internal.util2;

/*
 * Writes a byte buffer bit by bit, starting with the most significant bit of each byte.
 */
public class BitWriter {
    public BitWriter(byte[] buf) {
        this.buffer = buf;
        this.reset();
    }

    public final void setBit() {
        this.current += (byte) this.mask & 0xFF;
    }

    public final void nextBit() {
        if (this.isByteFull()) {
            this.writeCurrent();
            this.startAt(this.getIndex() + 1);
        } else {
            this.mask >>= 1;
        }
    }

    public final void flush() {
        // Stores the byte only once the mask has moved off 0x80 and the index is inside the
        // buffer; otherwise flush does nothing.
        if ((this.mask != 0x80) && (this.index < this.buffer.length)) {
            this.writeCurrent();
        }
    }

    private void reset() {
        this.mask = 0x80;
        this.current = 0;
    }

    private byte[] buffer;

    private void writeCurrent() {
        this.buffer[this.getIndex()] = (byte) this.current;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void startAt(int index) {
        this.flush();
        this.reset();
        this.index = index;
    }

    private int index;
    private int current;
    private int mask;

    private boolean isByteFull() {
        return this.mask == 0x01;
    }
}

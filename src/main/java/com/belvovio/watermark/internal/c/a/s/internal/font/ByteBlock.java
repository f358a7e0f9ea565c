/*
 * Wraps one byte array; setData keeps the array it is given and getData returns that same array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class ByteBlock {
    private byte[] data;

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(byte[] value) {
        this.data = value;
    }
}

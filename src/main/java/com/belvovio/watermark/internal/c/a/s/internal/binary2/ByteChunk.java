/*
 * Holds a byte array and returns the same reference that was passed in.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

class ByteChunk
{
    private byte[] data;

    public ByteChunk(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return this.data;
    }
}

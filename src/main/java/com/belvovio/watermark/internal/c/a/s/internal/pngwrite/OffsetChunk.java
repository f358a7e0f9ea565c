/*
 * Holds a value set through setValue and serializes it, together with a tag, into a six-byte body
 * through ByteConverter's writeLong and writeUShort.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;

/**
 * Chunk carrying a 16-bit value.
 */
public class OffsetChunk extends FixedChunk
{
    private int value;
    
    public void setValue(int value)
    {
        this.value = value;
    }
    
    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[6];
        ByteConverter.writeLong(1649100612, data, 0);
        ByteConverter.writeUShort(this.value, data, 2);
        return data;
    }
}

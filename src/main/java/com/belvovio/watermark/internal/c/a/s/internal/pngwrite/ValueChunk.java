/*
 * Serializes one value as a five-byte body: four tag bytes, then the value narrowed to one byte,
 * so writeTo writes a length of 1.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Chunk to hold some numeric value.
 */
public class ValueChunk extends FixedChunk
{
    private int value;
    
    public void setValue(int value)
    {
        this.value = value;
    }

    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[5];
        ByteConverter.writeLong(1649100612, data, 0);
        data[4] = TypeUtils.castToByte(value, 9);
        return data;
    }
}

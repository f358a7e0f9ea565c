/*
 * Serializes X, Y and a unit as a 13-byte body: four tag bytes, X and Y as four-byte ints at
 * offsets 4 and 8, and the unit as the last byte. The written length is 9. Any value whose setter
 * was not called is written as zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Chunk carrying X and Y values and a unit.
 */
public class PositionChunk extends ChunkSerializer
{
    private int x;
    private int y;
    private int unit;
    
    public void setX(int x)
    {
        this.x = x;
    }
    
    public void setY(int y)
    {
        this.y = y;
    }
    
    public void setUnit(int unit)
    {
        this.unit = unit;
    }

    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[13];
        ByteConverter.writeLong(1883789683, data, 0);
        ByteConverter.writeInt(TypeUtils.castToInt(this.x, 9), data, 4);
        ByteConverter.writeInt(TypeUtils.castToInt(this.y, 9), data, 8);
        data[data.length - 1] = TypeUtils.castToByte(this.unit, 9);
        return data;
    }
}

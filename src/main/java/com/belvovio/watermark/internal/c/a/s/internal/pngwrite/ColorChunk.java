/*
 * Serializes a colour as a 10-byte chunk body: four tag bytes, then red, green and blue, each as a
 * two-byte value.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pngwrite;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.ByteConverter;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Color of some element.
 */
public class ColorChunk extends FixedChunk
{
    private int value;
    
    public int getValue()
    {
        return value;
    }
    
    public void setValue(int value)
    {
        this.value = value;
    }

    @Override
    protected byte[] toBytes()
    {
        final byte[] data = new byte[10];
        ByteConverter.writeLong(1649100612, data, 0);
        final int color = this.getValue();
        final int r = TypeUtils.castToInt(color >> 16 & 0xFF, 9);
        final int g = TypeUtils.castToInt(color >> 8 & 0xFF, 9);
        final int b = TypeUtils.castToInt(color & 0xFF, 9);
        // The channels go at odd indexes and bytes 4, 6 and 8 stay zero. Colour 0x12AB34 puts 0x12
        // at 5, 0xAB at 7 and 0x34 at 9.
        data[5] = TypeUtils.castToByte(r, 8);
        data[7] = TypeUtils.castToByte(g, 8);
        data[9] = TypeUtils.castToByte(b, 8);
        return data;
    }
}

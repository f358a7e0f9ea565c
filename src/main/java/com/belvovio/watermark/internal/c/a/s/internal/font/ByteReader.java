/*
 * Reads big-endian values from a byte array through one cursor. Each read starts at the current
 * position and moves it past the bytes it consumed, so the wider reads are built from narrower
 * reads taken in sequence. The reads do no bounds check of their own, so reading past the end of
 * the array raises ArrayIndexOutOfBoundsException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;

class ByteReader
{
    private int position;
    private byte[] data;
    
    public final int getPosition()
    {
        return position;
    }
    
    /**
     * Accepts 0 through data.length inclusive, where data.length marks the end of the input. With
     * a 10-byte array, 10 is accepted and 11 throws.
     */
    public final void setPosition(int value)
    {
        if (value < 0)
        {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (value > data.length)
        {
            throw new ArgumentException("Position is out of input bounds");
        }
        position = value;
    }
    
    public final int getLength()
    {
        return data.length;
    }
    
    public ByteReader(byte[] data)
    {
        this.data = data;
    }

    
    
    public final long readLong()
    {
        // Makes two readOffset calls, so eight bytes are consumed; the first call's result is
        // shifted into the upper 32 bits.
        return (TypeUtils.toLong(readOffset(), 10) << 32) | TypeUtils.toLong(readOffset(), 10);
    }
    
    public final long readOffset()
    {
        // Combines two readUShort results and consumes four bytes. The first call runs before the
        // second, so the earlier pair of bytes becomes the half shifted left by 16.
        return TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(TypeUtils.castToInt(readUShort(), 8), 10) << 16, 10), 10) | TypeUtils.castToInt(readUShort(), 8), 10);
    }
    
    public final int readInt()
    {
        // The byte at position is shifted 24 places, making it the most significant of the four.
        int i = (TypeUtils.castToInt(data[position], 6) << 24) | (TypeUtils.castToInt(data[position + 1], 6) << 16) | (TypeUtils.castToInt(data[position + 2], 6) << 8) | TypeUtils.castToInt(data[position + 3], 6);
        position += 4;
        return i;
    }
    
    public final int readUInt16()
    {
        return readUShort();
    }

    public final void seek(int value)
    {
        setPosition(value);
    }

    public final int readUShort()
    {
        int value = TypeUtils.mask((TypeUtils.toUnsignedInt(data[position], 6) << 8) | TypeUtils.toUnsignedInt(data[position + 1], 6), 9);
        position += 2;
        return value;
    }
    
    public final short readShort()
    {
        // The cast to short keeps only the low 16 bits, so a pair whose first byte has its top bit
        // set comes back negative.
        short s = (short) ((TypeUtils.toUnsignedInt(data[position], 6) << 8) | TypeUtils.toUnsignedInt(data[position + 1], 6));
        position += 2;
        return s;
    }
    
    public final byte readByte()
    {
        byte b = data[position];
        position++;
        return b;
    }


}

/*
 * Writes big-endian values into a byte array supplied by the caller, through one cursor that each
 * write advances by the number of bytes written. The byte order matches the reads in ByteReader.
 * The writes check no bounds, so the buffer must already be large enough, or
 * ArrayIndexOutOfBoundsException is raised.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;

class ByteWriter2
{
    private byte[] buffer;
    private int position;
    
    public final int getPosition()
    {
        return position;
    }
    
    public final void setPosition(int value)
    {
        // Allows 0 through buffer.length, where buffer.length is the position just past the last
        // byte.
        if (value < 0)
        {
            throw new ArgumentException("Position cannot be less than zero");
        }
        if (value > buffer.length)
        {
            throw new ArgumentException("Position is out of output bounds");
        }
        position = value;
    }
    
    public ByteWriter2(byte[] buffer)
    {
        this.buffer = buffer;
    }
    
    public final void writeInt(int i)
    {
        // Stores the most significant byte first: 0x01020304 is stored as 01 02 03 04.
        buffer[position] = (byte) ((i >> 24) & 0xff);
        buffer[position + 1] = (byte) ((i >> 16) & 0xff);
        buffer[position + 2] = (byte) ((i >> 8) & 0xff);
        buffer[position + 3] = (byte) (i & 0xff);
        position += 4;
    }
    
    public final void writeLong(long l)
    {
        // Only shifts of 24, 16, 8 and 0 are applied, so four bytes are written and the position
        // moves by 4. This is the same width that readOffset consumes.
        buffer[position] = TypeUtils.toByte((TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(l, 10) >> 24, 10) & 0xffL, 10)), 10);
        buffer[position + 1] = TypeUtils.toByte((TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(l, 10) >> 16, 10) & 0xffL, 10)), 10);
        buffer[position + 2] = TypeUtils.toByte((TypeUtils.toLong(TypeUtils.toLong(TypeUtils.toLong(l, 10) >> 8, 10) & 0xffL, 10)), 10);
        buffer[position + 3] = TypeUtils.toByte((TypeUtils.toLong(TypeUtils.toLong(l, 10) & 0xffL, 10)), 10);
        position += 4;
    }

    
    public final void writeShort(short s)
    {
        // The & 0xff keeps one byte from each shift, so s = -2 is written as FF FE.
        buffer[position] = (byte) ((s >> 8) & 0xff);
        buffer[position + 1] = (byte) (s & 0xff);
        position += 2;
    }
    
    public final void writeUShort(int i)
    {
        buffer[position] = (byte) ((TypeUtils.mask(i, 8) >> 8) & 0xff);
        buffer[position + 1] = (byte) (TypeUtils.toUnsignedInt(i, 8) & 0xff);
        position += 2;
    }
    
    public final void writeByte(byte b)
    {
        buffer[position] = b;
        position++;
    }

}

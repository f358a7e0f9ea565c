/*
 * Holds a 32-bit flags word, six floats and a reserved byte as a record typed 61753, which
 * ContainerObject returns from getTransform. readFields and writeTo share one 32-byte layout:
 * flags, the six floats as raw bit patterns in m11, m12, m21, m22, dx, dy order, the reserved byte
 * and three padding bytes. The flag accessors test or flip one of the four low bits of flags at a
 * time.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.system.BitConverter;

public class TransformRecord2 extends MetafileRecord
{
    /**
     * Written back with every bit as read, except the bits the setters change.
     */
    private int flags;

    private float m11;

    private float m12;

    private float m21;

    private float m22;

    private float dx;

    private float dy;

    /**
     * A single byte stored after the floats, read and written unchanged.
     */
    private byte reserved;

    public TransformRecord2()
    {
        // Uses the same castToInt32 call that ContainerObject uses for its lookup, so findChild
        // can match this record.
        getHeader().setRecordType(TypeUtils.castToInt32(61753, 9));
    }

    @Override
    protected void readFields(BinaryReader reader)
    {

        flags = reader.readInt32();
        // Each unsigned 32-bit pattern is turned into bytes and read back as a float, which
        // reinterprets the bits rather than converting the number; pattern 0x3F800000 gives 1.0.
        m11 = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        m12 = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        m21 = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        m22 = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        dx = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        dy = BitConverter.toSingle(BitConverter.getBytesUInt32(reader.readUInt32()), 0);
        reserved = reader.readByte();
        // Skips three padding bytes, so the body totals 4 + 24 + 1 + 3 = 32 bytes, the value
        // getSize returns.
        reader.readBytes(3);
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        writer.writeInt32(flags);
        // Mirrors readFields: each float's bits are written as an unsigned 32-bit value in the
        // same field order.
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(m11), 0)), 10));
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(m12), 0)), 10));
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(m21), 0)), 10));
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(m22), 0)), 10));
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(dx), 0)), 10));
        writer.writeUInt32(TypeUtils.castToUInt32((BitConverter.toUInt32(BitConverter.getBytesSingle(dy), 0)), 10));
        writer.writeByte(reserved);
        // Three zero bytes pad the record to 32 bytes; padding read earlier is not kept.
        writer.writeByte(TypeUtils.castToByte(0, 9));
        writer.writeByte(TypeUtils.castToByte(0, 9));
        writer.writeByte(TypeUtils.castToByte(0, 9));
    }

    @Override
    public int getSize()
    {
        return 32;
    }

    public float getM11()
    {
        return m11;
    }

    public void setM11(float value)
    {
        m11 = value;
    }

    public float getM12()
    {
        return m12;
    }

    public void setM12(float value)
    {
        m12 = value;
    }

    public float getM21()
    {
        return m21;
    }

    public void setM21(float value)
    {
        m21 = value;
    }

    public float getM22()
    {
        return m22;
    }

    public void setM22(float value)
    {
        m22 = value;
    }

    public float getDx()
    {
        return dx;
    }

    public void setDx(float value)
    {
        dx = value;
    }

    public float getDy()
    {
        return dy;
    }

    public void setDy(float value)
    {
        dy = value;
    }

    /**
     * The flags (MS-PPT TimeScaleBehaviorAtom): bit 0 the scale by (m11, m12) is given, bit 1 the
     * scale from (m21, m22), bit 2 the scale to (dx, dy), bit 3 the zoom contents (the reserved
     * byte).
     */
    public int getFlags()
    {
        return flags;
    }

    public byte getReserved()
    {
        return reserved;
    }

    public void setReserved(byte value)
    {
        reserved = value;
    }

    /**
     * Tests bit 0 only. Flags 0b1010 give false here and true from getFlag2.
     */
    public boolean getFlag1()
    {
        return (flags & 1) == 1;
    }

    /**
     * Sets or clears bit 0 alone; the setters for values 2, 4 and 8 do the same on their own bits.
     */
    public void setFlag1(boolean value)
    {
        if (value)
            flags |= 1;
        else
            flags &= ~1;
    }

    public boolean getFlag2()
    {
        return (flags & 2) == 2;
    }

    public void setFlag2(boolean value)
    {
        if (value)
            flags |= 2;
        else
            flags &= ~2;
    }

    /**
     * Tests bit 2, the value 4.
     */
    public boolean isFlag4()
    {
        return (flags & 4) == 4;
    }

    public void setFlag4(boolean value)
    {
        if (value)
            flags |= 4;
        else
            flags &= ~4;
    }

    public boolean isFlag8()
    {
        return (flags & 8) == 8;
    }

    public void setFlag8(boolean value)
    {
        if (value)
            flags |= 8;
        else
            flags &= ~8;
    }

}

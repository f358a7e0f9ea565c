package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeAnimateBehaviorAtom record (MS-PPT 2.13.24, type 61748, 0xF134): the calculation mode, the
 * flags telling which properties are used (by 0x1, from 0x2, to 0x4, calculation mode 0x8, animation
 * values 0x10, value type 0x20) and the value type. The accessors name the calculation mode the node
 * type, the value type the effect index, and by, from and to the target, animation and unit names.
 */
public class Record61748 extends PrimitiveBase {
    public Record61748() {
        super(61748);
    }

    private long calcMode;
    private int flags;
    private long valueType;

    public long getNodeType() {
        return this.calcMode;
    }

    public void setNodeType(long value) {
        this.calcMode = value & 0xFFFFFFFFL;
    }

    public long getEffectIndex() {
        return this.valueType;
    }

    public void setEffectIndex(long value) {
        this.valueType = value & 0xFFFFFFFFL;
    }

    /**
     * The flags: which properties are used (by 0x1, from 0x2, to 0x4, calculation mode 0x8,
     * animation values 0x10, value type 0x20).
     */
    public int getFlags() {
        return this.flags;
    }

    public void setHasTargetName(boolean value) {
        setFlag(0x1, value);
    }

    public void setHasAnimName(boolean value) {
        setFlag(0x2, value);
    }

    public void setHasUnitName(boolean value) {
        setFlag(0x4, value);
    }

    public void setHasNodeType(boolean value) {
        setFlag(0x8, value);
    }

    public void setHasValueList(boolean value) {
        setFlag(0x10, value);
    }

    public void setHasEffectIndex(boolean value) {
        setFlag(0x20, value);
    }

    private void setFlag(int mask, boolean value) {
        this.flags = value ? this.flags | mask : this.flags & ~mask;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 12) {
            this.calcMode = reader.readUInt32();
            this.flags = reader.readInt32();
            this.valueType = reader.readUInt32();
            reader.skipBytes(length - 12);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.calcMode);
        writer.writeInt(this.flags);
        writer.writeUInt32(this.valueType);
    }

    @Override
    public int getSize() {
        return 12;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The OfficeArtFSP record (MS-ODRAW 2.2.40, type 61450, 0xF00A): the shape type in recInstance
 * (recVer 2), the shape id and the shape flags (group 0x1, child 0x2, patriarch 0x4, deleted 0x8,
 * OLE shape 0x10, has master 0x20, flipped horizontally 0x40 and vertically 0x80, connector 0x100,
 * has anchor 0x200, background 0x400, has shape type 0x800).
 */
public class Record61450 extends PrimitiveBase {
    public Record61450() {
        super(61450);
    }

    private long shapeId;
    private int flags;

    public long getShapeId() {
        return this.shapeId;
    }

    public void setShapeId(long value) {
        this.shapeId = value & 0xFFFFFFFFL;
    }

    public void setShapeType(int value) {
        getHeader().setInstance((short) value);
    }

    /** The shape type (recInstance), as the shape loader reads it. */
    public int getType() {
        return getHeader().getInstance() & 0xFFF;
    }

    /** The shape identifier (spid), as the shape loader reads it. */
    public long getId() {
        return getShapeId();
    }

    public boolean isChild() {
        return (this.flags & 0x2) != 0;
    }

    public void setGroup(boolean value) {
        setFlag(0x1, value);
    }

    public void setChild(boolean value) {
        setFlag(0x2, value);
    }

    public void setPatriarch(boolean value) {
        setFlag(0x4, value);
    }

    public void setDeleted(boolean value) {
        setFlag(0x8, value);
    }

    public void setOleShape(boolean value) {
        setFlag(0x10, value);
    }

    public void setHaveMaster(boolean value) {
        setFlag(0x20, value);
    }

    public void setFlipH(boolean value) {
        setFlag(0x40, value);
    }

    public void setFlipV(boolean value) {
        setFlag(0x80, value);
    }

    public void setConnector(boolean value) {
        setFlag(0x100, value);
    }

    public void setHaveAnchor(boolean value) {
        setFlag(0x200, value);
    }

    public void setBackground(boolean value) {
        setFlag(0x400, value);
    }

    public void setHaveShapeType(boolean value) {
        setFlag(0x800, value);
    }

    private void setFlag(int mask, boolean value) {
        this.flags = value ? this.flags | mask : this.flags & ~mask;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 8) {
            this.shapeId = reader.readUInt32();
            this.flags = reader.readInt32();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.shapeId);
        writer.writeInt(this.flags);
    }

    @Override
    public int getSize() {
        getHeader().setVersion((byte) 2);
        return 8;
    }
}

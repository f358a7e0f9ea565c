package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The OfficeArtFDG record (MS-ODRAW 2.2.49, type 61448, 0xF008): the drawing id in recInstance, the
 * number of shapes in the drawing and the last shape id given, unsigned 32-bit integers.
 */
public class Record61448 extends PrimitiveBase {
    public Record61448() {
        super(61448);
    }

    private long shapeCount;
    private long lastShapeId;

    public void setDrawingId(int value) {
        getHeader().setInstance((short) value);
    }

    /** The drawing id, in recInstance. */
    public int getDrawingId() {
        return getHeader().getInstance() & 0xFFF;
    }

    /** csp: the number of shapes in the drawing. */
    public long getShapeCount() {
        return this.shapeCount;
    }

    public void setShapeCount(long value) {
        this.shapeCount = value & 0xFFFFFFFFL;
    }

    /** spidCur: the last shape id given in the drawing. */
    public long getLastShapeId() {
        return this.lastShapeId;
    }

    public void setLastShapeId(long value) {
        this.lastShapeId = value & 0xFFFFFFFFL;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 8) {
            this.shapeCount = reader.readUInt32();
            this.lastShapeId = reader.readUInt32();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.shapeCount);
        writer.writeUInt32(this.lastShapeId);
    }

    @Override
    public int getSize() {
        return 8;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The VisualShapeAtom of a shape record (MS-PPT 2.13.24, type 11003, 0x2AFB): the element of a shape
 * an animation targets. type is a TimeVisualElementEnum (0 the shape, 2 a text range, 6 the shape
 * only, its background), refType an ElementTypeEnum (1 a shape), id the shape identifier, and data1
 * and data2 the first and last character of a text range (0xFFFFFFFF when the target is not one).
 */
public class FormatType22 extends PrimitiveBase {
    private static final int BODY_SIZE = 20;

    private int type;
    private int refType = 1;
    private int id;
    private int data1 = -1;
    private int data2 = -1;

    public FormatType22() {
        super(11003);
    }

    /** The visual element type (TimeVisualElementEnum). */
    public int getRangeType() {
        return type;
    }

    public void setType(int value) {
        type = value;
    }

    /** The shape identifier, unsigned. */
    public long getShapeId() {
        return id & 0xffffffffL;
    }

    public void setShapeId(long value) {
        id = (int) value;
    }

    /** The first character of the text range (data1). */
    public int getStartIndex() {
        return data1;
    }

    public void setStartIndex(int value) {
        data1 = value;
    }

    /** The last character of the text range (data2). */
    public int getEndIndex() {
        return data2;
    }

    public void setEndIndex(int value) {
        data2 = value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= BODY_SIZE) {
            type = reader.readInt32();
            refType = reader.readInt32();
            id = reader.readInt32();
            data1 = reader.readInt32();
            data2 = reader.readInt32();
            reader.skipBytes(length - BODY_SIZE);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt32(type);
        writer.writeInt32(refType);
        writer.writeInt32(id);
        writer.writeInt32(data1);
        writer.writeInt32(data2);
    }

    @Override
    public int getSize() {
        return BODY_SIZE;
    }
}

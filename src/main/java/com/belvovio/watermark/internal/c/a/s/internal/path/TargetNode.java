package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * A VisualShapeAtom (MS-PPT, type 11003, 0x2AFB): the element an animation behaviour targets. type
 * is a TimeVisualElementEnum (0 the shape, 2 a text range, 3 audio, 5 a chart element, 6 the shape
 * only, its background), refType an ElementTypeEnum (1 a shape, 2 a sound), id the shape or sound
 * identifier, data1 and data2 the first and last character of a text range or the chart element's
 * kind and index (0xFFFFFFFF where unused). 20 bytes.
 */
public class TargetNode extends PrimitiveBase {
    private static final int BODY_SIZE = 20;

    private int type;
    private int refType = 1;
    private int id;
    private int data1 = -1;
    private int data2 = -1;

    public TargetNode() {
        super(11003);
    }

    /** The visual element type (TimeVisualElementEnum). */
    public int getRangeType() {
        return type;
    }

    public void setType(int value) {
        type = value;
        // An audio element refers to a sound; every other element to a shape.
        refType = value == 3 ? 2 : 1;
    }

    /** The shape identifier (id), unsigned. */
    public long getShapeId() {
        return id & 0xffffffffL;
    }

    public void setShapeId(long value) {
        id = (int) value;
    }

    /** The sound identifier (id) of an audio element, unsigned. */
    public long getSlideId() {
        return id & 0xffffffffL;
    }

    public void setSlideId(long value) {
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

    /** The kind of chart element (data1). */
    public int getChartKind() {
        return data1;
    }

    /** The index of the chart element (data2). */
    public int getChartId() {
        return data2;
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

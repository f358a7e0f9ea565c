package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.drawing.IntRectangle;

/**
 * The OfficeArtClientAnchor record (MS-ODRAW 2.2, type 61456, 0xF010) of a presentation (MS-PPT):
 * the shape's bounds on the slide in master units, top, left, right, bottom, as a SmallRectStruct
 * (16-bit values, 8 bytes) or a RectStruct (32-bit values, 16 bytes). It is written as a
 * SmallRectStruct when every value fits in 16 bits.
 */
public class Record61456 extends PrimitiveBase {
    public Record61456() {
        super(61456);
    }

    private int top;
    private int left;
    private int right;
    private int bottom;

    /** Sets the bounds from a rectangle (left, top, width, height). */
    public void setBounds(IntRectangle bounds) {
        this.left = bounds.getX();
        this.top = bounds.getY();
        this.right = bounds.getRight();
        this.bottom = bounds.getBottom();
    }

    public IntRectangle getBounds() {
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    private boolean isSmall() {
        return fits(top) && fits(left) && fits(right) && fits(bottom);
    }

    private static boolean fits(int value) {
        return value >= Short.MIN_VALUE && value <= Short.MAX_VALUE;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 16) {
            this.top = reader.readInt32();
            this.left = reader.readInt32();
            this.right = reader.readInt32();
            this.bottom = reader.readInt32();
            reader.skipBytes(length - 16);
        } else if (length >= 8) {
            this.top = reader.readInt16();
            this.left = reader.readInt16();
            this.right = reader.readInt16();
            this.bottom = reader.readInt16();
            reader.skipBytes(length - 8);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        if (isSmall()) {
            writer.writeInt16((short) this.top);
            writer.writeInt16((short) this.left);
            writer.writeInt16((short) this.right);
            writer.writeInt16((short) this.bottom);
        } else {
            writer.writeInt32(this.top);
            writer.writeInt32(this.left);
            writer.writeInt32(this.right);
            writer.writeInt32(this.bottom);
        }
    }

    @Override
    public int getSize() {
        return isSmall() ? 8 : 16;
    }
}

/*
 * Keeps a shape's child anchor as four edge values and converts them to and from a
 * position-and-size rectangle; readFields fills the edges from the record body, and writeTo and
 * getSize give back a fixed 16-byte body.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.drawing.IntRectangle;

/**
 * The OfficeArtChildAnchor record (MS-ODRAW 2.2, type 61455, 0xF00F): the shape's bounds in its
 * group's coordinate space, xLeft, yTop, xRight, yBottom, signed 32-bit integers.
 */
public class Record61455 extends PrimitiveBase {
    public Record61455() {
        super(61455);
    }

    private int left;
    private int top;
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
        // Width and height come from edge differences, so left 10 and right 40 give a width of 30.
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        // A body under 16 bytes is skipped whole, and the edges keep their values, which are zero
        // on a new record.
        if (length >= 16) {
            this.left = reader.readInt32();
            this.top = reader.readInt32();
            this.right = reader.readInt32();
            this.bottom = reader.readInt32();
            reader.skipBytes(length - 16);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        // Edges go out in the order readFields reads them, so reading then writing keeps the
        // layout.
        writer.writeInt32(this.left);
        writer.writeInt32(this.top);
        writer.writeInt32(this.right);
        writer.writeInt32(this.bottom);
    }

    @Override
    public int getSize() {
        return 16;
    }
}

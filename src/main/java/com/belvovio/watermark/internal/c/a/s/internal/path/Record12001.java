package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPoint;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The Comment10Atom record (MS-PPT 2.13.24, type 12001, 0x2EE1): the comment's index (nIndex), the
 * time it was made (a SYSTEMTIME: year, month, day of week, day, hour, minute, second,
 * milliseconds, 16-bit each) and its anchor on the slide (a PointStruct in master units).
 */
public class Record12001 extends PrimitiveBase {
    public Record12001() {
        super(12001);
    }

    private int index;

    private final int[] dateTime = new int[8];

    private int x;

    private int y;

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public IntPoint getPosition() {
        return new IntPoint(this.x, this.y);
    }

    public void setPosition(IntPoint value) {
        this.x = value.getX();
        this.y = value.getY();
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 28) {
            this.index = reader.readInt32();
            for (int i = 0; i < 8; i++) {
                this.dateTime[i] = reader.readUInt16();
            }
            this.x = reader.readInt32();
            this.y = reader.readInt32();
            reader.skipBytes(length - 28);
        } else {
            reader.skipBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeInt32(this.index);
        for (int i = 0; i < 8; i++) {
            writer.writeUInt16(this.dateTime[i]);
        }
        writer.writeInt32(this.x);
        writer.writeInt32(this.y);
    }

    @Override
    public int getSize() {
        return 28;
    }
}

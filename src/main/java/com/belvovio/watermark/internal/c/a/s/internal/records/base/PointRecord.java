/*
 * Record whose body is one point stored as two 16-bit values, y first and then x; parse and
 * readFrom use the same order, so a parsed point is written back as it was read.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.base;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends AbstractRecord {
    protected Point point;

    protected PointRecord() {
    }

    public PointRecord(int v1, int v2) {
        this.point = new Point(v1, v2);
    }

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // Example: shorts 5 then 7 at offset give Point(7, 5).
        this.point = new Point(ByteUtil.readShort(data, offset + 2), ByteUtil.readShort(data, offset));
    }

    @Override
    public int byteSize() {
        return 4;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        // y goes first to mirror parse.
        ByteUtil.writeShort(outputBuffer, offset, (short) this.point.y);
        offset += 2;
        ByteUtil.writeShort(outputBuffer, offset, (short) this.point.x);
        offset += 2;

        return offset;
    }
}

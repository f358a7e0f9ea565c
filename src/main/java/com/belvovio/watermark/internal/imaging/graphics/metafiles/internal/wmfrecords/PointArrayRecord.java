/*
 * Base for records holding a single list of points, stored as an unsigned 16-bit count followed by
 * four bytes per point. parse, byteSize and readFrom all use this same layout. After the no-arg
 * constructor, points stays null until parse runs, so byteSize and readFrom must not be called
 * before that.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.awt.Point;
import java.io.IOException;

/**
 Point array records.
 */
public abstract class PointArrayRecord extends AbstractRecord {

    protected PointArrayRecord() { super(); }
    protected PointArrayRecord(Point[] points) { this.points = points; }

    protected Point[] points;


    @Override
    public void parse(byte[] buffer, int offset, int size) throws RenderException, IOException {
        int count = ByteUtil.readUnsignedShort(buffer, offset); offset += 2;
        // Rejects counts whose points would not fit in what remains of buffer; for example, a
        // count of 3 needs at least 12 bytes after the count.
        if ((long) count * 2 * 2 > (long) buffer.length - offset)
            throw new RenderException("MetafileImage broken.");
        this.points = new Point[count];

        for (int i = 0; i < count; i++) {
            this.points[i] = ByteUtil.readPoint(buffer, offset); offset += 2*2;
        }
    }


    @Override
    public int byteSize() { return 2 + this.points.length * 2 * 2; }


    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, (short)this.points.length); offset += 2;
        for (int i = 0; i < this.points.length; i++) {
            ByteUtil.writePoint(buffer, offset, this.points[i]); offset += 2*2;
        }
        // Returns the offset just past the last point, with no alignment.
        return offset;
    }

}

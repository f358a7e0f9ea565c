/*
 * Base for records carrying one point, stored as two 16-bit words with y first and then x. read,
 * write and the 4-byte size all follow that order, and cloning copies the point.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

abstract class PointRecord extends MetafileRecord {
    Point point;

    PointRecord() {
    }

    PointRecord(int x, int y) {
        this.point = new Point(x, y);
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        // Only 4 bytes are read, whatever the size argument says.
        point = new Point(BinaryIO.readShort(buf, start + 2), BinaryIO.readShort(buf, start));
    }

    protected int getInheritedSize() {
        return 2 + 2;
    }

    public int write(byte[] buf, int start) {
        // Coordinates are cast to short, so only their low 16 bits are written.
        BinaryIO.writeShort(buf, start, (short) point.y);
        start += 2;

        BinaryIO.writeShort(buf, start, (short) point.x);
        start += 2;

        return start;
    }

    protected Object clone() {
        PointRecord result;
        try {
            result = (PointRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.point = (Point) point.clone();
        return result;
    }
}

/*
 * Base for records that hold one list of points, stored as a 16-bit count followed by 4 bytes per
 * point. read, write and getInheritedSize share that layout. Cloning copies the array, while the
 * Point objects stay shared.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

abstract class PointArrayRecord extends MetafileRecord {
    Point[] points;

    PointArrayRecord() {
    }

    PointArrayRecord(Point[] points) {
        this.points = points;
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        // The count is read unsigned, so a list can hold 0 to 65535 points.
        int numPoints = BinaryIO.readUnsignedShort(buf, start);
        start += 2;
        points = new Point[numPoints];
        for (int i = 0; i < numPoints; i++) {
            points[i] = BinaryIO.readShortPoint(buf, start);
            start += 4;
        }
    }

    protected int getInheritedSize() {
        // For example, three points take 2 + 3 * 4 = 14 bytes.
        return 2 + points.length * 4;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeShort(buf, start, (short) points.length);
        start += 2;

        for (int i = 0; i < points.length; i++) {
            BinaryIO.writeShortPoint(buf, start, points[i]);
            start += 4;
        }
        return start;
    }

    protected Object clone() {
        PointArrayRecord result;
        try {
            result = (PointArrayRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }
        // Array clone is shallow, so both records reference the same Point objects.
        result.points = (Point[]) points.clone();
        return result;
    }
}

/*
 * Holds several polygons, stored as a polygon count, then one vertex count per polygon, then all
 * vertices in order at 4 bytes each. read checks each count against the bytes left in the buffer
 * before allocating, and write mirrors the same layout. play hands the polygons to the render
 * context. Cloning copies only the outer array, so the point arrays are shared.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Point;
import java.io.IOException;

final class PolyPolygonRecord extends MetafileRecord {
    Point[][] polygons;

    PolyPolygonRecord() {
    }

    PolyPolygonRecord(Point[][] polygons) {
        this.polygons = polygons;
    }

    public void read(byte[] buf, int start, int size) throws ImageFormatException, IOException {
        short npolys = BinaryIO.readShort(buf, start);
        start += 2;
        // The long casts keep the products from overflowing. A negative count, or more count words
        // than the buffer holds, is rejected.
        if (npolys < 0 || (long) npolys * 2 > (long) buf.length - start) {
            throw new ImageFormatException("MetafileImage broken.");
        }
        polygons = new Point[npolys][];
        int numPoints = 0;
        // A polygon with zero vertices is accepted and gets an empty array.
        for (int i = 0; i < npolys; i++) {
            short nverts = BinaryIO.readShort(buf, start);
            start += 2;
            // Each running vertex total is checked against the bytes left, so an oversized count
            // fails before its array is allocated.
            if (nverts < 0 || ((long) numPoints + nverts) * 4 > (long) buf.length - start) {
                throw new ImageFormatException("MetafileImage broken.");
            }
            polygons[i] = new Point[nverts];
            numPoints += nverts;
        }
        // This final check runs once all counts are read, when start sits at the first vertex.
        if ((long) numPoints * 4 > (long) buf.length - start) {
            throw new ImageFormatException("MetafileImage broken.");
        }
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                polygons[i][j] = BinaryIO.readShortPoint(buf, start);
                start += 4;
            }
        }
    }

    public short getId() {
        return 1336;
    }

    protected int getInheritedSize() {
        int pointCount = 0;
        for (int i = 0; i < polygons.length; i++) {
            pointCount += polygons[i].length;
        }

        // For polygons of 3 and 4 vertices this gives 2 + 2 * 2 + 7 * 4 = 34 bytes.
        return 2 + polygons.length * 2 + pointCount * 4;
    }

    public int write(byte[] buf, int start) {
        BinaryIO.writeShort(buf, start, (short) polygons.length);
        start += 2;
        for (int i = 0; i < polygons.length; i++) {
            BinaryIO.writeShort(buf, start, (short) polygons[i].length);
            start += 2;
        }
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                BinaryIO.writeShortPoint(buf, start, polygons[i][j]);
                start += 4;
            }
        }
        return start;
    }

    @Override
    public void play(EmfRenderContext context, RenderContext render, int xOffset) throws ImageFormatException {
        context.drawPolyPolygon(polygons);

        super.play(context, render, xOffset);
    }

    protected Object clone() {
        PolyPolygonRecord result;
        try {
            result = (PolyPolygonRecord) getClass().newInstance();
        } catch (Exception ex) {
            throw new ImageException(ex.getMessage());
        }

        result.polygons = (Point[][]) polygons.clone();
        return result;
    }
}

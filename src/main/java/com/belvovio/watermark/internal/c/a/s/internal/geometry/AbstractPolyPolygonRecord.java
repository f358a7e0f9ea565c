/*
 * Parses and writes a record holding several polygons that share one point list: a bounding
 * rectangle, the polygon count, the total point count, one point count per polygon, then every
 * point in four bytes. Points go through the ByteUtil in the hf package, while the rectangle and
 * counts use the common ByteUtil. read validates all counts before allocating, so polygons ends as
 * a ragged array whose row lengths add up to nPoints. getDataSize and readFrom rebuild that
 * layout, and subclasses give the record type and the drawing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.records.Record;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

public abstract class AbstractPolyPolygonRecord extends Record {
    Rectangle bounds;
    int nPoints;
    Point[][] polygons;

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(imageBytes, offset);
        offset += 16;
        int mPolygons = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        nPoints = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        // Each point takes four bytes here; polygons of 3 and 4 points need 24 + 8 + 28 = 60
        // bytes, and long arithmetic keeps huge counts from wrapping before the compare.
        if (mPolygons < 0 || nPoints < 0 || 24L + 4L * mPolygons + 4L * nPoints > size) {
            throw new IOException("Can't read PolyPoly");
        }
        polygons = new Point[mPolygons][];
        int sumPoints = 0;
        for (int i = 0; i < mPolygons; i++) {
            int npPolygon = ByteUtil.readInt(imageBytes, offset);
            offset += 4;
            // A negative count, or one larger than the points still unassigned, stops the read
            // before the running sum can pass nPoints.
            if (npPolygon < 0 || npPolygon > nPoints - sumPoints) {
                throw new IOException("Can't read PolyPoly");
            }
            polygons[i] = new Point[npPolygon];
            sumPoints += npPolygon;
        }
        // A total below nPoints is rejected as well, so exactly nPoints points are read below.
        if (sumPoints != nPoints) {
            throw new IOException("Can't read PolyPoly");
        }
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                polygons[i][j] = com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil.readPoint(imageBytes, offset);
                // The offset moves by four per point, matching the size check above.
                offset += 4;
            }
        }
    }

    @Override
    public int getDataSize() {
        // Six words for the rectangle and two counts, one word per polygon, 4 bytes per point; 2
        // polygons with 7 points give 32 + 28 = 60.
        return 4 * (6 + (polygons != null ? polygons.length : 0)) + nPoints * 4;
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        ByteUtil.writeRectangle(imageBytes, offset, bounds);
        offset += 16;
        ByteUtil.writeInt(imageBytes, offset, this.polygons.length);
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, this.nPoints);
        offset += 4;
        // The per-polygon counts are written before any point, mirroring the order read consumes
        // them.
        for (int i = 0; i < this.polygons.length; i++) {
            ByteUtil.writeInt(imageBytes, offset, this.polygons[i].length);
            offset += 4;
        }
        for (int i = 0; i < polygons.length; i++) {
            for (int j = 0; j < polygons[i].length; j++) {
                com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil.writePoint(imageBytes, offset, polygons[i][j]);
                offset += 4;
            }
        }
        return offset;
    }

}

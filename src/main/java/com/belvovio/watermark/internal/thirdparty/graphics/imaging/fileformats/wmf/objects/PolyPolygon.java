package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * A set of polygons (MS-WMF 2.2.2.17 PolyPolygon): the point count of each polygon, then all
 * points.
 */
public class PolyPolygon {
    private short[] pointsPerPolygon;
    private Point[] points;

    public short[] getPointsPerPolygon() {
        return pointsPerPolygon;
    }

    public void setPointsPerPolygon(short[] value) {
        pointsPerPolygon = value;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] value) {
        points = value;
    }
}

/*
 * Holds a polyline's point count and its points as two separate fields.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * The points of a polyline (MS-WMF 2.3.3.14 META_POLYLINE): their count and the points.
 */
public class PointArray {
    /**
     * Nothing ties this count to points.length; each setter stores only its own value, so keep the
     * two in step when changing either.
     */
    private short numberOfPoints;
    private Point[] points;

    public short getNumberOfPoints() {
        return numberOfPoints;
    }

    public void setNumberOfPoints(short value) {
        numberOfPoints = value;
    }

    public Point[] getPoints() {
        return points;
    }

    public void setPoints(Point[] value) {
        points = value;
    }
}

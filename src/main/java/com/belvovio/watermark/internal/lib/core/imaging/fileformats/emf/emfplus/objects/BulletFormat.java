/*
 * Holds the parts of an EMF+ path as callers set them: the flags, the points and one type per
 * point. Both arrays start empty rather than null, and the setters store the given arrays without
 * comparing their lengths.
 */
package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * An EMF+ path object (MS-EMFPLUS 2.2.1.6 EmfPlusPath): the PathPointFlags, the points and the type
 * of each point.
 */
public class BulletFormat {
    private int pathPointFlags;
    private PointF[] points = new PointF[0];
    private PathPointType[] pointTypes = new PathPointType[0];

    public int getPathPointFlags() {
        return pathPointFlags;
    }

    public void setPathPointFlags(int value) {
        pathPointFlags = value;
    }

    public PointF[] getPoints() {
        return points;
    }

    public void setPoints(PointF[] value) {
        points = value;
    }

    public PathPointType[] getPointTypes() {
        return pointTypes;
    }

    public void setPointTypes(PathPointType[] value) {
        pointTypes = value;
    }
}

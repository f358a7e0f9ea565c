/*
 * Holds one decoded EMF+ path as a plain mutable bean. points and pointTypes are parallel arrays:
 * the type at index i describes the point at index i.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A path object (MS-EMFPLUS 2.2.1.6 EmfPlusPath): the points and their point types.
 */
public class EmfPlusPath extends EmfPlusObject {
    private int version;
    /**
     * Flags as read; the points here are already PointF, so the flags are only kept.
     */
    private int pathPointFlags;
    private PointF[] points;
    /**
     * Held by reference, with no check that its length matches points.
     */
    private byte[] pointTypes;

    public int getVersion() {
        return this.version;
    }

    public void setVersion(int value) {
        this.version = value;
    }

    public int getPathPointFlags() {
        return this.pathPointFlags;
    }

    public void setPathPointFlags(int value) {
        this.pathPointFlags = value;
    }

    public PointF[] getPoints() {
        return this.points;
    }

    public void setPoints(PointF[] value) {
        this.points = value;
    }

    public byte[] getPointTypes() {
        return this.pointTypes;
    }

    public void setPointTypes(byte[] value) {
        this.pointTypes = value;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering;

import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * A path as its subpaths in drawing order, with the fill mode it is filled by (0 alternate,
 * 1 winding, as GraphicsPath's FillMode).
 */
public class PathData {
    private final List<Subpath> subpaths = new ArrayList<Subpath>();
    private int fillMode;

    public void add(Subpath subpath) {
        this.subpaths.add(subpath);
    }

    public int getCount() {
        return this.subpaths.size();
    }

    public Subpath get(int index) {
        return this.subpaths.get(index);
    }

    public int getFillMode() {
        return this.fillMode;
    }

    public void setFillMode(int value) {
        this.fillMode = value;
    }

    /** A copy with copies of the subpaths. */
    public PathData deepCopy() {
        PathData copy = new PathData();
        for (Subpath subpath : this.subpaths) {
            copy.add(subpath.deepCopy());
        }
        copy.fillMode = this.fillMode;
        return copy;
    }

    /** Moves every point of the path through the transform. */
    public void transform(AffineTransform transform) {
        for (Subpath subpath : this.subpaths) {
            subpath.transform(transform);
        }
    }
}

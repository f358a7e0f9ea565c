package com.belvovio.watermark.internal.c.a.pd.internal.geometry;

import java.awt.Shape;
import java.awt.geom.Area;

/**
 * An area of the page, such as a clipping region, kept by the JDK's Area.
 */
public class Region {
    private final Area area;

    public Region(Shape shape) {
        this.area = new Area(shape);
    }

    /**
     * Narrows this region, in place, to where it overlaps other.
     */
    public void intersect(Region other) {
        area.intersect(other.area);
    }

    /**
     * An independent copy.
     */
    public Region copy() {
        return new Region(area);
    }

    public boolean isEmpty() {
        return area.isEmpty();
    }

    public boolean contains(double x, double y) {
        return area.contains(x, y);
    }
}

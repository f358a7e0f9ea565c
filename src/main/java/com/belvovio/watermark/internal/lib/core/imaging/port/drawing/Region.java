package com.belvovio.watermark.internal.lib.core.imaging.port.drawing;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

/**
 * An area of the drawing surface (.NET {@code System.Drawing.Region}). A new region is infinite;
 * the infinite region is the GDI+ one, the square from -4194304 of side 8388608.
 */
public class Region {
    private static final float INFINITE_START = -4194304f;
    private static final float INFINITE_SIZE = 8388608f;

    private Area area;

    public Region() {
        makeInfinite();
    }

    public Region(RectF rect) {
        area = new Area(rect.getRectangle());
    }

    public Region(Area area) {
        this.area = new Area(area);
    }

    public void makeEmpty() {
        area = new Area();
    }

    public void makeInfinite() {
        area = new Area(new Rectangle2D.Float(INFINITE_START, INFINITE_START, INFINITE_SIZE, INFINITE_SIZE));
    }

    /** Adds the rectangle to the region. */
    public void union(RectF rect) {
        area.add(new Area(rect.getRectangle()));
    }

    /** Adds the rectangle to the region. */
    public void unionRect(Rect rect) {
        area.add(toArea(rect));
    }

    /** Keeps only what is also in the other region. */
    public void intersect(Region region) {
        area.intersect(region.area);
    }

    /** Adds the other region. */
    public void union(Region region) {
        area.add(region.area);
    }

    /** Keeps what is in exactly one of the two regions. */
    public void xor(Region region) {
        area.exclusiveOr(region.area);
    }

    /** Takes the other region away. */
    public void exclude(Region region) {
        area.subtract(region.area);
    }

    /** Becomes the part of the other region outside this one. */
    public void complement(Region region) {
        Area result = new Area(region.area);
        result.subtract(area);
        area = result;
    }

    public void intersectRect(Rect rect) {
        intersect(new Region(toArea(rect)));
    }

    public void xorRect(Rect rect) {
        xor(new Region(toArea(rect)));
    }

    public void excludeRect(Rect rect) {
        exclude(new Region(toArea(rect)));
    }

    public void complementRect(Rect rect) {
        complement(new Region(toArea(rect)));
    }

    private static Area toArea(Rect rect) {
        return new Area(new Rectangle2D.Float(rect.getLeft(), rect.getTop(),
                rect.getRight() - rect.getLeft(), rect.getBottom() - rect.getTop()));
    }

    /** Whether the region is the infinite one. */
    public boolean isInfinite() {
        return area.equals(new Area(new Rectangle2D.Float(INFINITE_START, INFINITE_START, INFINITE_SIZE, INFINITE_SIZE)));
    }

    public boolean isEmpty() {
        return area.isEmpty();
    }

    /** A copy of the region's area. */
    public Area getArea() {
        return new Area(area);
    }
}

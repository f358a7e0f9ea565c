package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.paths;

/**
 * A group of path items (figures and nested groups) drawn with one fill mode (0 alternate, 1 winding).
 */
public class PathGroup {
    private final int fillMode;
    private final Object[] items;

    public PathGroup(int fillMode, Object[] items) {
        this.fillMode = fillMode;
        this.items = items;
    }

    public int getFillMode() {
        return fillMode;
    }

    public int getCount() {
        return items.length;
    }

    /** A {@link PathFigure} or a nested {@link PathGroup}. */
    public Object getItem(int index) {
        return items[index];
    }
}

/*
 * Holds a pen's fields without checks. The style is a plain int, stored as given.
 */
package com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;

/**
 * A pen object (MS-WMF 2.2.1.4 Pen): its style, width and colour.
 */
public class LogPen {
    private int penStyle;
    /**
     * The width is a whole Point with both x and y, not a single number; it is null until set.
     */
    private Point width;
    /**
     * Kept by reference and null until setColor runs.
     */
    private ColorRef color;

    public int getPenStyle() {
        return penStyle;
    }

    public void setPenStyle(int value) {
        penStyle = value;
    }

    public Point getWidth() {
        return width;
    }

    public void setWidth(Point value) {
        width = value;
    }

    public ColorRef getColor() {
        return color;
    }

    public void setColor(ColorRef value) {
        color = value;
    }
}

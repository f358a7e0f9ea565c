/*
 * One-element arrays serve as out parameters: formatBounds writes the four slots and each overload
 * reads them back and hands them unchanged to the element's setters, with no checks or conversion
 * in between.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.EllipseElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CustomShapeElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.RectElement;

/**
 * Copies a shape's bounds onto a drawing element as the strings ValueUtils.formatBounds produces.
 * The four overloads differ only in the element type.
 */
class StyleAttributeLoader {
    /**
     * The locals start as null and seed the arrays, so a slot that formatBounds leaves unset
     * reaches its setter as null.
     */
    public static void readAttributes(DrawingObject root, DrawFrameElement frameBuilder) {
        String x = null;
        String y = null;
        String cx = null;
        String cy = null;

        String[] rx = {x};
        String[] ry = {y};
        String[] rcx = {cx};
        String[] rcy = {cy};
        ValueUtils.formatBounds(root, rx, ry, rcx, rcy);

        // Only the array elements can be changed by formatBounds, so the locals are refreshed from
        // them here.
        x = rx[0];
        y = ry[0];
        cx = rcx[0];
        cy = rcy[0];

        // cx and cy become width and height; x and y pass through as they are.
        frameBuilder.setX(x);
        frameBuilder.setY(y);
        frameBuilder.setWidth(cx);
        frameBuilder.setHeight(cy);
    }

    /**
     * Same out-parameter steps as the draw frame overload, ending in the rectangle's setters.
     */
    public static void readAttributes(DrawingObject root, RectElement rectBuilder) {
        String x = null;
        String y = null;
        String cx = null;
        String cy = null;

        String[] rx = {x};
        String[] ry = {y};
        String[] rcx = {cx};
        String[] rcy = {cy};
        ValueUtils.formatBounds(root, rx, ry, rcx, rcy);

        x = rx[0];
        y = ry[0];
        cx = rcx[0];
        cy = rcy[0];

        rectBuilder.setX(x);
        rectBuilder.setY(y);
        rectBuilder.setWidth(cx);
        rectBuilder.setHeight(cy);
    }

    /**
     * Same steps again, ending in the ellipse's setters.
     */
    public static void readAttributes(DrawingObject root, EllipseElement ellipseBuilder) {
        String x = null;
        String y = null;
        String cx = null;
        String cy = null;

        String[] rx = {x};
        String[] ry = {y};
        String[] rcx = {cx};
        String[] rcy = {cy};
        ValueUtils.formatBounds(root, rx, ry, rcx, rcy);

        x = rx[0];
        y = ry[0];
        cx = rcx[0];
        cy = rcy[0];

        ellipseBuilder.setX(x);
        ellipseBuilder.setY(y);
        ellipseBuilder.setWidth(cx);
        ellipseBuilder.setHeight(cy);
    }

    /**
     * polyBuilder is a CustomShapeElement and receives the same four strings.
     */
    public static void readAttributes(DrawingObject root, CustomShapeElement polyBuilder) {
        String x = null;
        String y = null;
        String cx = null;
        String cy = null;

        String[] rx = {x};
        String[] ry = {y};
        String[] rcx = {cx};
        String[] rcy = {cy};
        ValueUtils.formatBounds(root, rx, ry, rcx, rcy);

        x = rx[0];
        y = ry[0];
        cx = rcx[0];
        cy = rcy[0];

        polyBuilder.setX(x);
        polyBuilder.setY(y);
        polyBuilder.setWidth(cx);
        polyBuilder.setHeight(cy);
    }
}

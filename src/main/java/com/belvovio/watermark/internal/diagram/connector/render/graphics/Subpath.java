package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.geom.Path2D;
import java.util.ArrayList;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * The path a gradient brush fills: its elements, each a figure of its own.
 */
public class Subpath extends PathElement {
    private final ArrayList<PathElement> elements = new ArrayList<PathElement>();

    public void add(PathElement element) {
        elements.add(element);
    }

    public int getCount() {
        return elements.size();
    }

    /** A closed figure of three corners. */
    public static Figure createTriangle(PointF p0, PointF p1, PointF p2) {
        Figure triangle = new Figure();
        triangle.addPoint(p0.getX(), p0.getY());
        triangle.addPoint(p1.getX(), p1.getY());
        triangle.addPoint(p2.getX(), p2.getY());
        return triangle;
    }

    @Override
    public void appendTo(Path2D.Float path) {
        for (PathElement element : elements) {
            element.appendTo(path);
        }
    }

    /** The path's outline as a Java 2D shape. */
    public Path2D.Float toShape() {
        Path2D.Float path = new Path2D.Float();
        appendTo(path);
        return path;
    }
}

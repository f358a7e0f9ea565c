package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.geom.Path2D;

/**
 * A figure of a gradient brush's path: its arcs and lines joined one after the other, closed.
 */
public class Figure extends PathElement {
    private final Path2D.Float outline = new Path2D.Float();

    /** Adds an arc, joined to what the figure holds. */
    public void add(ArcSweep arc) {
        outline.append(arc.toShape(), true);
    }

    /** Adds a line to the point, or starts the figure there where it is empty. */
    public void addPoint(float x, float y) {
        if (outline.getCurrentPoint() == null) {
            outline.moveTo(x, y);
        } else {
            outline.lineTo(x, y);
        }
    }

    @Override
    public void appendTo(Path2D.Float path) {
        Path2D.Float closed = new Path2D.Float(outline);
        if (closed.getCurrentPoint() != null) {
            closed.closePath();
        }
        path.append(closed, false);
    }
}

package com.belvovio.watermark.internal.cells.platform.system.drawing.geometry;

import com.belvovio.watermark.internal.cells.platform.system.drawing.PathPoint;

import java.awt.geom.Path2D;

/**
 * A path of lines, as .NET GraphicsPath.AddLine builds one: a line that starts where the last one
 * ended goes on from it, any other starts a new figure; close closes the current figure.
 */
public class Path {
    private final Path2D.Float path = new Path2D.Float();
    private PathPoint last;

    public void addLine(PathPoint from, PathPoint to) {
        if (last == null || last.getX() != from.getX() || last.getY() != from.getY()) {
            if (last == null) {
                path.moveTo(from.getX(), from.getY());
            } else {
                path.lineTo(from.getX(), from.getY());
            }
        }
        path.lineTo(to.getX(), to.getY());
        last = to;
    }

    public void close() {
        path.closePath();
        last = null;
    }

    public java.awt.Shape toShape() {
        return path;
    }
}

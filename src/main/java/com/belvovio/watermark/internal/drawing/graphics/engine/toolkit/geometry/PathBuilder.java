package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/** A path built from shapes (.NET GraphicsPath): the area a gradient paint covers. */
public class PathBuilder {
    private final Path2D.Float path = new Path2D.Float();

    /** Adds the ellipse that fills the rectangle (.NET GraphicsPath.AddEllipse). */
    public void addOval(float x, float y, float width, float height) {
        this.path.append(new Ellipse2D.Float(x, y, width, height), false);
    }
}

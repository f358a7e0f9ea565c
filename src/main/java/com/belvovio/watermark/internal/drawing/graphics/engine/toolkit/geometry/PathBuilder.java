package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.geometry;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;

/** A path built from shapes (.NET GraphicsPath): the area a gradient paint covers. */
public class PathBuilder {
    private final Path2D.Float path = new Path2D.Float();

    public PathBuilder() {
    }

    /** A path of the shape's outline. */
    public PathBuilder(java.awt.Shape shape) {
        this.path.append(shape, false);
    }

    /** Adds the ellipse that fills the rectangle (.NET GraphicsPath.AddEllipse). */
    public void addOval(float x, float y, float width, float height) {
        this.path.append(new Ellipse2D.Float(x, y, width, height), false);
    }

    /** The path as the JDK's shape. */
    public java.awt.Shape getPath() {
        return this.path;
    }

    /** The box of the path, curves flattened (.NET GraphicsPath.GetBounds). */
    public com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF getBounds() {
        java.awt.geom.Rectangle2D box = this.path.getBounds2D();
        return new com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF((float) box.getX(), (float) box.getY(), (float) box.getWidth(), (float) box.getHeight());
    }

    /** Transforms the points of the path by the matrix (.NET GraphicsPath.Transform). */
    public void setMatrix(com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix matrix) {
        this.path.transform(matrix.getTransform());
    }
}

package com.belvovio.watermark.internal.drawing.graphics.engine.render.paths;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

import java.awt.geom.Rectangle2D;

/** The bounding box of a path in its own coordinates (SVG 1.1, 7.11). */
public class BoundingBox {
    private final Rectangle2D.Float box;

    BoundingBox(Rectangle2D.Float box) {
        this.box = box;
    }

    /** The box as a rectangle. */
    public RectF toRectangle() {
        return new RectF(this.box.x, this.box.y, this.box.width, this.box.height);
    }

    /** The box that holds this one mapped through the matrix. */
    public RectF transform(Matrix matrix) {
        Rectangle2D mapped = matrix.getTransform().createTransformedShape(this.box).getBounds2D();
        return new RectF((float) mapped.getX(), (float) mapped.getY(), (float) mapped.getWidth(), (float) mapped.getHeight());
    }
}

package com.belvovio.watermark.internal.core.engine.pdf.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * An affine transform of the plane, as the .NET Matrix: x' = a x + c y + e, y' = b x + d y + f.
 */
public final class Transform {
    private final AffineTransform transform;

    public Transform() {
        this.transform = new AffineTransform();
    }

    public Transform(float a, float b, float c, float d, float e, float f) {
        this.transform = new AffineTransform(a, b, c, d, e, f);
    }

    private Transform(AffineTransform transform) {
        this.transform = transform;
    }

    /**
     * Applies a translation before this transform.
     */
    public void translate(float dx, float dy) {
        this.transform.translate(dx, dy);
    }

    /**
     * This transform about the point instead of the origin: the point stays where it is under a
     * rotation or scaling, and a translation moves by its own amount.
     */
    public Transform offsetBy(PointF origin) {
        AffineTransform result = AffineTransform.getTranslateInstance(origin.getX(), origin.getY());
        result.concatenate(this.transform);
        result.translate(-origin.getX(), -origin.getY());
        return new Transform(result);
    }

    /**
     * Puts the rectangle where this transform takes it: the bounds of its transformed corners.
     */
    public void apply(LayoutResult rectangle) {
        Rectangle2D bounds = this.transform.createTransformedShape(new Rectangle2D.Float(
                rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight())).getBounds2D();
        rectangle.offset((float) bounds.getX() - rectangle.getX(), (float) bounds.getY() - rectangle.getY());
        rectangle.setWidth((float) bounds.getWidth());
        rectangle.setHeight((float) bounds.getHeight());
    }

    public float getOffsetX() {
        return (float) this.transform.getTranslateX();
    }

    public float getOffsetY() {
        return (float) this.transform.getTranslateY();
    }
}

package com.belvovio.watermark.internal.chart.layout.render.internal.arc;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

/**
 * The pen shape that join arcs follow: a circle of the given radius under the pen's transform
 * (an ellipse where the transform scales unevenly).
 */
public class ArcTemplate {
    final float radius;
    final AffineTransform transform;
    final AffineTransform inverse;

    public ArcTemplate(float radius, AffineTransform affineTransform) {
        this.radius = radius;
        AffineTransform linear = new AffineTransform();
        if (affineTransform != null) {
            linear.setTransform(affineTransform.getScaleX(), affineTransform.getShearY(), affineTransform.getShearX(), affineTransform.getScaleY(), 0, 0);
        }
        AffineTransform inv;
        try {
            inv = linear.createInverse();
        } catch (NoninvertibleTransformException e) {
            linear = new AffineTransform();
            inv = new AffineTransform();
        }
        this.transform = linear;
        this.inverse = inv;
    }
}

/*
 * Applies a fixed 2D affine transform to every point of a path command before passing it to the
 * target sink; closePath and pathDone pass through unchanged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.transform;

import com.belvovio.watermark.internal.c.a.s.internal.path.PathSink;

import java.awt.geom.AffineTransform;

public class TransformingPathSink implements PathSink {

    private final PathSink target;

    private final float scaleX;
    private final float shearX;
    private final float shearY;
    private final float scaleY;
    private final float translateX;
    private final float translateY;

    public TransformingPathSink(PathSink target, AffineTransform at) {
        this.target = target;

        // The six matrix values are copied as floats at construction, so later changes to the
        // AffineTransform are not seen and the arithmetic runs in float precision.
        scaleX = (float) at.getScaleX();
        shearX = (float) at.getShearX();
        shearY = (float) at.getShearY();
        scaleY = (float) at.getScaleY();
        translateX = (float) at.getTranslateX();
        translateY = (float) at.getTranslateY();
    }

    private float transformX(float x, float y) {
        // With a uniform scale of 2 and translation (10, 0), the point (1, 3) maps to x = 12 and,
        // through transformY, y = 6.
        return x * scaleX + y * shearX + translateX;
    }

    private float transformY(float x, float y) {
        return x * shearY + y * scaleY + translateY;
    }


    @Override
    public void moveTo(float x, float y) {
        target.moveTo(transformX(x, y), transformY(x, y));
    }


    @Override
    public void lineTo(float x, float y) {
        target.lineTo(transformX(x, y), transformY(x, y));
    }


    @Override
    public void quadTo(float cx, float cy, float x, float y) {
        // Control points are transformed the same way as end points, which keeps the curve exact
        // because an affine map commutes with Bézier evaluation.
        target.quadTo(transformX(cx, cy), transformY(cx, cy), transformX(x, y), transformY(x, y));
    }


    @Override
    public void curveTo(float cx1, float cy1, float cx2, float cy2, float x, float y) {
        target.curveTo(transformX(cx1, cy1), transformY(cx1, cy1),
                transformX(cx2, cy2), transformY(cx2, cy2),
                transformX(x, y), transformY(x, y));
    }


    @Override
    public void closePath() {
        target.closePath();
    }


    @Override
    public void pathDone() {
        target.pathDone();
    }
}

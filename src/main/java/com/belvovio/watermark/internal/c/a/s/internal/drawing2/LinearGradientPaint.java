/*
 * Linear gradient Paint defined by two end points, stop fractions and colours. createContext
 * builds a LinearGradientPaintContext for each render with the paint's points, stops, spread
 * method, colour space and cyclic flag. The context reads the offset and scale factors back
 * through the package-private getters.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawing2;

import java.awt.Color;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class LinearGradientPaint extends MultipleGradientPaint {
    private final Point2D startPoint;
    private final Point2D endPoint;
    /**
     * Defaults that apply when the constructor without these factors is used.
     */
    private float scaleFactor = 1.0f;
    private float offsetFactor = 0.0f;
    private boolean cyclic = false;

    float getScaleFactor() {
        return this.scaleFactor;
    }

    float getOffsetFactor() {
        return this.offsetFactor;
    }

    public LinearGradientPaint(float startX, float startY, float endX, float endY, float[] fractions, Color[] colors, GradientEnums.SpreadMethod cycleMethod, float offsetFactor, float scaleFactor, boolean cyclicGradient, AffineTransform gradientTransform) {
        // The float-coordinate form fixes the colour space to sRGB. It sets the extra factors only
        // after the main constructor has run.
        this(new Point2D.Float(startX, startY), new Point2D.Float(endX, endY), fractions, colors, cycleMethod, GradientEnums.ColorSpace2.SRGB, gradientTransform);
        this.scaleFactor = scaleFactor;
        this.offsetFactor = offsetFactor;
        this.cyclic = cyclicGradient;
    }

    public LinearGradientPaint(Point2D start, Point2D end, float[] fractions, Color[] colors, GradientEnums.SpreadMethod cycleMethod, GradientEnums.ColorSpace2 colorSpace, AffineTransform gradientTransform) {
        super(fractions, colors, cycleMethod, colorSpace, gradientTransform);
        // The superclass constructor runs first, so its argument checks come before this null
        // check.
        if (start == null || end == null) {
            throw new NullPointerException("Start and end points must be non-null");
        }
        // Copies the points into new Point2D.Double objects, so later changes to the caller's
        // points do not affect the paint.
        this.startPoint = new Point2D.Double(start.getX(), start.getY());
        this.endPoint = new Point2D.Double(end.getX(), end.getY());
    }

    @Override
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform transform, RenderingHints hints) {
        // Works on a copy so the caller's transform is left unchanged. After concatenate,
        // gradientTransform is applied to points first and transform second.
        AffineTransform t = new AffineTransform(transform);
        t.concatenate(this.gradientTransform);
        return new LinearGradientPaintContext(this, cm, deviceBounds, userBounds, t, hints, this.startPoint, this.endPoint, this.fractions, this.colors, this.cycleMethod, this.colorSpace, this.cyclic);
    }
}

package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.LinearGradientPaint;
import java.awt.MultipleGradientPaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;

/**
 * A brush that blends from one colour to another across a rectangle (GDI+ LinearGradientBrush):
 * along its angle, in degrees clockwise from the x axis, over the length that covers the whole
 * rectangle; its blend (factors at positions, GDI+ Blend) gives how far towards the second colour
 * each position is; its transform moves the gradient. The path is the area it fills.
 */
public class RectGradientBrush extends Brush {
    private final Subpath path;
    private RectF bounds;
    private final BrushColor startColor;
    private final BrushColor endColor;
    private float angle;
    private Matrix transform = new Matrix();
    private float[] factors;
    private float[] positions;

    public RectGradientBrush(Subpath path, RectF bounds, BrushColor startColor, BrushColor endColor) {
        this.path = path;
        this.bounds = bounds;
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public Subpath getPath() {
        return path;
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF value) {
        bounds = value;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float value) {
        angle = value;
    }

    public Matrix getTransform() {
        return transform;
    }

    public void setFactors(float[] value) {
        factors = value;
    }

    public void setPositions(float[] value) {
        positions = value;
    }

    @Override
    public void paint(GraphicsStateRenderer renderer) {
        float[] f = factors;
        float[] p = positions;
        if (f == null || p == null || f.length != p.length || f.length < 2) {
            f = new float[]{0, 1};
            p = new float[]{0, 1};
        }
        float[] fractions = p.clone();
        makeIncreasing(fractions);
        java.awt.Color[] colors = new java.awt.Color[f.length];
        for (int i = 0; i < f.length; i++) {
            colors[i] = renderer.mapColor(startColor.blend(endColor, f[i]));
        }
        double radians = Math.toRadians(angle);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        double length = Math.abs(bounds.getWidth() * cos) + Math.abs(bounds.getHeight() * sin);
        if (length <= 0) {
            length = 1;
        }
        double cx = bounds.getLeft() + bounds.getWidth() / 2.0;
        double cy = bounds.getTop() + bounds.getHeight() / 2.0;
        Point2D.Double start = new Point2D.Double(cx - cos * length / 2, cy - sin * length / 2);
        Point2D.Double end = new Point2D.Double(cx + cos * length / 2, cy + sin * length / 2);
        AffineTransform gradientTransform = transform.toAffineTransform();
        renderer.getGraphics().setPaint(new LinearGradientPaint(start, end, fractions, colors,
                MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB,
                gradientTransform == null ? new AffineTransform() : gradientTransform));
    }

    /**
     * Makes the positions of a gradient rise strictly from 0 to 1, as Java 2D's gradients need:
     * each is kept within 0 and 1, and one that does not rise past the one before moves just past
     * it.
     */
    static void makeIncreasing(float[] fractions) {
        float step = 1f / 4096;
        for (int i = 0; i < fractions.length; i++) {
            float value = Math.max(0, Math.min(1, fractions[i]));
            if (i > 0 && value <= fractions[i - 1]) {
                value = fractions[i - 1] + step;
            }
            fractions[i] = value;
        }
        if (fractions.length > 0 && fractions[fractions.length - 1] > 1) {
            // pushed past the end: spread the last ones back below 1
            for (int i = fractions.length - 1; i >= 0; i--) {
                float limit = 1 - step * (fractions.length - 1 - i);
                if (fractions[i] > limit) {
                    fractions[i] = limit;
                }
            }
        }
    }

    @Override
    public Object deepClone() {
        RectGradientBrush copy = new RectGradientBrush(path, bounds, startColor, endColor);
        copy.angle = angle;
        copy.transform = transform.copy();
        copy.factors = factors == null ? null : factors.clone();
        copy.positions = positions == null ? null : positions.clone();
        return copy;
    }
}

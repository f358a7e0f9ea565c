/*
 * Paints a gradient that runs from a path's outline to a centre point. paint gathers the non-null
 * stops and orders them from the centre outwards. It then sets a Java 2D RadialGradientPaint on
 * the renderer's graphics, stretched so its circle becomes an ellipse around the centre with the
 * half-width and half-height of the path's bounds. With fewer than two stops, or bounds of zero
 * width or height, paint hands over to the fallback brush, or sets no paint where that brush is
 * null. deepClone copies the fallback brush and the stops array.
 */
package com.belvovio.watermark.internal.diagram.connector.render.graphics;

import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/**
 * A brush that blends from a path's outline to a centre point (GDI+ PathGradientBrush): its
 * stops run as the GDI+ interpolation colours do, position 0 on the outline and 1 at the centre;
 * the blend follows the ellipse the path's bounds give. Without stops it paints with its fallback
 * brush.
 */
public class PathGradientBrush extends Brush {
    private final Subpath path;
    private final PointF center;
    private Brush fallbackBrush;
    private GradientStop[] stops;

    public PathGradientBrush(Subpath path, PointF center) {
        this.path = path;
        this.center = center;
    }

    public Brush getFallbackBrush() {
        return fallbackBrush;
    }

    public void setFallbackBrush(Brush value) {
        fallbackBrush = value;
    }

    public GradientStop[] getStops() {
        return stops;
    }

    public void setStops(GradientStop[] value) {
        stops = value;
    }

    @Override
    public void paint(GraphicsStateRenderer renderer) {
        // Counts only non-null stops, so null entries are skipped here and in the copy loop below;
        // a null array counts as zero.
        int count = 0;
        if (stops != null) {
            for (GradientStop stop : stops) {
                if (stop != null) {
                    count++;
                }
            }
        }
        Rectangle2D bounds = path.toShape().getBounds2D();
        // RadialGradientPaint needs at least two colours, and a zero half-width would make the ry
        // / rx scale below meaningless.
        if (count < 2 || bounds.getWidth() <= 0 || bounds.getHeight() <= 0) {
            if (fallbackBrush != null) {
                fallbackBrush.paint(renderer);
            }
            return;
        }
        float[] fractions = new float[count];
        java.awt.Color[] colors = new java.awt.Color[count];
        GradientStop[] ordered = new GradientStop[count];
        int n = 0;
        for (GradientStop stop : stops) {
            if (stop != null) {
                ordered[n++] = stop;
            }
        }
        // the centre (position 1) is the radial gradient's start
        java.util.Arrays.sort(ordered, (a, b) -> Float.compare(b.getPosition(), a.getPosition()));
        for (int i = 0; i < count; i++) {
            // After the descending sort, stops at positions 1 and 0 become fractions 0 and 1, so
            // the centre colour sits at the paint's focus.
            fractions[i] = 1 - ordered[i].getPosition();
            colors[i] = renderer.mapColor(ordered[i].getColor().getColor());
        }
        // Java 2D rejects fractions that do not rise strictly, so equal positions are nudged apart
        // by 1/4096 here.
        RectGradientBrush.makeIncreasing(fractions);
        float rx = (float) bounds.getWidth() / 2;
        float ry = (float) bounds.getHeight() / 2;
        Point2D.Float focus = new Point2D.Float(center.getX(), center.getY());
        AffineTransform toEllipse = new AffineTransform();
        toEllipse.translate(focus.x, focus.y);
        // Scales y about the focus by ry / rx. For bounds 200 by 100, rx is 100 and ry is 50, so
        // the circle of radius 100 becomes an ellipse reaching 100 across and 50 up and down from
        // the centre.
        toEllipse.scale(1, ry / rx);
        toEllipse.translate(-focus.x, -focus.y);
        renderer.getGraphics().setPaint(new RadialGradientPaint(focus, rx, focus, fractions, colors,
                MultipleGradientPaint.CycleMethod.NO_CYCLE, MultipleGradientPaint.ColorSpaceType.SRGB, toEllipse));
    }

    @Override
    public Object deepClone() {
        PathGradientBrush copy = new PathGradientBrush(path, center);
        copy.fallbackBrush = fallbackBrush == null ? null : (Brush) fallbackBrush.deepClone();
        // Array clone copies only the array: the copy shares the stop objects, and it also shares
        // the path and the centre.
        copy.stops = stops == null ? null : stops.clone();
        return copy;
    }
}

/*
 * Builds brushes for a shape's gradient fill. createGradient sends fill types 3 and 7 to a path
 * gradient over a full elliptical arc of the bounds, and every other type to a rectangular
 * gradient. The rectangular gradient is the base for all variants: its colours come from the
 * shape's foreground and background (transparency 1 becomes transparent), then applyAngle adjusts
 * its angle or transform from the fill pattern and applyStopPositions sets its blend arrays from
 * the same pattern. The path variants keep a rectangular gradient as their fallback brush.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.util2.AngleUtils;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.ArcSweep;
import com.belvovio.watermark.internal.bitmap.internal.codec.Brush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.BrushColor;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.Figure;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.GradientStop;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.PathElement;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.PathGradientBrush;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.RectGradientBrush;
import com.belvovio.watermark.internal.diagram.connector.render.graphics.Subpath;

class GradientFillConverter {
    ///	<summary>
    ///  GradientBrush conversion method
    ///	</summary>
    public static Brush createGradient(ShapeFill shape, ShapeFormatter formatter) {
        GradientFill fill = shape.getGradientFill();
        switch (fill.getType().getValue()) {
            // Type 0 and the default case both produce the same rectangular gradient.
            case 0:
                return createRectGradient(shape);

            case 3:
            case 7:
                return createStopGradient(shape, fill, formatter);
            default:
                return createRectGradient(shape);
        }
    }

    public static Brush createStopGradient(ShapeFill shape, GradientFill fill, ShapeFormatter formatter) {
        Brush grad = createRectGradient(shape);
        // The centre is the bounds' midpoint multiplied by 72; for x 1 and width 2 that gives (1 +
        // 1) * 72 = 144, while the arc below uses the unscaled bounds.
        PointF centr = new PointF(((shape.getBounds().getLocation().getX() + shape.getBounds().getWidth() / 2f) * 72),
                ((shape.getBounds().getLocation().getY() + shape.getBounds().getHeight() / 2f) * 72));
        // Type 3 recomputes the same centre, so types 3 and 7 end up with identical centres.
        switch (fill.getType().getValue()) {
            case 3:
                centr = new PointF(((shape.getBounds().getLocation().getX() + shape.getBounds().getWidth() / 2f) * 72),
                        ((shape.getBounds().getLocation().getY() + shape.getBounds().getHeight() / 2f) * 72));
                break;
            default:
                break;
        }

        ArcSweep arc = new ArcSweep(shape.getBounds(), 0, 360);
        Figure fig = new Figure();
        fig.add(arc);
        Subpath subpath = new Subpath();
        subpath.add((PathElement) fig);
        PathGradientBrush b = new PathGradientBrush(subpath, centr);
        b.setFallbackBrush(grad);
        // Two stops widen the array to three; for any other count the array is left unfilled and
        // not attached, so the brush's stops are not set here.
        GradientStop[] cols = new GradientStop[fill.getStops().getCount() == 2 ? 3 : fill.getStops().getCount()];
        if (fill.getStops().getCount() == 2) {
            b.setStops(cols);

            Color m1 = ColorConverter.toColor(fill.getStops().get(1).getColor().getValue(),
                    formatter.getShape().getTheme().getDefaultColor());
            Color m0 = ColorConverter.toColor(fill.getStops().get(0).getColor().getValue(),
                    formatter.getShape().getTheme().getDefaultColor());

            // With stop 1 at position 0.3 the result is stop 1's colour at 0 and at 0.3, blending
            // to stop 0's colour at 1; colours missing a value fall back to the theme's default
            // colour.
            b.getStops()[0] = new GradientStop(BrushColor.fromColor(m1), 0f);
            b.getStops()[1] = new GradientStop(BrushColor.fromColor(m1),
                    (float) fill.getStops().get(1).getPosition().getValue());
            b.getStops()[2] = new GradientStop(BrushColor.fromColor(m0), 1f);
        }
        return b;
    }

    /**
     * Same arc-and-centre construction as createStopGradient, but colours come from the shape;
     * both stops at 0 and 1 use the background colour, or transparent when background transparency
     * is 1.
     */
    public static Brush createTwoStopGradient(ShapeFill shape) {
        Brush grad = createRectGradient(shape);
        PointF centr;
        BrushColor m0;
        BrushColor m1;
        if (shape.getForegroundTransparency() == 1) {
            m0 =  BrushColor.fromColor(Color.getTransparent());
        } else {
            m0 =  BrushColor.fromColor(shape.getForegroundColor());
        }

        if (shape.getBackgroundTransparency() == 1) {
            m1 =  BrushColor.fromColor(Color.getTransparent());
        } else {
            m1 = BrushColor.fromColor(shape.getBackgroundColor());
        }
        centr = new PointF(((shape.getBounds().getLocation().getX() + shape.getBounds().getWidth() / 2f) * 72),
                ((shape.getBounds().getLocation().getY() + shape.getBounds().getHeight() / 2f) * 72));

        ArcSweep arc = new ArcSweep(shape.getBounds(), 0, 360);
        Figure fig = new Figure();
        fig.add(arc);
        Subpath subpath = new Subpath();
        subpath.add((PathElement) fig);
        PathGradientBrush b = new PathGradientBrush(subpath, centr);
        b.setFallbackBrush(grad);
        GradientStop[] cols = new GradientStop[2];
        b.setStops(cols);
        b.getStops()[0] = new GradientStop(m1, 0f);
        b.getStops()[1] = new GradientStop(m1, 1f);
        return b;
    }

    public static Brush createRectGradient(ShapeFill shape) {
        PointF p0, p1, p2, p3, center;
        BrushColor m0;
        BrushColor m1;
        if (shape.getForegroundTransparency() == 1) {
            m0 =  BrushColor.fromColor(Color.getTransparent());
        } else {
            m0 =  BrushColor.fromColor(shape.getForegroundColor());
        }
        if (shape.getBackgroundTransparency() == 1) {
            m1 =  BrushColor.fromColor(Color.getTransparent());
        } else {
            m1 =  BrushColor.fromColor(shape.getBackgroundColor());
        }
        RectF rect = shape.getBounds();
        Subpath sub = new Subpath();
        // Example: left 0, right 10, top 0, bottom 6 gives centre (5, 3).
        center = new PointF((rect.getLeft() + rect.getRight()) / 2, (rect.getTop() + rect.getBottom()) / 2);
        p0 = new PointF(rect.getLeft(), rect.getTop());
        p1 = new PointF(rect.getRight(), rect.getTop());
        p2 = new PointF(rect.getRight(), rect.getBottom());
        p3 = new PointF(rect.getLeft(), rect.getBottom());
        // Four triangles fan out from the centre to the left, top, right and bottom edges, tiling
        // the rectangle.
        sub.add((PathElement) Subpath.createTriangle(p0, center, p3));
        sub.add((PathElement) Subpath.createTriangle(p0, center, p1));
        sub.add((PathElement) Subpath.createTriangle(p1, center, p2));
        sub.add((PathElement) Subpath.createTriangle(p2, center, p3));

        // Foreground colour goes in first and background second; angle is applied before stop
        // positions, and both read the fill pattern.
        RectGradientBrush b = new RectGradientBrush(sub, shape.getBounds(), m0, m1);
        applyAngle(b, shape);
        applyStopPositions(b, shape.getFillPattern());
        return b;
    }

    /**
     * Patterns 27 to 30 only set a fixed angle. Patterns 31 to 34 and 36 to 39 rotate the
     * transform by a signed or offset form of the diagonal angle; 35, 40 and any other value leave
     * the brush unchanged.
     */
    private static void applyAngle(RectGradientBrush brush, ShapeFill shape) {
        int shapeAngle = shape.getFillPattern();
        PointF center;
        float rotation;
        shape.getBounds();

        switch (shapeAngle) {
            case 27:
                brush.setAngle(180);
                break;
            case 28:
                brush.setAngle(270);
                break;
            case 29:
                brush.setAngle(90);
                break;
            case 30:
                brush.setAngle(90);
                break;

            case 31:
            case 36:
                rotation = computeRotation(brush);

                // The centre must be taken after computeRotation, since that call has already
                // resized the bounds to the diagonal square.
                center = new PointF(brush.getBounds().getWidth() / 2, brush.getBounds().getHeight() / 2);
                brush.getTransform().rotateAt(-rotation, center);
                break;
            case 32:
            case 37:
                rotation = computeRotation(brush);
                center = new PointF(brush.getBounds().getWidth() / 2, brush.getBounds().getHeight() / 2);
                brush.getTransform().rotateAt(rotation + 180, center);
                break;
            case 33:
            case 38:
                rotation = computeRotation(brush);
                center = new PointF(brush.getBounds().getWidth() / 2, brush.getBounds().getHeight() / 2);
                brush.getTransform().rotateAt(rotation, center);
                break;
            case 34:
            case 39:
                rotation = computeRotation(brush);
                center = new PointF(brush.getBounds().getWidth() / 2, brush.getBounds().getHeight() / 2);
                brush.getTransform().rotateAt(180 - rotation, center);
                break;
            case 35:
            case 40:
                break;
            default:
                break;
        }
    }

    /**
     * Returns the angle of the bounds' diagonal in degrees and, as side effects, resizes the
     * bounds to a diagonal-sized square and shifts the transform to keep the original box centred
     * in it. Example: width 3, height 4 gives l = 5, angle acos(0.6) ≈ 53.13, offsets a = 1 and b0
     * = 0.5. Zero-size bounds give l = 0 and a NaN angle.
     */
    private static float computeRotation(RectGradientBrush b) {
        float l = (float) Math.sqrt(b.getBounds().getWidth() * b.getBounds().getWidth()
                + b.getBounds().getHeight() * b.getBounds().getHeight());
        float sizeAngle = (float) AngleUtils.toDegrees((float) Math
                .acos(b.getBounds().getWidth() / l));
        float a = (l - b.getBounds().getWidth()) / 2;
        float b0 = (l - b.getBounds().getHeight()) / 2;
        setTransformBounds(b);
        b.getTransform().translate(-a, -b0);
        return sizeAngle;
    }

    /**
     * Receives the fill pattern, despite the parameter name. Each case sets factor and position
     * arrays of equal length: 26 and 29 dip to 0 at 0.5, 31 to 34 rise almost linearly, 35 and 40
     * dip to 0.08 at 0.5, 36 to 39 reach 1 at 0.7 and hold, and the default is a linear ramp of
     * six points.
     */
    private static void applyStopPositions(RectGradientBrush b, int shapeAngle) {
        switch (shapeAngle) {
            case 26:
            case 29:
                b.setFactors(new float[]{
                        1.0f, 0.6f, 0.4f, 0.2f, 0, 0.2f, 0.4f, 0.6f,
                        1.0f});
                b.setPositions(new float[]{
                        0, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f,
                        1.0f});
                break;
            case 31:
            case 32:
            case 33:
            case 34:
                b.setFactors(new float[]{
                        0.0f, 0.1f, 0.23f, 0.35f, 0.46f,
                        0.57f, 0.68f, 0.79f, 0.85f, 0.95f, 1.0f});
                b.setPositions(new float[]{
                        0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f,
                        0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;
            case 35:
            case 40:
                b.setFactors(new float[]{
                        1.0f, 0.85f, 0.65f, 0.45f, 0.2f,
                        0.08f, 0.2f, 0.45f, 0.65f, 0.85f, 1.0f});
                b.setPositions(new float[]{
                        0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f,
                        0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;
            case 36:
            case 37:
            case 38:
            case 39:
                b.setFactors(
                        new float[] {
                                0.0f, 0.15f, 0.3f, 0.45f, 0.55f,
                                0.7f, 0.85f, 1.0f, 1.0f, 1.0f, 1.0f});
                b.setPositions(new float[]{
                        0.0f, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f,
                        0.6f, 0.7f, 0.8f, 0.9f, 1.0f});
                break;
            default:
                b.setFactors(new float[]{
                        0, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f});
                b.setPositions(new float[]{
                        0, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f});
        }
    }

    /**
     * Keeps the top-left corner and sets both sides to the diagonal length, so 3 by 4 bounds
     * become 5 by 5.
     */
    private static void setTransformBounds(RectGradientBrush b) {
        b.setBounds(new RectF(b.getBounds().getLocation(),
                new SizeF(
                        (float) Math.sqrt(b.getBounds().getWidth() * b.getBounds().getWidth() +
                                b.getBounds().getHeight() * b.getBounds().getHeight()),
                        (float) Math.sqrt(b.getBounds().getWidth() * b.getBounds().getWidth() +
                                b.getBounds().getHeight() * b.getBounds().getHeight())
                )
        ));
    }
}

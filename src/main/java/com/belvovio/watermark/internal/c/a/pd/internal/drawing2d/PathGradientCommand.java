package com.belvovio.watermark.internal.c.a.pd.internal.drawing2d;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RenderCommand;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import java.awt.Color;
import java.awt.Paint;
import java.awt.RadialGradientPaint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * A gradient over the inside of a boundary path, painting nothing outside it (as .NET
 * PathGradientBrush): the centre colour at the middle of the path's bounds, blending outwards to
 * the (first) surround colour at its edge; one colour where the surround is the centre colour. Its
 * transform maps the path's space to the page's.
 */
public class PathGradientCommand extends RenderCommand {
    private final GraphicsPath boundary;
    private PdfColor centerColor = PdfColor.fromRgb(0, 0, 0);
    private PdfColor[] surroundColors = new PdfColor[0];
    private AffineTransform transform = new AffineTransform();

    public PathGradientCommand(GraphicsPath boundary) {
        this.boundary = boundary;
    }

    public void setCenterColor(PdfColor color) {
        this.centerColor = color;
    }

    public void setSurroundColors(PdfColor[] colors) {
        this.surroundColors = colors.clone();
    }

    /** The transform of the path's space to the page's; the identity for none. */
    public void setTransform(Matrix value) {
        this.transform = value == null ? new AffineTransform() : new AffineTransform(value.getElement1(),
                value.getElement2(), value.getElement3(), value.getElement4(), value.getElement5(), value.getElement6());
    }

    /** Moves the gradient by the offsets, after its transform. */
    public void translate(float dx, float dy) {
        this.transform.preConcatenate(AffineTransform.getTranslateInstance(dx, dy));
    }

    /** The inside of the boundary path, transformed. */
    @Override
    public Shape getArea() {
        return this.transform.createTransformedShape(GraphicsPath.toShape(this.boundary));
    }

    @Override
    public Paint getPaint() {
        Color center = new Color(this.centerColor.toArgb(), true);
        if (this.surroundColors.length == 0 || this.surroundColors[0].toArgb() == this.centerColor.toArgb()) {
            return center;
        }
        Rectangle2D bounds = this.transform.createTransformedShape(GraphicsPath.toShape(this.boundary)).getBounds2D();
        float radius = (float) Math.max(bounds.getWidth(), bounds.getHeight()) / 2;
        if (radius <= 0) {
            return center;
        }
        return new RadialGradientPaint((float) bounds.getCenterX(), (float) bounds.getCenterY(), radius,
                new float[]{0, 1}, new Color[]{center, new Color(this.surroundColors[0].toArgb(), true)});
    }
}

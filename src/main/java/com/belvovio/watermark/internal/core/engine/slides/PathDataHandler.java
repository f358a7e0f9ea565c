package com.belvovio.watermark.internal.core.engine.slides;

import com.belvovio.watermark.internal.c.a.s.FormulaBuilder;
import com.belvovio.watermark.internal.c.a.s.FormulaParser;
import com.belvovio.watermark.internal.chart.layout.DrawingObject;
import com.belvovio.watermark.internal.chart.layout.GeometryContext;
import com.belvovio.watermark.internal.chart.layout.ValueUtils;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Applies the transforms of a draw:transform attribute (ODF 1.2, 19.228) to a shape, in the order
 * they are listed: rotate (radians, counter-clockwise as drawn), scale, skewX, skewY (radians) and
 * translate (lengths). The shape keeps its size times the scale and is placed so that its centre
 * goes where the transforms take the centre of its frame; its rotation is the turn of the
 * transforms (clockwise, in degrees). A skew moves the centre only: a shape frame holds no skew.
 */
class PathDataHandler implements FormulaBuilder
{
    private final DrawingObject shape;
    private final float x;
    private final float y;
    private final float width;
    private final float height;
    private final AffineTransform transform = new AffineTransform();

    PathDataHandler(FormulaParser parser, DrawingObject shape, GeometryContext context)
    {
        this.shape = shape;
        this.x = shape.getX();
        this.y = shape.getY();
        this.width = shape.getWidth();
        this.height = shape.getHeight();
    }

    /** rotate: counter-clockwise as drawn on a page whose y axis points down. */
    public void applyOne(String value)
    {
        double angle = parseNumber(value);
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        apply(new AffineTransform(cos, -sin, sin, cos, 0, 0));
    }

    /** scale: the x and y factors (one value scales both). */
    public void applyPair(String first, String last)
    {
        apply(AffineTransform.getScaleInstance(parseNumber(first), parseNumber(last)));
    }

    /** skewX. */
    public void applyFormula(String value)
    {
        apply(new AffineTransform(1, 0, Math.tan(parseNumber(value)), 1, 0, 0));
    }

    /** skewY. */
    public void applyName(String value)
    {
        apply(new AffineTransform(1, Math.tan(parseNumber(value)), 0, 1, 0, 0));
    }

    /** translate: the x and y lengths. */
    public void applyNamed(String first, String last)
    {
        apply(AffineTransform.getTranslateInstance(parseLength(first), parseLength(last)));
    }

    private void apply(AffineTransform step)
    {
        // Each transform acts on the result of those before it.
        transform.preConcatenate(step);
        Point2D centre = transform.transform(new Point2D.Double(x + width / 2.0, y + height / 2.0), null);
        double scaleX = Math.hypot(transform.getScaleX(), transform.getShearY());
        double scaleY = Math.hypot(transform.getShearX(), transform.getScaleY());
        float newWidth = (float) (width * scaleX);
        float newHeight = (float) (height * scaleY);
        shape.setWidth(newWidth);
        shape.setHeight(newHeight);
        shape.setX((float) (centre.getX() - newWidth / 2.0));
        shape.setY((float) (centre.getY() - newHeight / 2.0));
        // The image of the x axis gives the turn; on a y-down page a positive angle turns clockwise.
        double degrees = Math.toDegrees(Math.atan2(transform.getShearY(), transform.getScaleX()));
        shape.setRotation((float) (((degrees % 360.0) + 360.0) % 360.0));
    }

    private static double parseNumber(String value)
    {
        return Double.parseDouble(value.trim());
    }

    private static double parseLength(String value)
    {
        return ValueUtils.parseLength(value);
    }
}

package com.belvovio.watermark.internal.util;

/**
 * A linear gradient fill of the page node model (ECMA-376 Part 1, 20.1.8.33 gradFill with lin;
 * Part 4, VML fill type "gradient" with color, color2 and angle): from the start colour to the end
 * colour along the angle, across the rectangle it is laid over (the filled path's bounds where
 * none is set).
 */
public class GradientBrush extends PaintSource {
    private final Color endColor;
    private final float angle;
    private BoundsRect rectangle;

    public GradientBrush(Color startColor, Color endColor, float angle) {
        super(1, startColor);
        this.endColor = endColor;
        this.angle = angle;
    }

    public Color getEndColor() {
        return endColor;
    }

    /** The direction of the gradient, in degrees clockwise from left to right. */
    public float getAngle() {
        return angle;
    }

    /** The rectangle the gradient runs across (null for the filled path's bounds). */
    public BoundsRect getRectangle() {
        return rectangle;
    }

    public void setRectangle(BoundsRect value) {
        rectangle = value;
    }
}

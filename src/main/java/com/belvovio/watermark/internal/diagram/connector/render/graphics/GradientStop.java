package com.belvovio.watermark.internal.diagram.connector.render.graphics;

/**
 * A stop of a gradient brush: its colour and its position along the gradient, from 0 to 1.
 */
public class GradientStop {
    private final BrushColor color;
    private final float position;

    public GradientStop(BrushColor color, float position) {
        this.color = color;
        this.position = position;
    }

    public BrushColor getColor() {
        return color;
    }

    public float getPosition() {
        return position;
    }
}

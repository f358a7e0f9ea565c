package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/** A stop of a gradient paint: its colour at its offset (0 to 1) along the gradient vector. */
public class FilterEffect {
    private FilterUtils color;

    private float offset;

    public FilterEffect(FilterUtils color, float offset) {
        this.color = color;
        this.offset = offset;
    }

    public FilterUtils getColor() {
        return this.color;
    }

    public void setColor(FilterUtils value) {
        this.color = value;
    }

    public float getOffset() {
        return this.offset;
    }

    public void setOffset(float value) {
        this.offset = value;
    }
}

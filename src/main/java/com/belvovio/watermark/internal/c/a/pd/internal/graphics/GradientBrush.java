package com.belvovio.watermark.internal.c.a.pd.internal.graphics;

/**
 * A brush of a gradient through its stops.
 */
public class GradientBrush {
    private final GradientStop[] stops;

    public GradientBrush(GradientStop[] stops) {
        this.stops = stops.clone();
    }

    public GradientStop[] getStops() {
        return this.stops;
    }
}

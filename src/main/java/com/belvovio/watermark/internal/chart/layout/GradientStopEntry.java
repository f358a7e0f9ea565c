package com.belvovio.watermark.internal.chart.layout;

/**
 * A stop of a gradient (a:gs, ECMA-376 Part 1, 20.1.8.36: @pos and its colour), as GradientStop
 * implements it.
 */
public interface GradientStopEntry {
    float getPosition();

    void setPosition(float value);

    IColorFormat getColorFormat();

    /** The colour of the stop (see getColorFormat). */
    default IColorFormat getColor() {
        return getColorFormat();
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * The glow effect (a:glow, ECMA-376 Part 1, 20.1.8.32), as GlowEffect implements it: its radius
 * (@rad) and colour.
 */
public interface GlowSettings {
    double getRadius();

    void setRadius(double value);

    IColorFormat getColorFormat();
}

package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * The radius and colour of a glow, as ColorGlowEffect implements it.
 */
public interface GlowParams {
    double getRadius();

    Color getColor();
}

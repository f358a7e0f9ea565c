package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * The two stops of a gradient, as GradientStopPair implements it.
 */
public interface GradientColors {
    Color getFromColor();

    Color getToColor();

    boolean getUseAlpha();
}

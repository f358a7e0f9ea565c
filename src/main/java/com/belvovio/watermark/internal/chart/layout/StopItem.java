package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * A gradient stop: its position and colour, as GradientStopItem implements it.
 */
public interface StopItem {
    float getPosition();

    Color getColor();
}

package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * A preset shadow: direction, distance, colour and preset number, as ShadowEffect implements it.
 */
public interface PresetShadow {
    float getDirection();

    double getDistance();

    Color getShadowColor();

    int getPreset();
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * The preset shadow effect (a:prstShdw, ECMA-376 Part 1, 20.1.8.49): direction (@dir), distance
 * (@dist), preset (@prst) and colour.
 */
public interface IPresetShadow {
    float getDirection();

    double getDistance();

    int getPreset();

    IColorFormat getShadowColorFormat();
}

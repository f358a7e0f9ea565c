package com.belvovio.watermark.internal.chart.layout;

/**
 * A bevel of a 3-D shape (a:bevelT, a:bevelB, ECMA-376 Part 1, 20.1.5.1): its width (@w), height
 * (@h) and preset type (@prst).
 */
public interface BevelSettings {
    double getWidth();

    void setWidth(double value);

    double getHeight();

    void setHeight(double value);

    int getBevelType();

    void setBevelType(int value);
}

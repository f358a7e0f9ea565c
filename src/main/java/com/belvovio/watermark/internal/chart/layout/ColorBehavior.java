package com.belvovio.watermark.internal.chart.layout;

/**
 * A colour animation behaviour (p:animClr, ECMA-376 Part 1, 19.5.2): the colour it starts from
 * (p:from) and ends at (p:to), the offsets it adds (p:by, as hue, saturation and lightness or red,
 * green and blue), the colour space it interpolates in (@clrSpc) and the direction around the hue
 * circle (@dir).
 */
public interface ColorBehavior {
    IColorFormat getStartStop();

    IColorFormat getEndStop();

    IColorValues getShadeSettings();

    int getColorSpace();

    void setColorSpace(int value);

    int getDirection();

    void setDirection(int value);
}

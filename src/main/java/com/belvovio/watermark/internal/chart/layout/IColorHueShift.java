package com.belvovio.watermark.internal.chart.layout;

/**
 * The hue shift effect (a:hsl hue, ECMA-376 Part 1, 20.1.8.39), as ColorHueShift implements it.
 */
public interface IColorHueShift {

}

package com.belvovio.watermark.internal.chart.layout;

/**
 * A colour-replacing image effect (a:clrChange, ECMA-376 Part 1, 20.1.8.16), as ColorBlendEffect
 * implements it.
 */
public interface AlphaOption {
    IColorFormat getStartColor();

    IColorFormat getEndColor();

    Effect createCopy();

    long getVersion();
}

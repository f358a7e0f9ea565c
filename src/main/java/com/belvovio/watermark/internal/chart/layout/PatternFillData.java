package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of a pattern fill (a:pattFill, ECMA-376 Part 1, 20.1.8.47) that another pattern fill
 * copies and compares: its preset pattern (@prst) and its foreground and background colours
 * (a:fgClr, a:bgClr), as PatternFill2 implements it.
 */
public interface PatternFillData {
    byte getPatternStyle();

    IColorFormat getForeColorFormat();

    IColorFormat getBackColorFormat();
}

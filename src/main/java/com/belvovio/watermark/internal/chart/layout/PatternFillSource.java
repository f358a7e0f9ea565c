package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * A pattern fill (a:pattFill, ECMA-376 Part 1, 20.1.8.47: @prst, a:fgClr, a:bgClr), as FillFormat3
 * implements it.
 */
public interface PatternFillSource {
    byte getPatternStyle();

    Color getForeColor();

    Color getBackColor();
}

package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A stop of an SVG gradient (SVG 1.1, 13.2.4): its colour and opacity; a new one holds the initial
 * values (stop-color black, stop-opacity 1).
 */
class GradientStop {
    Color2 color = Color2.black().copy();

    float opacity = 1f;
}

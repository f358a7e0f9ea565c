package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * A glow (a:glow, ECMA-376 Part 1, 20.1.8.32) as it takes effect: its radius and its colour.
 */
interface IGlowEffectiveData {
    double getRadius();

    Color2 getColor();
}

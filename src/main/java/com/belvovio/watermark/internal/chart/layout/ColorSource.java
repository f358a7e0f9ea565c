package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * A source of one colour, as ColorValue2 implements it.
 */
public interface ColorSource {
    Color getColor();
}

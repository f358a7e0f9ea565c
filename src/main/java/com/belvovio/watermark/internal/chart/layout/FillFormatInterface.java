package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * A fill format (its type, -1 when not set, and its solid, gradient, pattern and picture parts),
 * as FillFormat2 implements it.
 */
public interface FillFormatInterface {
    byte getFillType();

    Color getSolidFillColor();

    boolean getRotateWithShape();
}

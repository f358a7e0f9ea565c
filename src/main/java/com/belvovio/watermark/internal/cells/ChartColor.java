package com.belvovio.watermark.internal.cells;

import java.awt.Color;

/**
 * A colour of a chart format, or no colour (empty).
 */
class ChartColor {
    private final Color color;

    private ChartColor(Color color) {
        this.color = color;
    }

    static ChartColor empty() {
        return new ChartColor(null);
    }
}

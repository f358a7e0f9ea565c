package com.belvovio.watermark.internal.chart.layout;

/**
 * A row that carries a text direction, read from and written to a drawingml direction element.
 */
class FormatType36 {
    private int direction;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        direction = value;
    }
}

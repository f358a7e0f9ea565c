package com.belvovio.watermark.internal.chart.layout;

/**
 * A direction setting of a slide transition, as LinearDirection implements it.
 */
public interface LinearDirectionInfo {
    int getDirection();

    void setDirection(int value);
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * A direction and pattern setting of a slide transition, as PatternDirection implements it.
 */
public interface PatternDirectionInfo {
    int getDirection();

    void setDirection(int value);

    int getPattern();

    void setPattern(int value);
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * A direction and pattern setting of a slide transition, as PatternFill implements it.
 */
public interface IPatternFormat {
    int getDirection();

    void setDirection(int value);

    int getPattern();

    void setPattern(int value);
}

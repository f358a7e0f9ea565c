package com.belvovio.watermark.internal.chart.layout;

/**
 * A value at a point in time, with the formula that computes it, as TimedValue implements it.
 */
public interface ITimedValue {
    float getTime();

    Object getValue();

    String getFormula();
}

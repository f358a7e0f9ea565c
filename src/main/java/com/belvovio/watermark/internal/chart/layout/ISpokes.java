package com.belvovio.watermark.internal.chart.layout;

/**
 * The number of spokes of a wheel slide transition, as SpokeSettings implements it.
 */
public interface ISpokes {
    long getSpokes();

    void setSpokes(long value);
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * Three float values, each read and written by index name, as ColorValues3 holds them.
 */
public interface IColorValues {
    float getValue0();

    void setValue0(float value);

    float getValue1();

    void setValue1(float value);

    float getValue2();

    void setValue2(float value);
}

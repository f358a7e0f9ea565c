package com.belvovio.watermark.internal.chart.layout;

/**
 * A snapshot of a fill's state, as FillFormatState implements it.
 */
public interface IFillState {
    int getDpi();

    int getPictureFillMode();
}

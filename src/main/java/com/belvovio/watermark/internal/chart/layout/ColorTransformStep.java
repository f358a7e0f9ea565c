package com.belvovio.watermark.internal.chart.layout;

/**
 * One colour transform: its operation type and parameter, as ColorTransformOperation implements it.
 */
public interface ColorTransformStep {
    int getOperationType();

    float getParameter();
}

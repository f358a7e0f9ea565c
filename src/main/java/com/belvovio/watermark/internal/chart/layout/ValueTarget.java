package com.belvovio.watermark.internal.chart.layout;

/**
 * The receiver of a raw value or an angle, as AngleValueAdapter implements it.
 */
public interface ValueTarget {
    void setRawValue(long value);

    void setAngleValue(float value);
}

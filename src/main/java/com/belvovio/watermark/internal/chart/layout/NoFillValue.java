package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of an effect that leaves an image as it is; it has none, so one instance serves.
 */
final class NoFillValue extends Effect
{
    static final NoFillValue INSTANCE = new NoFillValue();

    private NoFillValue()
    {
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * The live bi-level effect of a collection; its values are a {@link ThresholdFilter}.
 */
class ThresholdProvider implements EffectProvider
{
    private final float threshold;
    private final CellCollection owner;

    ThresholdProvider(float threshold, CellCollection owner)
    {
        this.threshold = threshold;
        this.owner = owner;
    }

    @Override
    public Effect getEffect()
    {
        return new ThresholdFilter(this.threshold);
    }
}

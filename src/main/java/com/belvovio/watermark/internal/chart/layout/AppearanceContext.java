package com.belvovio.watermark.internal.chart.layout;

/**
 * The live alpha bi-level effect of a collection; its values are a {@link ThresholdEffect}.
 */
class AppearanceContext implements EffectProvider
{
    private final float threshold;
    private final CellCollection owner;

    AppearanceContext(float threshold, CellCollection owner)
    {
        this.threshold = threshold;
        this.owner = owner;
    }

    @Override
    public Effect getEffect()
    {
        return new ThresholdEffect(this.threshold);
    }
}

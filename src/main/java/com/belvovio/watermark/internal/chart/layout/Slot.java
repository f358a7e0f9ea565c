package com.belvovio.watermark.internal.chart.layout;

/**
 * The live alpha ceiling effect of a collection; its values are {@link ArgbFilter}'s.
 */
class Slot implements EffectProvider
{
    private final CellCollection owner;

    Slot(CellCollection owner)
    {
        this.owner = owner;
    }

    @Override
    public Effect getEffect()
    {
        return ArgbFilter.instance;
    }
}

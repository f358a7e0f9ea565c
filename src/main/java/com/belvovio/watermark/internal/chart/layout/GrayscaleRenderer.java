package com.belvovio.watermark.internal.chart.layout;

/**
 * The live grayscale effect of a collection; its values are {@link GrayscaleFilter}'s.
 */
class GrayscaleRenderer implements EffectProvider
{
    private final CellCollection owner;

    GrayscaleRenderer(CellCollection owner)
    {
        this.owner = owner;
    }

    @Override
    public Effect getEffect()
    {
        return GrayscaleFilter.instance;
    }
}

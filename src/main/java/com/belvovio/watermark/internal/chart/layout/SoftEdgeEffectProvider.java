package com.belvovio.watermark.internal.chart.layout;

/**
 * The live soft edge effect of a collection; its values are a {@link SoftEdgeEffect}.
 */
class SoftEdgeEffectProvider implements EffectProvider
{
    private final double radius;
    private final boolean grow;
    private final CellCollection owner;

    SoftEdgeEffectProvider(double radius, boolean grow, CellCollection owner)
    {
        this.radius = radius;
        this.grow = grow;
        this.owner = owner;
    }

    @Override
    public Effect getEffect()
    {
        return new SoftEdgeEffect(this.radius, this.grow);
    }
}

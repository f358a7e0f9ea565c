package com.belvovio.watermark.internal.chart.layout;

/**
 * A theme as a part of the model (a:theme, ECMA-376 Part 1, 20.1.6.9, or a theme override,
 * a:themeOverride, 20.1.6.12): the host it belongs to is the part holding it, and its colour,
 * font and format schemes are made with it as their owner.
 */
public abstract class ThemeBase implements CellCollection, ThemeDataHolder
{
    private final ThemeHost parent;

    ThemeBase(ThemeHost parent)
    {
        this.parent = parent;
    }

    @Override
    public CellCollection getParent()
    {
        return parent;
    }
}

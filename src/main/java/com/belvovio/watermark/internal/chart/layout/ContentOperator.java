package com.belvovio.watermark.internal.chart.layout;

/**
 * The error bars of a series in one direction (c:errBars, ECMA-376 Part 1, 21.2.2.55): shown or
 * not, which sides they take (errBarType: 0 both, 1 minus, 2 plus), how their amount is found
 * (errValType: 0 custom per-point amounts, 1 a fixed value, 2 a percentage of the point's value,
 * 3 standard deviations, 4 the standard error), that amount (val), and the end caps (noEndCap).
 */
class ContentOperator implements Composer
{
    private final Composer parent;
    private boolean visible;
    private int type;
    // The element's own defaults (ErrBarsElement: both sides, a percentage) until a c:errBars is
    // read; no amount, end caps shown (noEndCap absent).
    private int valueType = 2;
    private double value;
    private boolean endCap = true;

    ContentOperator(Composer parent)
    {
        this.parent = parent;
    }

    @Override
    public Composer getParent()
    {
        return parent;
    }

    /**
     * Whether the series has these error bars (its c:errBars for the direction).
     */
    public final boolean isVisible()
    {
        return visible;
    }

    public final void setVisible(boolean value)
    {
        visible = value;
    }

    public final int getType()
    {
        return type;
    }

    public final void setType(int value)
    {
        type = value;
    }

    public final int getValueType()
    {
        return valueType;
    }

    public final void setValueType(int value)
    {
        valueType = value;
    }

    /**
     * The fixed amount, the percentage or the number of deviations, as the value type reads it.
     */
    public final double getValue()
    {
        return value;
    }

    public final void setValue(double value)
    {
        this.value = value;
    }

    public final boolean hasEndCap()
    {
        return endCap;
    }

    public final void setEndCap(boolean value)
    {
        endCap = value;
    }
}

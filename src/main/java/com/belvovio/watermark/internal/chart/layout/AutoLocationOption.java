package com.belvovio.watermark.internal.chart.layout;

/**
 * A chart element that the layout places itself unless its c:layout holds a c:manualLayout
 * (ECMA-376 Part 1, 21.2.2.88 and 21.2.2.95): the plot area, the legend, a title. The layout
 * reads whether the element's location is calculated automatically.
 */
class AutoLocationOption implements AxesInfo
{
    private boolean locationAutocalculated = true;

    /**
     * Whether no manual layout gives the element's place, so the layout computes it.
     */
    final boolean isLocationAutocalculated()
    {
        return locationAutocalculated;
    }

    final void setLocationAutocalculated(boolean value)
    {
        locationAutocalculated = value;
    }

    private boolean innerTarget;

    /**
     * Whether a manual layout places the inner plot rectangle (c:layoutTarget val="inner",
     * ECMA-376 Part 1, 21.2.2.101) rather than the default outer one that holds the tick labels.
     */
    final boolean isInnerTarget()
    {
        return innerTarget;
    }

    final void setInnerTarget(boolean value)
    {
        innerTarget = value;
    }

    private PartDefault format;

    /**
     * The element's shape properties (its c:spPr, ECMA-376 Part 1, 21.2.2.197): its fill and
     * outline; null until the element's owner gives them.
     */
    PartDefault getFormat()
    {
        return format;
    }

    final void setFormat(PartDefault value)
    {
        format = value;
    }

    /**
     * The element's shape properties (see getFormat), under the name the plot area is read by.
     */
    public final PartDefault getFillFormat()
    {
        return getFormat();
    }

    private float x = Float.NaN;
    private float y = Float.NaN;
    private float width = Float.NaN;
    private float height = Float.NaN;

    /**
     * The element's place and size (c:manualLayout c:x, c:y, c:w, c:h: fractions of the chart's
     * size); NaN while the layout places it itself.
     */
    float getX()
    {
        return x;
    }

    void setX(float value)
    {
        x = value;
    }

    float getY()
    {
        return y;
    }

    void setY(float value)
    {
        y = value;
    }

    float getWidth()
    {
        return width;
    }

    void setWidth(float value)
    {
        width = value;
    }

    float getHeight()
    {
        return height;
    }

    void setHeight(float value)
    {
        height = value;
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of one tab stop (a:tab, ECMA-376 Part 1, 21.1.2.2.13): its position and alignment,
 * with the collection the tab is attached to.
 */
final class TabStopData
{
    /** No position, and alignment 0 (left, the first tab stop kind). */
    static final TabStopData DEFAULT = new TabStopData(0.0, 0);

    private double position;
    private final int alignment;
    private TabStopCollection collection;

    TabStopData(double position, int alignment)
    {
        this.position = position;
        this.alignment = alignment;
    }

    double getPosition()
    {
        return this.position;
    }

    void setPosition(double value)
    {
        this.position = value;
    }

    int getAlignment()
    {
        return this.alignment;
    }

    void setCollection(TabStopCollection value)
    {
        this.collection = value;
    }
}

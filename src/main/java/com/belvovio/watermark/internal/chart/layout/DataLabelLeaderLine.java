package com.belvovio.watermark.internal.chart.layout;

/**
 * The leader line of a point's data label (c:showLeaderLines and c:leaderLines of the series'
 * c:dLbls, ECMA-376 Part 1, 21.2.2): it is shown where the label's format asks for leader lines,
 * and drawn once the label stands away from its point.
 */
class DataLabelLeaderLine
{
    private final DataLabel point;

    DataLabelLeaderLine(DataLabel point)
    {
        this.point = point;
    }

    /**
     * Whether the label's format shows leader lines (c:showLeaderLines).
     */
    final boolean isShowing()
    {
        return point.getLabelFormat().getOptions().getShowLeaderLines();
    }

    final boolean isVisible()
    {
        return isShowing();
    }

    /**
     * The leader line itself, as the layouts reach its settings (getSettings).
     */
    final DataLabelLeaderLine getOptions()
    {
        return this;
    }

    /**
     * The format of the label the line belongs to.
     */
    final LabelFormat getSettings()
    {
        return point.getLabelFormat();
    }
}

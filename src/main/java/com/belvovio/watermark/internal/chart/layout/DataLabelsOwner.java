package com.belvovio.watermark.internal.chart.layout;

/**
 * What a data label format belongs to (the series' c:dLbls, or a point whose label has a c:dLbl of
 * its own, ECMA-376 Part 1, 21.2.2): the chart the labels are drawn on.
 */
interface DataLabelsOwner
{
    /**
     * The chart the labels belong to.
     */
    ListCollection getChart();

    /**
     * The chart the labels belong to, as the label settings read it.
     */
    default ListCollection getOwnerDataLabels()
    {
        return getChart();
    }
}

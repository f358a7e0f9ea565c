package com.belvovio.watermark.internal.chart.layout;

/**
 * The box of a data label as a chart element (c:dLbl/c:layout/c:manualLayout, ECMA-376 Part 1,
 * 21.2.2.47 and 21.2.2.95): its place and size as fractions of the chart, NaN while the layout
 * places it, with the options of the label it belongs to.
 */
class DataLabelRegion extends ChartElement
{
    private final DataLabelFormat legendOptions;

    DataLabelRegion(Composer parentShape, DataLabelFormat legendOptions)
    {
        super(parentShape);
        this.legendOptions = legendOptions;
    }

    /**
     * The label's options, which say whether it shows a legend key (c:showLegendKey).
     */
    final DataLabelFormat getLegendOptions()
    {
        return legendOptions;
    }
}

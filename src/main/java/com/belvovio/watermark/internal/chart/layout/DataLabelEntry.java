package com.belvovio.watermark.internal.chart.layout;

/**
 * The entry of a point in a series' label layout (DataLabelLayout): the point's place, whose label,
 * leader line and state the layout makes beside it; a point without a value is skipped.
 */
class DataLabelEntry extends LabelBase
{
    DataLabelEntry(DataLabel dataLabel)
    {
        super(dataLabel);
    }
}

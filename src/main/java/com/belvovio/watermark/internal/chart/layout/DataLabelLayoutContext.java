package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.FloatExtensions;

/**
 * What the layout of a point's data label reads from its format (c:dLbl, else the series' c:dLbls,
 * ECMA-376 Part 1, 21.2.2.47 to 21.2.2.49): whether it shows anything, its box as a chart element
 * (c:manualLayout), its shape properties (c:spPr: the box's fill and outline), its position
 * (c:dLblPos) and whether it is drawn as a data callout, whose text wraps in a narrow box.
 */
class DataLabelLayoutContext
{
    private final DataLabel label;
    private DataLabelRegion element;

    DataLabelLayoutContext(DataLabel label)
    {
        this.label = label;
    }

    private DataLabelFormat getOptions()
    {
        return label.getLabelFormat().getOptions();
    }

    /**
     * Whether the label shows any part (see LabelFormat.isVisible).
     */
    final boolean isLegendVisible()
    {
        return label.getLabelFormat().isVisible();
    }

    /**
     * The label's box as a chart element, made on first use for the label's series.
     */
    final DataLabelRegion getElement()
    {
        if (element == null)
        {
            element = new DataLabelRegion(label.getSeries().getSeriesType(), getOptions());
        }
        return element;
    }

    /**
     * The shape properties of the label's box (c:spPr), whose fill is the box's fill.
     */
    final PartDefault getPrimaryFill()
    {
        return getOptions().getLineFormat();
    }

    /**
     * The fill of the outline of the label's box (c:spPr/a:ln).
     */
    final ILineFormat getSecondaryFill()
    {
        return getOptions().getLineFormat().getLine().getFillFormat();
    }

    /**
     * The position of the label relative to its point (c:dLblPos).
     */
    final int getLabelPosition()
    {
        return getOptions().getPosition();
    }

    /**
     * Whether the label is drawn as a data callout (c15:showDataLabelsRange's callout shape), whose
     * text wraps in a narrow box.
     */
    final boolean isCompactLegend()
    {
        return getOptions().getShowLabelAsDataCallout();
    }

    /**
     * Whether the label's box has a place of its own (c:manualLayout).
     */
    final boolean isManualLayout()
    {
        return !FloatExtensions.isNaN(getElement().getX()) && !FloatExtensions.isNaN(getElement().getY());
    }
}

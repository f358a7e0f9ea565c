package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;

/**
 * The text of a data label (c:dLbl, ECMA-376 Part 1, 21.2.2.47) as a box of its own inside the
 * label's layout: the subclass puts the text together from the parts the label format shows
 * (series name, category name, value, percentage) joined by its separator (c:separator); the box
 * takes the size of that text measured in the label's font within the area it is given.
 */
abstract class DataLabelTextBase extends ChartLayout3
{
    private final DataLabel dataLabel;

    protected DataLabelTextBase(DataLabel dataLabel)
    {
        this.dataLabel = dataLabel;
    }

    /**
     * The point the label belongs to.
     */
    final DataLabel getDataLabel()
    {
        return dataLabel;
    }

    /**
     * The label layout the text is placed in.
     */
    final ChartLayout3 getOwner()
    {
        return getParent();
    }

    /**
     * The text of the label.
     */
    protected abstract String getText();

    /**
     * The name of the label's series (c:tx).
     */
    protected final String getSeriesText()
    {
        String name = dataLabel.getSeries().getSeriesName();
        return name == null ? "" : name;
    }

    /**
     * The separator of the label's parts: the label format's own (c:separator) where it has one,
     * else the one given.
     */
    protected final String applySeparator(String separator)
    {
        DataLabelFormat options = dataLabel.getLabelSymbol().getFormat().getOptions();
        String own = options == null ? null : options.getSeparator();
        return own != null && own.length() > 0 ? own : separator;
    }

    /**
     * A value in a number format (a string as it stands).
     */
    protected final String formatValue(Object value, String format)
    {
        return LabelFormatter.format(value, format, true);
    }

    protected final String formatValue(double value, String format)
    {
        return formatValue(Double.valueOf(value), format);
    }

    /**
     * Measures the text in the label's font within the area it may take; the box takes that size.
     */
    final void setArea(SizeValue area)
    {
        TextFont font = dataLabel.getLabelSymbol().getFont();
        FloatSize size = TextMeasurer2.measureTextBlock(getText(), font, new FloatSize(area.getWidth(), area.getHeight())).copy();
        setMeasuredWidth(size.getWidth());
        setMeasuredHeight(size.getHeight());
    }

    /**
     * Where the text's first line starts down the label's box: a legend key beside the text stands
     * level with it.
     */
    final float getLabelOffset()
    {
        return getTop();
    }

    /**
     * Where the text starts across the label's box.
     */
    final float getOffsetX()
    {
        return getLeft();
    }

    /**
     * The box of the text on the chart.
     */
    final FloatRectangle[] getBounds()
    {
        return new FloatRectangle[] { new FloatRectangle(getLeft(), getTop(), getWidth(), getHeight()) };
    }
}

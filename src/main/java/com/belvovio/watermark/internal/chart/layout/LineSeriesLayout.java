package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.DoubleExtensions;

/**
 * The layout of a column chart group (c:barChart with c:barDir col, ECMA-376 Part 1, 21.2.2.16;
 * c:grouping clustered, stacked or percentStacked). Each category takes an equal slot along the
 * category axis. In a clustered group the series' bars stand side by side in the slot, each bar
 * width w such that the slot holds the bars, their overlap (c:overlap, a share of w, 21.2.2.131)
 * and the gap between clusters (c:gapWidth, a share of w, 21.2.2.13); a stacked group has one bar
 * a slot, the series' values stacked from the axis, positive values up and negative values down
 * each on their own; a percent stacked group stacks each value's share of its category's total.
 * A bar runs from the value where the category axis crosses to its value; the point takes the
 * bar as its box, filled with its fill and outlined with its line.
 */
class LineSeriesLayout extends AxisSeries
{
    private final ChartSeries[] series;
    private final boolean horizontal;

    LineSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis)
    {
        this(series, categoryAxis, valueAxis, false);
    }

    /**
     * A group whose bars run along the horizontal axis (c:barDir bar) where horizontal is true.
     */
    LineSeriesLayout(ChartSeries[] series, ChartAxis2 categoryAxis, ChartAxis2 valueAxis, boolean horizontal)
    {
        super(categoryAxis, valueAxis);
        this.series = series;
        this.horizontal = horizontal;
        initialize();
    }

    @Override
    protected void arrange(SizeValue area)
    {
        if (series.length == 0 || categoryAxis == null || valueAxis == null)
        {
            return;
        }
        int type = series[0].getSeriesType().getType();
        boolean stacked = ChartTypes.hasDropLines(type);
        boolean percent = ChartTypes.hasUpDownBars(type);
        int categories = 0;
        for (ChartSeries s : series)
        {
            categories = Math.max(categories, s.getDataLabels().size());
        }
        if (categories == 0)
        {
            return;
        }
        float slot = categoryAxis.getLength() / categories;
        int barsInSlot = stacked || percent ? 1 : series.length;
        float overlap = stacked || percent ? 1f : series[0].getSeriesType().getOverlap() / 100f;
        float gap = series[0].getSeriesType().getGapWidth() / 100f;
        // The slot holds the bars less their overlaps and the gap: 3 bars, no overlap and a gap of
        // 150% in a slot of 90 give bars 20 wide.
        float barWidth = slot / (barsInSlot - (barsInSlot - 1) * overlap + gap);
        boolean reversed = categoryAxis.getAxisData().getAxis().isPlotOrderReversed();
        double base = categoryAxis.getCrossAt2();

        for (int i = 0; i < categories; i++)
        {
            // A vertical category axis runs up from its bottom; a reversed axis the other way.
            boolean fromEnd = horizontal != reversed;
            float slotStart = fromEnd ? categoryAxis.getLength() - slot * (i + 1) : slot * i;
            double total = 0;
            if (percent)
            {
                for (ChartSeries s : series)
                {
                    DataLabel label = getPoint(s, i);
                    if (label != null)
                    {
                        total += Math.abs(label.getValue());
                    }
                }
            }
            double positiveTop = base;
            double negativeTop = base;
            for (int j = 0; j < series.length; j++)
            {
                DataLabel label = getPoint(series[j], i);
                if (label == null)
                {
                    continue;
                }
                double value = label.getValue();
                if (percent)
                {
                    value = total == 0 ? 0 : value / total * 100;
                }
                double from = base;
                double to = value;
                if (stacked || percent)
                {
                    if (value >= 0)
                    {
                        from = positiveTop;
                        positiveTop += value;
                        to = positiveTop;
                    }
                    else
                    {
                        from = negativeTop;
                        negativeTop += value;
                        to = negativeTop;
                    }
                }
                int place = stacked || percent ? 0 : (fromEnd ? series.length - 1 - j : j);
                float along = slotStart + gap * barWidth / 2 + place * barWidth * (1 - overlap);
                float a = valueAxis.valueToPosition(from);
                float b = valueAxis.valueToPosition(to);
                FloatRectangle box = horizontal
                        ? new FloatRectangle(Math.min(a, b), along, Math.abs(b - a), barWidth)
                        : new FloatRectangle(along, Math.min(a, b), barWidth, Math.abs(b - a));
                GraphicsPath path = new GraphicsPath();
                path.addRectangle(box.copy());
                label.setBounds(box);
                label.fillPath(path);
                label.addOutlinePath(path, 1f);
            }
        }
    }

    /**
     * The point of a series at a category, or null where it has none or no value.
     */
    private static DataLabel getPoint(ChartSeries s, int index)
    {
        ResizableList<DataLabel> labels = s.getDataLabels();
        if (index >= labels.size())
        {
            return null;
        }
        DataLabel label = labels.get_Item(index);
        return label.isMissing() || DoubleExtensions.isNaN(label.getValue()) ? null : label;
    }
}

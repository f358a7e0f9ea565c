package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The layout state of a chart's legend (c:legend, ECMA-376 Part 1, 21.2.2.93) as the legend
 * layout works it out: the legend's box (layout), its entries (one a series, each with its own
 * c:legendEntry format), the font and colour of its text (the chart's text), its orientation
 * (a column at the left or right, c:legendPos l and r, a row otherwise) and whether it lists the
 * points of a series that varies its colours by point (c:varyColors) instead of the series.
 */
class PlotContext
{
    /** The box of the legend on the chart. */
    final PlotLayout layout = new PlotLayout();

    private final ChartCategoryLayout chart;
    private ResizableList<LegendEntry> entries;
    private boolean vertical;

    PlotContext(LegendFormat legend, ChartCategoryLayout chart)
    {
        this.chart = chart;
        this.vertical = legend != null && (legend.getPosition() == 1 || legend.getPosition() == 2);
    }

    /**
     * The entries of the legend, one a series in the chart's order, made on first use.
     */
    final ResizableList<LegendEntry> getEntries()
    {
        if (entries == null)
        {
            entries = new ResizableList<LegendEntry>();
            ResizableList<ChartSeries> series = chart.getAllSeries();
            for (int i = 0; i < series.size(); i++)
            {
                ChartSeries item = series.get_Item(i);
                LegendEntry entry = new LegendEntry(chart.getChart());
                entry.setIndex(item.getIndex());
                entry.setKind(1);
                entry.setSeries(item);
                entries.addItem(entry);
            }
        }
        return entries;
    }

    final int getEntryCount()
    {
        return getEntries().size();
    }

    /**
     * The font of the legend's text: the chart's text font.
     */
    final TextFont getFont()
    {
        Chart model = chart.getChart();
        return model.getFont(model.getContext());
    }

    /**
     * The colour of the legend's text: the chart's text colour, over the dark or light theme
     * colour of the chart style (styles above 40 are the dark ones), as the axes take theirs.
     */
    final Color2 getTextColor()
    {
        Chart model = chart.getChart();
        Color2 themeColor = model.getThemeColor((byte) (model.getStyle() + 1 <= 40 ? 0 : 1)).copy();
        return model.resolveFillColor(model.getContext(), themeColor.copy());
    }

    /**
     * Whether the entries stand in a column (the legend at the left or right).
     */
    final boolean isVertical()
    {
        return vertical;
    }

    final void setVertical(boolean value)
    {
        vertical = value;
    }

    /**
     * Whether the legend lists the points of a series that varies its colours by point rather than
     * the series.
     */
    final boolean getAxisType()
    {
        return SeriesLayout.isColorVariedSeries(chart.getChart().getSeries().getLookup());
    }

    /*
     * The legend's measures. ECMA-376 gives the legend's place and text but none of these sizes:
     * the key is a square one text line high and the gap beside it half a line, as an entry of
     * the legend layout has them; the margin and the least gaps between entries take the plain
     * value, none.
     */

    /** The space kept between the legend's edge and its entries: none. */
    final int getMargin()
    {
        return 0;
    }

    /** The space either side of an entry's text: half a text line. */
    final int getSpacing()
    {
        return TextMeasurer2.getLineHeight(getFont()) / 2;
    }

    /** The least gap between rows of one-line entries: none. */
    final float getMinColumnWidth()
    {
        return 0f;
    }

    /** The least gap between rows of entries that wrap: none. */
    final float getMinBarWidth()
    {
        return 0f;
    }

    /** The height of an entry on a single row: one text line. */
    final float getItemSize()
    {
        return TextMeasurer2.getLineHeight(getFont());
    }

    /** The width of an entry's key in a column legend: one text line, a square key. */
    final float getBarWidth()
    {
        return TextMeasurer2.getLineHeight(getFont());
    }

    /** The width of an entry's key in a row legend, and of a marker drawn in it: one text line. */
    final float getBubbleSize()
    {
        return TextMeasurer2.getLineHeight(getFont());
    }

    /**
     * Whether the entries may be listed last series first, so that they stand in the order the
     * plot stacks the series: where the chart's first series is of a stacked type.
     */
    final boolean isReverseSeries()
    {
        ResizableList<ChartSeries> series = chart.getAllSeries();
        return series.size() > 0 && ChartTypeKinds.isStacked(series.get_Item(0).getProperties().getType());
    }
}

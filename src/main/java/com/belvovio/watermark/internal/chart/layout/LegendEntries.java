package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The entries of a legend (c:legend, ECMA-376 Part 1, 21.2.2.93) as its layout stacks them: the
 * text of each entry one under the other in the chart's text font, as wide as the widest.
 */
class LegendEntries extends ChartLayout3
{
    private final Chart chart;
    private final LegendBuilder legend;
    private FloatSize[] entrySizes = new FloatSize[0];

    LegendEntries(Chart chart, LegendBuilder legend)
    {
        this.chart = chart;
        this.legend = legend;
    }

    private TextFont getFont()
    {
        return chart.getFont(chart.getContext());
    }

    private ResizableList<LegendEntry> getItems()
    {
        ResizableList<LegendEntry> items = legend.getItems();
        return items != null ? items : new ResizableList<LegendEntry>();
    }

    /**
     * The size the entries want within the area: the widest entry's text wrapped within the
     * area's width, and the heights of all of them.
     */
    final FloatSize getDesiredSize(SizeValue area)
    {
        FloatSize[] sizes = measureEntries(area);
        FloatSize size = new FloatSize(0f, 0f);
        for (int i = 0; i < sizes.length; i++)
        {
            size.setWidth(Math.max(size.getWidth(), sizes[i].getWidth()));
            size.setHeight(size.getHeight() + sizes[i].getHeight());
        }
        return size;
    }

    private FloatSize[] measureEntries(SizeValue area)
    {
        ResizableList<LegendEntry> items = getItems();
        FloatSize[] sizes = new FloatSize[items.size()];
        for (int i = 0; i < items.size(); i++)
            sizes[i] = TextMeasurer2.measureTextBlock(items.get_Item(i).getText(), getFont(),
                    new FloatSize(area.getWidth(), area.getHeight())).copy();
        return sizes;
    }

    /** The entries take the box they are given; each is measured within its width. */
    @Override
    protected void measure(SizeValue area)
    {
        setSize(area);
        entrySizes = measureEntries(area);
    }

    /** Stacks the entries: the box is as wide as the widest and as high as all of them. */
    final void arrange()
    {
        float width = 0f;
        float height = 0f;
        for (int i = 0; i < entrySizes.length; i++)
        {
            width = Math.max(width, entrySizes[i].getWidth());
            height += entrySizes[i].getHeight();
        }
        setWidth(Math.max(getWidth(), width));
        setHeight(Math.max(getHeight(), height));
    }

    /** The size of each entry, in order, as the last measure gave them. */
    final FloatSize[] getEntrySizes()
    {
        return entrySizes;
    }

    /** The left of the entries in the legend's box. */
    final void setLeft(float value)
    {
        setX(value);
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;

/**
 * The root of a chart's layout tree (c:chart, ECMA-376 Part 1, 21.2.2.27): the chart's area, with
 * the plot (its axes, titles, legend, data table and series) laid out in it; it runs the plot's
 * layout over the chart's size and draws the tree, gives the box the plot may take, and works out
 * the range of the values each axis scale shows (its scale calculator).
 */
class ChartSection extends ChartLayout3
{
    private final ChartCategoryLayout categoryLayout;
    private final ChartLayout2 plot;

    ChartSection(ChartCategoryLayout categoryLayout)
    {
        this.categoryLayout = categoryLayout;
        this.plot = new ChartLayout2(this);
        addChild(plot);
    }

    /** The chart being laid out. */
    final ChartCategoryLayout getCategoryLayout()
    {
        return categoryLayout;
    }

    /**
     * Lays the plot out over the chart's size (its sizes first, then its places, as the plot
     * layout's steps run) and draws every layout of the tree, parents before their children.
     */
    @Override
    protected void render()
    {
        Rect area = layoutWithin(new SizeValue(categoryLayout.getWidthRounded(), categoryLayout.getHeightRounded()));
        setSize(area);
        plot.layoutChildren(area);
        plot.performLayout(area);
        draw(plot);
    }

    private static void draw(ChartLayout3 layout)
    {
        if (!layout.isVisible())
            return;
        layout.render();
        for (ChartLayout3 child : layout.getChildren())
            draw(child);
    }

    /**
     * The box the plot may take in a chart of the size given: the chart's whole area at the
     * section's place (the plot layout keeps the room of the titles, labels and legend in it).
     */
    final Rect layoutWithin(SizeValue size)
    {
        return new Rect(size.getWidth(), size.getHeight(), getX(), getY());
    }

    /** The box the plot may take, as layoutWithin (the radar labels' name). */
    final Rect fit(SizeValue size)
    {
        return layoutWithin(size);
    }

    /** The box the plot may take, as layoutWithin (the radar axis' name). */
    final Rect computeBounds(SizeValue size)
    {
        return layoutWithin(size);
    }

    /**
     * The place and size a manual layout gives the legend (c:manualLayout x, y, w, h: fractions of
     * the chart's size); a value the layout leaves out stays NaN.
     */
    final void measureLegend(NoteContentWriter legend, FloatPoint[] location, FloatSize[] size)
    {
        float width = categoryLayout.getWidthRounded();
        float height = categoryLayout.getHeightRounded();
        location[0] = new FloatPoint(legend.getX() * width, legend.getY() * height);
        size[0] = new FloatSize(legend.getWidth() * width, legend.getHeight() * height);
    }

    /** A title's or tick labels' placement holds no manual layout: the place and size stay as given. */
    final void measureLegend(TitleOptions title, FloatPoint[] location, FloatSize[] size)
    {
    }

    /** Whether the legend stands at the right of the chart (c:legendPos "r"). */
    final boolean isLegendOnRight(NoteContentWriter legend)
    {
        return legend.getPosition() == 2;
    }

    /** A box of the plot in the chart's area: moved by the section's place. */
    final Rect transformToChartArea(Rect box)
    {
        return new Rect(box.getWidth(), box.getHeight(), box.getLeft() + getX(), box.getTop() + getY());
    }

    /** The section works out the ranges of the axis scales itself. */
    final ChartSection getScaleCalculator()
    {
        return this;
    }

    /**
     * The range of the values the scale shows: over the series of the tree plotted on it, their
     * values with their error bars and trendlines (along the vertical axis) or their x values
     * with their bars (along the horizontal one). With no such series min and max stay as given.
     */
    final void calculateRange(AxisScaleBase2 scale, double[] min, double[] max)
    {
        boolean[] found = new boolean[1];
        widenRange(this, scale, min, max, found);
    }

    private static void widenRange(ChartLayout3 layout, AxisScaleBase2 scale, double[] min, double[] max,
            boolean[] found)
    {
        if (layout instanceof ChartSeriesBase)
        {
            ChartSeriesBase series = (ChartSeriesBase) layout;
            AxisSeries group = series.getChartGroup();
            double[] low = new double[1];
            double[] high = new double[1];
            boolean vertical = group.verticalAxis != null && (Object) group.verticalAxis.getScale() == scale;
            boolean horizontal = group.horizontalAxis != null && (Object) group.horizontalAxis.getScale() == scale;
            if ((vertical || horizontal) && series.points.size() > 0)
            {
                if (vertical)
                    series.findMinMax(low, high);
                else
                    series.findMinMaxAll(low, high);
                if (!found[0])
                {
                    min[0] = low[0];
                    max[0] = high[0];
                    found[0] = true;
                }
                else
                {
                    min[0] = Math.min(min[0], low[0]);
                    max[0] = Math.max(max[0], high[0]);
                }
            }
        }
        for (ChartLayout3 child : layout.getChildren())
            widenRange(child, scale, min, max, found);
    }
}

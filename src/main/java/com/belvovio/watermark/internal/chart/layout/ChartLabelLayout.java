/*
 * Lays out data labels drawn as circles whose area grows with each point's value, along with the
 * leader lines, markers and trendlines tied to them. The constructor builds one FilledLabel per
 * data label. For visible points whose leader line is showing, it also adds a leader line holder
 * and, optionally, a marker. measure then sizes each group in turn and finally calls applyToLines.
 * Circle size depends on the chart's maximum value and on a radius taken from the chart area
 * fitted into the enclosing section.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

class ChartLabelLayout extends ChartLayoutBase
{
    public ChartLabelLayout(AxisSeries owner, ChartSeries group)
    {
        super(owner, group);

        // Each item is registered as a child. Iterators that implement Disposable are disposed in
        // the finally block.
        Iterator iterator = getChart().getDataLabels().getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                DataLabel label = (DataLabel) iterator.next();
                FilledLabel item = new FilledLabel(label);
                points.addItem(item);
                this.register(item);

                // Hidden points, and labels without a showing leader line, get only the
                // FilledLabel.
                if (item.getDataPoint().isHidden() || !(label.getLeaderLine() != null && label.getLeaderLine().isShowing()))
                    continue;

                LeaderLineHolder line = new LeaderLineHolder(item);
                lines.addItem(line);
                this.register(line);

                // A marker is added when either the label's own leader settings or the group's
                // default data-label settings turn leader lines on.
                if (label.getLeaderLine().getOptions().getSettings().getShowLeaderLines() || group.getChartOptions().getDataLabelOptions().getLeaderSettings().getShowLeaderLines())
                {
                    LabelState marker = new LabelState(label);
                    markers.addItem(marker);
                    this.register(marker);
                }
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }

    @Override
    protected void measure(SizeValue availableSpace)
    {
        float contentWidth, contentHeight;
        // The layout itself always takes the whole available space.
        this.setWidth(availableSpace.getWidth());
        this.setHeight(availableSpace.getHeight());

        AnimationTimeline info = TypeUtils.cast(this.getChartGroup(), AnimationTimeline.class);
        double maxValue = info.getMaxValue();

        float radius = this.getLabelRadius();

        for (int i = 0; i < points.size(); i++)
        {
            // A NaN value gets a zero size.
            if (DoubleExtensions.isNaN(points.get_Item(i).getDataPoint().getValue()))
            {
                points.get_Item(i).setSize(new SizeValue(0, 0));
            }
            else
            {
                // Area grows with value, so dimension equals radius times sqrt(value / max) times
                // percent/100. For example, radius 10, max 100, value 25 and percent 100 give 5. A
                // line width of 2 then makes the size 2*5 - 1 = 9.
                float area = (float) (Math.PI * MathUtils.pow(radius, 2) / maxValue);
                float dimension = (float) MathUtils.sqrt(points.get_Item(i).getDataPoint().getValue() * area / Math.PI) * (points.get_Item(i).getDataPoint().getChart().getChartOptions().getPercent() / 100f);

                ArrowLineFormat format = points.get_Item(i).getDataPoint().getSeries().getLineFormat();
                // An undefined series line format falls back to the chart-level one, and a NaN
                // width subtracts nothing.
                if (format.isFormatNotDefined())
                    format = this.getChart().getChartOptions().getLineFormat();

                if (DoubleExtensions.isNaN(format.getWidth()))
                    contentWidth = contentHeight = 0;
                else
                    contentHeight = contentWidth = (float) format.getWidth() / 2;

                points.get_Item(i).setSize(new SizeValue(2 * dimension - contentWidth, 2 * dimension - contentHeight));
            }
        }

        Iterator labelIterator = lines.getEnumerator();
        try
        {
            while (labelIterator.hasNext())
            {
                DataLabelLegendLayout label = (DataLabelLegendLayout) labelIterator.next();
                // Leader lines take the size that their label reports.
                label.setSize(label.getLabelSize());
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(labelIterator, Disposable.class))
                ((Disposable) labelIterator).dispose();
        }

        Iterator markerIterator = markers.getEnumerator();
        try
        {
            // Markers and trendlines are given the full available space.
            while (markerIterator.hasNext())
                ((LabelState) markerIterator.next()).setSize(availableSpace);
        }
        finally
        {
            if (TypeUtils.isInstanceOf(markerIterator, Disposable.class))
                ((Disposable) markerIterator).dispose();
        }

        Iterator trendlineIterator = trendlines.getEnumerator();
        try
        {
            while (trendlineIterator.hasNext())
                ((CurveFitBase) trendlineIterator.next()).setSize(availableSpace);
        }
        finally
        {
            if (TypeUtils.isInstanceOf(trendlineIterator, Disposable.class))
                ((Disposable) trendlineIterator).dispose();
        }
        // applyToLines runs last, after every group has been given a size.
        this.applyToLines(availableSpace);
    }

    final float getLabelRadius()
    {
        // Fits the chart area into the ChartSection three parents up and divides the smaller side
        // by 8.4. For example, an 840 by 600 fit gives a radius of about 71.4.
        final SizeValue area = new SizeValue(getChart().getChartArea().getWidth(), getChart().getChartArea().getHeight());
        Rect r = TypeUtils.cast(this.getParent().getParent().getParent(), ChartSection.class).fit(area);
        return MathUtils.minFloat(r.getWidth(), r.getHeight()) / 8.4f;
    }
}

/*
 * Lays out the labels of a numeric axis drawn vertically and places the points of scatter series
 * in the plot area. layoutItems measures the labels, reversing their order for reversed plot
 * order, then sets extent, span and overhang. positionItems maps each label's scaled value
 * linearly onto the span and finishes every layout item. adjustTickCount widens the step until the
 * labels fit and records the first and last label values as computedMinimum and computedMaximum,
 * which resetExtents and valueToPosition read. layoutScatterPoints is static and stands apart from
 * the axis state.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

class ScatterLayout extends AxisScaleBase3
{
    ScatterLayout(ChartAxis value)
    {
        super(value);
    }

    @Override
    protected void layoutItems(SizeValue bounds)
    {
        beginLayout();
        measureSeries(bounds);
        if (getAxis().getAxisModel().isPlotOrderReversed())
        {
            // Reversing the items keeps their order in step with the reversed plot order.
            seriesItems.reverse();
        }

        FloatSize spanSize = measureAxis(bounds).copy();
        setExtent(spanSize.getWidth() + getPadding());
        setSpan(bounds.getHeight());
        applyExtent(spanSize.copy());
        resetExtents(bounds);
    }

    @Override
    protected void positionItems(SizeValue bounds)
    {
        // Positions are linear in the values returned by scaleValue, so the extremes go through it
        // too.
        double localMaximal = getAxis().scaleValue(getDataMaximum());
        double localMinimal = getAxis().scaleValue(getDataMinimum());
        for (int i = 0; i < seriesItems.size(); i++)
        {
            FormattedValueLabel av = seriesItems.get_Item(i);
            double unscaledValue = getAxis().scaleValue(TypeUtils.convertTo(av.getValue(), double.class).doubleValue());
            float pos = 0.0f;
            if (getAxis().getAxisModel().isPlotOrderReversed())
            {
                // Unreversed, the maximum maps to 0 and the minimum to the span: range 0 to 100 on
                // span 200 puts 25 at 150; reversed, the same value lands at 50.
                pos = getSpan() - (float)(((localMaximal - unscaledValue) / (localMaximal - localMinimal)) * getSpan());
            }
            else
            {
                pos = (float)(((localMaximal - unscaledValue) / (localMaximal - localMinimal)) * getSpan());
            }

            // Subtracting half the extent centres the label on its value.
            float offset = pos - av.getExtent() / 2;
            av.setOffset(getOrientation() == 1 ? getAxisLength() - getPadding() - av.getBreadth() : getPadding());
            av.setPosition(offset);
        }

        ChartLayout3[] layouts = toLayoutArray();
        for (ChartLayout3 layout : layouts)
        {
            layout.finishLayout();
        }
    }

    // Widens the step while the labels do not fit, then records the outer label values.
    @Override
    protected void adjustTickCount(SizeValue bounds)
    {
        float limit = bounds.getHeight();
        // dt estimates the stacked label height: labels 20 high with 11 items give 200, and
        // against a limit of 150 the step is raised.
        float dt = measureAxis(bounds).getHeight() * (seriesItems.size() - 1);
        if (getAxis().isAutomaticMajorUnit() && seriesItems.size() > 2 && dt > limit)
        {
            // initValues rebuilds the labels for the wider step, and the recursion repeats until
            // they fit, there are 2 or fewer, or the major unit is manual.
            step = step + 1;
            initValues();
            adjustTickCount(bounds);
        }

        if (seriesItems.size() >= 2)
        {
            // The first and last label values become the computed range, and positions and
            // overhangs are measured against it.
            computedMinimum = TypeUtils.convertTo(seriesItems.get_Item(0).getValue(), double.class).doubleValue();
            computedMaximum = TypeUtils.convertTo(seriesItems.get_Item(seriesItems.size() - 1).getValue(), double.class).doubleValue();
            if (getAxis().isAutomaticMinorUnit())
                getAxis().setMinorUnit(getAxis().isAutomaticMajorUnit() ? step / 10.0 : getAxis().getMajorUnit() / 10.0);
        }
    }

    @Override
    protected void prepare()
    {
        layoutLabels();
    }

    @Override
    protected void resetExtents(SizeValue bounds)
    {
        double localMax = getAxis().scaleValue(computedMaximum);
        double localMin = getAxis().scaleValue(computedMinimum);
        for (int i = 0; i < seriesItems.size(); i++)
        {
            float offset = 0.0f;
            // Hidden labels add no overhang.
            if (seriesItems.get_Item(i).isVisible())
            {
                double unscaledValue = getAxis().scaleValue(TypeUtils.convertTo(seriesItems.get_Item(i).getValue(), double.class).doubleValue());
                double recentValue = seriesItems.get_Item(i).getExtent();
                if (getAxis().getAxisModel().isPlotOrderReversed())
                {
                    offset = getSpan() - (float)(((localMax - unscaledValue) / (localMax - localMin)) * getSpan());
                }
                else
                {
                    offset = (float)(((localMax - unscaledValue) / (localMax - localMin)) * getSpan());
                }

                // Keeps the largest spill past each end: a label at offset 5 with extent 20
                // reaches -5, so minExtent becomes at least 5.
                if (offset - (recentValue / 2) < 0 && ((offset - recentValue / 2) * -1) > minExtent)
                    minExtent = -1 * (float)(offset - recentValue / 2);

                if (offset + recentValue / 2 > getSpan() && offset + recentValue / 2 - getSpan() > maxExtent)
                    maxExtent = (float)(offset + recentValue / 2 - getSpan());
            }
        }
    }

    @Override
    float valueToPosition(double value)
    {
        // The incoming value is set against the scaled bounds as it stands, with no scaleValue
        // call of its own.
        double localMax = getAxis().scaleValue(computedMaximum);
        double localMin = getAxis().scaleValue(computedMinimum);
        float retVal = 0.0f;
        if (getAxis().getAxisModel().isPlotOrderReversed())
            retVal = (float)(((value - localMin) / (localMax - localMin)) * getSpan());
        else
            retVal = getSpan() - (float)(((value - localMin) / (localMax - localMin)) * getSpan());

        return retVal;
    }

    @Override
    public FloatSize getSize()
    {
        return computeSize();
    }

    /**
     * The points of a scatter series (c:scatterChart, ECMA-376 Part 1, 21.2.2.161) in the plot
     * area: each point at its x value (c:xVal; its number 1, 2, ... where the series has none)
     * along the horizontal value axis, and at its y value up the vertical one, measured from the
     * crossing value at the baseline; the series' line drawn through them as a line series' is
     * (a hidden or missing point splits it). Each point's tracker takes its place, and its label
     * is placed at it.
     */
    static ResizableList<PointLayout> layoutScatterPoints(ChartSeries series, IntRectangle plotArea, float baseline,
            double crossValue, int pointCount, ChartCategoryLayout layout)
    {
        ChartAxis xAxis;
        ChartAxis yAxis;
        // Secondary axes are used only outside the compact layout, each falling back to the primary
        // one without a model, as the line series take theirs.
        if (series.getOptions().getPlotOnSecondAxis() && !layout.isCompact())
        {
            xAxis = layout.getSecondaryCategoryAxisData().getAxisModel() == null
                    ? layout.getPrimaryCategoryAxisData() : layout.getSecondaryCategoryAxisData();
            yAxis = layout.getSecondaryValueAxisData().getAxisModel() == null
                    ? layout.getPrimaryValueAxisData() : layout.getSecondaryValueAxisData();
        }
        else
        {
            xAxis = layout.getPrimaryCategoryAxisData();
            yAxis = layout.getPrimaryValueAxisData();
        }

        // Point values on a log axis go through toLogValue so they share the scale of these
        // bounds.
        double xMax = xAxis.getMaxScaled();
        double xMin = xAxis.getMinScaled();
        double yMax = yAxis.getMaxScaled();
        double yMin = yAxis.getMinScaled();
        boolean xLog = xAxis.getAxisModel() != null && xAxis.getAxisModel().isLogarithmic();
        boolean yLog = yAxis.getAxisModel() != null && yAxis.getAxisModel().isLogarithmic();
        // The crossing value takes the same log conversion, since heights are measured from it.
        double crossScaled = yLog ? yAxis.toLogValue(crossValue) : crossValue;
        ResizableList<PointLayout> result = new ResizableList<PointLayout>();
        ResizableList<FloatPoint> linePoints = new ResizableList<FloatPoint>();
        ResizableList<DataLabel> labels = series.getDataLabels();

        // Stops at pointCount or at the number of data labels, whichever is smaller.
        for (int p = 0; p < pointCount && p < labels.size(); p++)
        {
            DataLabel point = labels.get_Item(p);
            double xValue = point.getXValue();
            if (Double.isNaN(xValue))
            {
                xValue = p + 1;
            }
            double yValue = point.getValue();
            if (point.isHidden() || point.isMissing() || Double.isNaN(yValue))
            {
                // The null keeps later entries aligned with their points; this point gets no
                // PointLayout and its tracker is not moved.
                linePoints.addItem(null);
                continue;
            }
            if (xLog)
            {
                xValue = xAxis.toLogValue(xValue);
            }
            if (yLog)
            {
                yValue = yAxis.toLogValue(yValue);
            }
            // Example: x range 0 to 10 on a plot 400 wide from 20 puts x = 5 at 220.
            double across = (xValue - xMin) / (xMax - xMin) * plotArea.getWidth();
            double x = xAxis.getAxisModel() != null && xAxis.getAxisModel().isPlotOrderReversed()
                    ? plotArea.getX() + plotArea.getWidth() - across : plotArea.getX() + across;
            // With y range 0 to 100, cross 0 and plot height 300, y = 50 rises 150 above the
            // baseline; a reversed axis puts it 150 below.
            double height = (yValue - crossScaled) / (yMax - yMin) * plotArea.getHeight();
            double y = yAxis.getAxisModel() != null && yAxis.getAxisModel().isPlotOrderReversed()
                    ? baseline + height : baseline - height;
            FloatPoint position = new FloatPoint((float) x, (float) y);
            linePoints.addItem(position.copy());
            point.getTracker().setPosition(position.copy());
            // Records the series index, the point index and the x axis with the position.
            result.addItem(new PointLayout(series.getIndex(), p, position.copy(), xAxis, 0.0F));
        }

        // The size counts null gaps too, so smoothing runs whenever two or more points were
        // visited.
        if (linePoints.size() > 1)
        {
            ChartSeriesLayout2.smoothSeriesLine(series, linePoints, plotArea.copy());
        }
        return result;
    }
}

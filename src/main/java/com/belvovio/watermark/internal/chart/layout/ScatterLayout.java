package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;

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
        // Reversed plot order reverses the labels before the axis is measured.
        if (getAxis().getAxisModel().isPlotOrderReversed())
        {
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
        // Positions use the data extremes in scaled units; extents and valueToPosition use the
        // computed extremes instead.
        double localMaximal = getAxis().scaleValue(getDataMaximum());
        double localMinimal = getAxis().scaleValue(getDataMinimum());
        for (int i = 0; i < seriesItems.size(); i++)
        {
            FormattedValueLabel av = seriesItems.get_Item(i);
            double unscaledValue = getAxis().scaleValue(TypeUtils.convertTo(av.getValue(), double.class).doubleValue());
            float pos = 0.0f;
            if (getAxis().getAxisModel().isPlotOrderReversed())
            {
                // The maximum maps to 0 and the minimum to the span. With range 0 to 100 and span
                // 200, value 25 maps to 150, or 50 when reversed.
                pos = getSpan() - (float)(((localMaximal - unscaledValue) / (localMaximal - localMinimal)) * getSpan());
            }
            else
            {
                pos = (float)(((localMaximal - unscaledValue) / (localMaximal - localMinimal)) * getSpan());
            }

            // The label is centered on its position.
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
        // The label stack is estimated as label height times the number of gaps; the step grows
        // only for an automatic major unit with more than 2 labels.
        float limit = bounds.getHeight();
        float dt = measureAxis(bounds).getHeight() * (seriesItems.size() - 1);
        if (getAxis().isAutomaticMajorUnit() && seriesItems.size() > 2 && dt > limit)
        {
            step = step + 1;
            refineScale();
            adjustTickCount(bounds);
        }

        // The outer label values become the axis range, so at least two labels are needed.
        if (seriesItems.size() >= 2)
        {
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

                // Records how far half a label reaches past either end of the span. A label at 0
                // with extent 20 gives a minimum extent of 10.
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
        double localMax = getAxis().scaleValue(computedMaximum);
        double localMin = getAxis().scaleValue(computedMinimum);
        float retVal = 0.0f;
        // The value must already be in scaled units. With range 0 to 100 and span 200, value 25
        // maps to 150, or to 50 when reversed.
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
}

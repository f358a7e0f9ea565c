/*
 * Lays out the labels of an axis counted in base units and drawn vertically. layoutItems applies
 * automatic extremes, updates the tick scale and chooses major and minor units in
 * adjustBaseUnitScale before measuring labels and setting extent, span and overhang. positionItems
 * turns each label's integer value into a span position through valueToPosition. That method
 * counts base units from the axis minimum with AxisRenderer.diffUnits and divides by the unit
 * count from calcCategoryPosition. Each label is then shifted for between-category placement,
 * reversal and rotation, and every layout item is finished.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;

class ValueAxisLayout2 extends AxisScaleBase
{
    ValueAxisLayout2(ChartAxis value)
    {
        super(value);
    }

    @Override
    protected void prepare()
    {
        layoutLabels();
    }

    @Override
    protected void layoutItems(SizeValue bounds)
    {
        beginLayout();
        applyAutoExtremes(bounds);
        endLayout();
        updateTickScale();
        adjustBaseUnitScale(bounds);
        measureSeries(bounds);
        FloatSize zoneSize = measureAxis(bounds).copy();
        setExtent(zoneSize.getWidth() + getPadding());
        setSpan(bounds.getHeight());
        applyExtent(zoneSize.copy());
        resetExtents(bounds);
    }

    @Override
    protected void positionItems(SizeValue bounds)
    {
        double range = getUnitSize();

        // Half the font size shifts labels drawn at an angle that is not a multiple of 90.
        float vFlip = getAxis().getScaledChartElement().getFontSize() / 2.0f;

        for (int i = 0; i < seriesItems.size(); i++)
        {
            FormattedValueLabel av = seriesItems.get_Item(i);

            // Label values are held as Integer here; another type would fail the cast.
            float pos = valueToPosition(((Integer) av.getValue()).intValue());

            // Half a unit moves the label between ticks, also when the plot area has a data table.
            if (getAxis().isAxisBetweenCategories() || getAxis().getChart().getPlotArea().hasDataTable())
                pos = pos + (float)((range / 2.0));

            if (getAxis().getAxisModel().isPlotOrderReversed())
                pos = getSpan() - pos;

            float offset;
            if (getAxis().getRotationAngle2() == 0 || getAxis().getRotationAngle2() % 90 == 0)
                offset = pos + (av.getExtent() / 2);
            else
            {
                if (getAxis().getRotationAngle2() > 0)
                    offset = pos + vFlip;
                else
                    offset = pos - vFlip + av.getExtent();
            }

            av.setOffset(getOrientation() == 1 ? getAxisLength() - getPadding() - av.getBreadth() : getPadding());
            av.setPosition(getSpan() - offset);
        }

        ChartLayout3[] layouts = toLayoutArray();
        for (ChartLayout3 layout : layouts)
        {
            layout.finishLayout();
        }
    }

    // Picks major and minor units so that the labels fit along the axis.
    private void adjustBaseUnitScale(SizeValue bounds)
    {
        // The cell per unit: the height divided by the unit count, with half the width less
        // padding.
        SizeValue newSize = resizeAxis(bounds, calcCategoryPosition(getAxis().getAxisModel().getBaseUnitScale()));
        SizeValue defaultSize = new SizeValue(getAxis().getChart().getPlotWidth(), getAxis().getChart().getPlotHeight());
        float firstLabelExtent = 0.0f;
        // At 0 or a multiple of 90 degrees the label for the maximum value is measured; other
        // angles use the whole axis measurement.
        if (getAxis().getRotationAngle2() == 0)
            firstLabelExtent = measureFirstSeriesExtent(defaultSize);
        else if (getAxis().getRotationAngle2() % 90 == 0)
            firstLabelExtent = measureFirstSeriesExtent(defaultSize);
        else
            firstLabelExtent = measureAxis(defaultSize).getHeight();

        if (getAxis().isAutomaticMajorUnit() && getAxis().isAutomaticMinorUnit())
        {
            if (firstLabelExtent > newSize.getWidth())
            {
                int unitSpaceNeeded = calcCategoryPosition(getAxis().getAxisModel().getBaseUnitScale());
                // div is how many labels fit in the height: height 320 and extent 40 give 8, and
                // 30 units then need 4 per label, since 30 is not a multiple of 8.
                int div = TypeUtils.round((bounds.getHeight() / firstLabelExtent), 13);
                if (unitSpaceNeeded % div == 0)
                    unitSpaceNeeded = unitSpaceNeeded / div;
                else
                    unitSpaceNeeded = unitSpaceNeeded / div + 1;

                setUnitsForSpan(unitSpaceNeeded);
            }
            else
            {
                // Labels fit, so every base unit gets a tick.
                getAxis().setMajorUnit(1);
                getAxis().setMinorUnit(1);
                getAxis().setMajorUnitScale(getAxis().getAxisModel().getBaseUnitScale());
                getAxis().setMinorUnitScale(getAxis().getAxisModel().getBaseUnitScale());
            }
        }
        else if (getAxis().isAutomaticMajorUnit() == false && getAxis().isAutomaticMinorUnit())
        {
            // A manual major unit yields a minor unit of half of it, rounded, with 0 replaced by
            // 1.
            getAxis().setMinorUnit(TypeUtils.round(Double.valueOf(getAxis().getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.round(Double.valueOf(getAxis().getMajorUnit() / 2.0), 14));
            getAxis().setMinorUnitScale(getAxis().getMajorUnitScale());
        }
        else if (getAxis().isAutomaticMajorUnit() && getAxis().isAutomaticMinorUnit() == false)
        {
        }
    }

    @Override
    protected SizeValue resizeAxis(SizeValue bounds, int unitCount)
    {
        float height = bounds.getHeight() / unitCount;
        float width = bounds.getWidth() * 0.50f - getPadding();
        return new SizeValue(width, height);
    }

    @Override
    protected void resetExtents(SizeValue bounds)
    {
        float vFlip = getAxis().getScaledChartElement().getFontSize() / 2.0f;
        // Only rotated labels between categories get per-label overhangs; otherwise both ends get
        // half the font size.
        if (getAxis().isAxisBetweenCategories() && getAxis().getRotationAngle2() != 0)
        {
            float offset = getUnitSize();

            for (int i = 0; i < seriesItems.size(); i++)
            {
                FormattedValueLabel av = seriesItems.get_Item(i);
                float avExtent = av.getExtent();
                float tmp = 0;
                if (av.isVisible())
                {
                    // tmp is the label's centre measured down from the top; a positive angle can
                    // spill past the span's end, a negative one past 0.
                    tmp = bounds.getHeight() - (i * offset + offset / 2);
                    if (getAxis().getRotationAngle2() > 0)
                    {
                        tmp = tmp - vFlip;
                        if (tmp + avExtent > getSpan() && tmp + avExtent - getSpan() > maxExtent)
                            maxExtent = tmp + avExtent - getSpan();
                    }
                    else
                    {
                        tmp = tmp + vFlip;
                        if (tmp - avExtent < 0 && (tmp - avExtent) * -1 > minExtent)
                            minExtent = (tmp - avExtent) * -1;
                    }
                }
            }
        }
        else
            maxExtent = minExtent = vFlip;
    }

    @Override
    float valueToPosition(double value)
    {
        int minValue = TypeUtils.round(getAxis().getMinValue(), 14);
        int tickCount = calcCategoryPosition(getAxis().getAxisModel().getBaseUnitScale());
        float pos = 0.0f;
        // With 10 units on span 200, a value 3 units past the minimum maps to 140 unreversed and
        // 60 reversed.
        if (getAxis().getAxisModel().isPlotOrderReversed() == false)
            pos = getSpan() - ((float)AxisRenderer.diffUnits(getAxis().getAxisModel().getBaseUnitScale(), TypeUtils.round(value, 14), minValue, false) / tickCount * getSpan());
        else
            pos = (float)AxisRenderer.diffUnits(getAxis().getAxisModel().getBaseUnitScale(), TypeUtils.round(value, 14), minValue, false) / tickCount * getSpan();

        return pos;
    }

    final float getUnitSize()
    {
        int tickSpace = calcCategoryPosition(getAxis().getAxisModel().getBaseUnitScale());
        return getSpan() / tickSpace;
    }

    @Override
    public FloatSize getSize()
    {
        return computeSize();
    }

    protected final float measureFirstSeriesExtent(SizeValue bounds)
    {
        // A temporary label for the maximum value is measured, then released.
        FormattedValueLabel av = createLabel(getAxis().getMaxValue());
        float result = av.buildWrappedFragment(bounds).getHeight();
        releaseLabel(av);
        return result;
    }
}

/*
 * Builds a numeric axis scale on top of AxisScaleBase2. computeStep settles the step and the
 * computed bounds from the axis model. initValues then walks those bounds to fill layoutItems, and
 * getPositions and getLogPositions map values onto the axis length in pixels. Bounds are kept in
 * the axis's scaled space and turned back into model values with unscaleValue as points are added,
 * so computeStep has to run before initValues. getComputedMinimum picks the value where the other
 * axis crosses, clamped into the scaled range.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

abstract class AxisScaleBase3 extends AxisScaleBase2
{
    AxisScaleBase3(ChartAxis chartAxis)
    {
        super(chartAxis);
    }

    @Override
    protected void initValues()
    {
        // Both lists are emptied first so that a repeated layout pass starts from nothing instead
        // of appending a second set of points.
        this.layoutItems.clear();
        this.clearLayout();
        // Walks from the minimum in steps of step, for example min 0, max 2.5 and step 1 add 0, 1
        // and 2, and the loop leaves with value 3. The loop always ends because computeStep keeps
        // step at 1 or more.
        double value = this.computedMinimum; //start scanning
        while ( value < this.computedMaximum)
        {
            this.addPoint(this.getAxis().unscaleValue(value));
            value += this.step;
        }
        // The maximum is always added as the last point, after passing through roundDigits with
        // 10, even when it does not fall on a step.
        this.addPoint(MathUtils.roundDigits(this.getAxis().unscaleValue(this.computedMaximum), 10));
        // The walk overshot the maximum, as in the trace above (3 > 2.5), so the extra maximum
        // point is kept but hidden; an exact landing on the maximum leaves it visible.
        if (value > this.computedMaximum)
        {
            this.layoutItems.get_Item(this.layoutItems.size() - 1).setVisible(false);
        }
    }

    /**
     * The ticks of the scale: the labels fitted to the room, as a log axis names the step
     * (adjustTickCount); an axis that fits its labels otherwise overrides this.
     */
    @Override
    protected void computeTicks(SizeValue clientSize)
    {
        adjustTickCount(clientSize);
    }

    @Override
    protected void computeStep()
    {
        // The force flags simply mirror whether each bound is automatic in the axis model.
        this.forceMinimumZero = this.getAxis().getAxisModel().isAutomaticMinValue();
        this.forceMaximumZero = this.getAxis().getAxisModel().isAutomaticMaxValue();
        this.decimals = 1;
        this.step = 1;
        // A manual major unit is scaled and then raised to at least 1.0; otherwise the step stays
        // 1.
        if (!this.getAxis().getAxisModel().isAutomaticMajorUnit())
        {
            this.step = MathUtils.maxDouble(this.getAxis().scaleValue(this.getAxis().getAxisModel().getMajorUnit()), 1.0D);
        }
        // roundInward acts as floor and roundOutward as ceiling, so for instance 0.3 to 7.2
        // becomes 0 to 8 and the range only grows.
        this.computedMinimum = this.roundInward(this.computedMinimum);
        this.computedMaximum = this.roundOutward(this.computedMaximum);
        // With both bounds automatic the rounded bounds are kept unchanged.
        if (this.getAxis().getAxisModel().isAutomaticMaxValue() && this.getAxis().getAxisModel().isAutomaticMinValue())
        {
            if (this.computedMinimum >= 0.0D && this.computedMaximum >= 0.0D)
            {
                this.decimals = 1;
            }
            else
            {
                this.decimals = 1;
            }
        }
        else if (!this.getAxis().getAxisModel().isAutomaticMaxValue() && this.getAxis().getAxisModel().isAutomaticMinValue())
        {
            this.decimals = 1;
            this.computedMaximum = MathUtils.roundDigits(this.getAxis().scaleValue(this.getAxis().getAxisModel().getMaxValue()), 10);
        }
        else if (this.getAxis().getAxisModel().isAutomaticMaxValue() && !this.getAxis().getAxisModel().isAutomaticMinValue())
        {
            this.decimals = 1;
            this.computedMinimum = MathUtils.roundDigits(this.getAxis().scaleValue(this.getAxis().getAxisModel().getMinValue()), 10);
        }
        else
        {
            // With both bounds fixed the scaled model values are used without any rounding.
            this.computedMinimum = this.getAxis().scaleValue(this.getAxis().getAxisModel().getMinValue());
            this.computedMaximum = this.getAxis().scaleValue(this.getAxis().getAxisModel().getMaxValue());
        }
    }

    /**
     * Gives the ceiling of value: 2.3 becomes 3, 2.0 stays 2, and -2.3 truncates toward zero to
     * -2.
     */
    private double roundOutward(double value)
    {
        boolean isPositive = value >= 0.0D;
        double magnitude = MathUtils.abs(value);
        if (isPositive)
        {
            double truncated = NumericHelper.truncate(magnitude);
            return truncated != magnitude ? truncated + 1.0D : truncated;
        } else
        {
            return -(double)NumericHelper.truncate(magnitude);
        }
    }

    /**
     * Gives the floor of value: 2.3 becomes 2, and -2.3 becomes -3 because a fractional magnitude
     * is bumped up before the sign is restored.
     */
    private double roundInward(double value)
    {
        boolean isPositive = value >= 0.0D;
        double magnitude = MathUtils.abs(value);
        if (isPositive)
        {
            return NumericHelper.truncate(magnitude);
        } else
        {
            double truncated = NumericHelper.truncate(magnitude);
            return -(truncated != magnitude ? truncated + 1.0D : truncated);
        }
    }

    @Override
    public float getStep()
    {
        // Returns getAngleFor applied to the crossing value from getComputedMinimum, not the step
        // field.
        return this.getAngleFor(this.getComputedMinimum());
    }

    @Override
    public double getComputedMinimum()
    {
        double crossValue;
        // A crossing at 0 while the minimum lies strictly between 0 and 1 is moved to
        // scaleValue(1.0), so the crossing does not sit on zero.
        if (this.getAxis().getAxisModel().getCrossAt() == 0.0F && this.computedMinimum > 0.0D && this.computedMinimum < 1.0D)
        {
            crossValue = this.getAxis().scaleValue(1.0D);
        }
        else
        {
            crossValue = this.getAxis().scaleValue(this.getAxis().getAxisModel().getCrossAt());
        }

        double maxValue = this.getAxis().scaleValue(this.computedMaximum);
        double minValue = this.getAxis().scaleValue(this.computedMinimum);
        // Cross type 1 pins the crossing to the maximum before the clamps below.
        if (this.getAxis().getAxisModel().getCrossType() == 1)
        {
            crossValue = maxValue;
        }

        // The two clamps keep the crossing inside the scaled minimum and maximum, so a crossAt
        // beyond the range lands on the nearer end.
        if (crossValue > maxValue)
        {
            crossValue = maxValue;
        }

        if (crossValue < minValue)
        {
            crossValue = minValue;
        }

        // Cross type 0 with any series that has up/down bars overrides everything above and
        // crosses at the maximum.
        if (this.getAxis().getAxisModel().getCrossType() == 0 && this.hasCrossingSeries())
        {
            crossValue = maxValue;
        }

        return crossValue;
    }

    private boolean hasCrossingSeries()
    {
        // Returns on the first series whose type has up/down bars, and is false for an empty list.
        Iterator iterator = this.seriesList.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ChartSeries series = (ChartSeries) iterator.next();
                if (ChartTypes.hasUpDownBars(series.getSeriesFormat().getType()))
                {
                    return true;
                }
            }
            return false;
        }
        finally
        {
            // The finally block disposes the iterator on both the early return and the normal
            // exit.
            if (TypeUtils.canCastTo(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    public ResizableList<Float> getPositions()
    {
        ResizableList<Float> positions = new ResizableList<Float>();
        double scaledMax = this.getAxis().scaleValue(this.getMaxScaled());
        double scaledMin = this.getAxis().scaleValue(this.getMinScaled());
        // The pixel length is the height when isPlotReversed is true and the width otherwise.
        float length = this.isPlotReversed() ? this.getHeight() : this.getWidth();

        for(int i = 0; i < this.layoutItems.size(); ++i)
        {
            if (this.layoutItems.get_Item(i).isVisible())
            {
                // Hidden items are skipped, so the result can hold fewer entries than layoutItems.
                double position = this.getAxis().scaleValue(TypeUtils.unbox(this.layoutItems.get_Item(i).getValueObject(), double.class).doubleValue());
                // Distance from the maximum as a share of the range, for example max 10, min 0,
                // value 2 and length 200 give (10-2)/10*200 = 160.
                double posn = (scaledMax - position) / (scaledMax - scaledMin) * length;
                // When neither reversal flag is set, or both are, the position is flipped to count
                // from the minimum end, so the example above yields 40.
                if ( !this.getAxis().getAxisModel().isPlotOrderReversed() && !this.isPlotReversed() || this.getAxis().getAxisModel().isPlotOrderReversed() && this.isPlotReversed() )
                {
                    positions.addItem(length - (float)posn);
                }
                else
                {
                    positions.addItem((float)posn);
                }
            }
        }
        return positions;
    }

    @Override
    public ResizableList<Float> getLogPositions()
    {
        ResizableList<Float> result = new ResizableList<Float>();
        double pMax = this.getAxis().scaleValue(this.getMaxScaled());
        double pMin = this.getAxis().scaleValue(this.getMinScaled());
        float length = this.isPlotReversed() ? this.getHeight() : this.getWidth();
        // Emits positions at 2, 3, ... times the start of each cycle, for example with min 1, base
        // 10 and max 100 it gives 2 to 9 and then 20 to 90.
        double pt = this.getMinScaled() * 2.0;
        // start of the current logarithmic cycle
        double cycleStart = this.getMinScaled();
        for (; pt < this.getMaxScaled(); pt = cycleStart * 2.0)
        {
            // Each cycle stops before cycleStart times the base, which is where the next cycle
            // starts, and never passes the maximum.
            while (pt < cycleStart * this.getAxis().getAxisModel().getLogBase() && pt < this.getMaxScaled()) {
                double position = this.getAxis().scaleValue(pt);
                pt += cycleStart;
                double posn = (pMax - position) / (pMax - pMin) * length;
                if (!this.getAxis().getAxisModel().isPlotOrderReversed() && !this.isPlotReversed() || this.getAxis().getAxisModel().isPlotOrderReversed() && this.isPlotReversed()) {
                    result.addItem(length - (float)posn);
                } else {
                    result.addItem((float)posn);
                }
            }
            // After this step the loop header restarts pt at twice the new cycle start, such as 20
            // after 10.
            cycleStart *= this.getAxis().getAxisModel().getLogBase();
        }
        return result;
    }
}

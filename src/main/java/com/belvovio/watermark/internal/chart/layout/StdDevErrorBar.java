/*
 * Computes and draws an error bar for one chart point. updateByValueType dispatches on the value
 * type of the settings to one of five ways of setting the bounds, with getMean and getStdDev
 * supplying statistics over the whole series. buildGeometry places the end point and the x and y
 * bars through the value axis of the series' chart group. drawErrorBars then draws lines from
 * those bars to the end point.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class StdDevErrorBar extends ErrorBarBase
{
    StdDevErrorBar(LabelBase label)
    {
        bindLabel(label);
    }

    /**
     * Sets the bounds from the minus and plus values of the error bar settings.
     */
    @Override
    protected void applyErrorRange(LabelBase point)
    {
        // Example: a value of 10 with minus 2 and plus 3, once BarValueUtil.parseValue has read
        // them, gives bounds 8 and 13.
        setLowerBound(point.getDataPoint().getValue()
                - BarValueUtil.parseValue(point.getDataPoint().getDataPoint().getErrorBars().getYMinus()));
        setUpperBound(point.getDataPoint().getValue()
                + BarValueUtil.parseValue(point.getDataPoint().getDataPoint().getErrorBars().getYPlus()));
    }

    /**
     * Applies the error range that matches the value type of the error bar settings.
     */
    @Override
    protected void updateByValueType()
    {
        // A value type outside 0 to 4 matches no case, so no bounds are set here.
        switch (getErrorBars().getSettings().getValueType())
        {
            case 0:
                applyErrorRange(getPoint());
                break;
            case 1:
                applyFixedValue(getPoint().getDataPoint().getValue());
                break;
            case 2:
                applyPercentage(getPoint().getDataPoint().getValue());
                break;
            case 3:
                applyStdDev(getPoint().getDataPoint().getValue());
                break;
            case 4:
                applyStdError(getPoint().getDataPoint().getValue());
                break;
        }
    }

    /**
     * Returns the arithmetic mean of the values of the current series.
     */
    @Override
    protected double getMean()
    {
        // Every point of the series is summed, not just this one. An empty list gives 0 / 0, which
        // for doubles is NaN.
        ResizableList points = TypeUtils.<ChartSeriesBase>cast(getSeries(), ChartSeriesBase.class).points;
        double sum = 0;
        {
            Iterator<LabelBase> iterator = points.iterator();
            try
            {
                LabelBase point;
                while (iterator.hasNext())
                {
                    point = iterator.next();
                    sum += point.getDataPoint().getValue();
                }
            }
            finally
            {
                // The iterator is disposed in finally only when it implements Disposable, so an
                // exception while summing still releases it.
                if (TypeUtils.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        // Values 2, 4 and 9 sum to 15 and give a mean of 5.
        return sum / points.size();
    }

    /**
     * Returns the sample standard deviation of the values of the current series.
     */
    @Override
    protected double getStdDev()
    {
        ResizableList points = TypeUtils.<ChartSeriesBase>cast(getSeries(), ChartSeriesBase.class).points;
        double mean = getMean();
        double sum = 0;
        for (int i = 0; i < points.size(); i++)
        {
            sum += MathUtils.pow(((LabelBase)points.get_Item(i)).getDataPoint().getValue() - mean, 2.0);
        }
        // Dividing by size - 1 gives the sample form. For 2, 4 and 9 the squared deviations 9, 1
        // and 16 sum to 26, and 26 / 2 = 13, so the result is about 3.61. With a single point both
        // the sum and the divisor are 0, so the quotient is NaN.
        return MathUtils.sqrt(sum / (points.size() - 1));
    }

    /**
     * Calculates the error bar geometry.
     */
    final void buildGeometry()
    {
        // The mean and the offsets below pass through this axis's toAxisValue before they are
        // stored as Y positions.
        AxisScaleBase2 scale = TypeUtils.cast(TypeUtils.<ChartSeriesBase>cast(getSeries(), ChartSeriesBase.class).getChartGroup().valueAxis,
                AxisScaleBase2.class);
        FloatPoint shape = getPoint().getAnchorPoint().copy();
        // value type 3 centres the bar on the series mean
        if (getErrorBars().getSettings().getValueType() == 3)
        {
            endPoint.setY(scale.toAxisValue(getMean()));
            endPoint.setX(shape.getX());
        }
        else
        {
            endPoint.setX(shape.getX());
            endPoint.setY(shape.getY());
        }
        // Type 0 sets both bars, type 1 only the x bar and type 2 only the y bar; either bar takes
        // its X from endPoint.getPointX().
        if (getErrorBars().getSettings().getType() == 1
                || getErrorBars().getSettings().getType() == 0)
        {
            xBar.setY(scale.toAxisValue(getXOffset()));
            xBar.setX(endPoint.getPointX());
        }
        if (getErrorBars().getSettings().getType() == 2
                || getErrorBars().getSettings().getType() == 0)
        {
            yBar.setY(scale.toAxisValue(getYOffset()));
            yBar.setX(endPoint.getPointX());
        }
        // All three are applied even when a bar's values were not set above.
        endPoint.apply();
        yBar.apply();
        xBar.apply();
    }

    /**
     * Draws the error bars.
     */
    @Override
    protected void drawErrorBars()
    {
        // Each line runs from a copy of the bar's shape to the end point. The optional end cap is
        // a horizontal stroke 6 units wide, centred on the bar's position.
        if (getErrorBars().getSettings().getType() == 1
                || getErrorBars().getSettings().getType() == 0)
        {
            getErrorBars().drawLine(xBar.getShape().copy(), new FloatPoint(endPoint.getX(), endPoint.getY()));
            if (getErrorBars().getSettings().hasEndCap())
            {
                getErrorBars().drawEndCap(xBar.getX() - 3.0F, xBar.getY(), xBar.getX() + 3.0F, xBar.getY());
            }
        }
        if (getErrorBars().getSettings().getType() == 2
                || getErrorBars().getSettings().getType() == 0)
        {
            getErrorBars().drawLine(yBar.getShape().copy(), new FloatPoint(endPoint.getX(), endPoint.getY()));
            if (getErrorBars().getSettings().hasEndCap())
            {
                getErrorBars().drawEndCap(yBar.getX() - 3.0F, yBar.getY(), yBar.getX() + 3.0F, yBar.getY());
            }
        }
    }

    @Override
    protected SeriesErrorBars getErrorBars()
    {
        // The settings come from this point's data point, so each bar follows its own point's
        // error-bar options.
        return getPoint().getDataPoint().getErrorBars();
    }
}

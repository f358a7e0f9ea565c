package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The error bar of one data point as the series layout places it (c:errBars, ECMA-376 Part 1,
 * 21.2.2.55): the range the bar covers around the point's value (its lower and upper bound, which
 * also widen the value axis) and the three ends the bar is drawn through: the end at the point
 * (endPoint), the minus end (xBar) and the plus end (yBar).
 * <p>
 * The amount is read by the error value type (c:errValType): custom (the point's own c:minus and
 * c:plus values, which the subclass reads), a fixed value (c:val), a percentage of the value, a
 * number of standard deviations of the series' values (the bar then centred on their mean) or
 * the standard error of the series' values, as the Office error bar equations define them:
 * standard deviation sqrt(sum((y - M)^2) / (n - 1)) with M the mean, standard error
 * sqrt(sum(y^2) / (n (n - 1))).
 */
abstract class ErrorBarBase extends ChartLayout3
{
    /** The end of the bar at the point (or at the series' mean for standard deviation bars). */
    protected final BarEnd endPoint = new BarEnd();
    /** The minus end of the bar. */
    protected final BarEnd xBar = new BarEnd();
    /** The plus end of the bar. */
    protected final BarEnd yBar = new BarEnd();

    private LabelBase point;
    private double lowerBound = Double.NaN;
    private double upperBound = Double.NaN;

    protected ErrorBarBase()
    {
    }

    /**
     * Binds the bar to the point (its placed label) it belongs to.
     */
    protected final void bindLabel(LabelBase label)
    {
        point = label;
    }

    /**
     * The point the bar belongs to.
     */
    final LabelBase getPoint()
    {
        return point;
    }

    /**
     * The series layout the bar is placed in.
     */
    final ChartLayout3 getSeries()
    {
        return getParent();
    }

    /**
     * The error bars of the series whose settings (c:errBars) the bar follows and that draw it.
     */
    protected abstract SeriesErrorBars getErrorBars();

    /**
     * Sets the bounds from the point's own minus and plus values (c:errValType "cust").
     */
    protected abstract void applyErrorRange(LabelBase point);

    /**
     * The mean of the values of the series.
     */
    protected abstract double getMean();

    /**
     * The sample standard deviation of the values of the series.
     */
    protected abstract double getStdDev();

    /**
     * Works out the three ends of the bar from the bounds.
     */
    abstract void buildGeometry();

    /**
     * Draws the bar through its ends.
     */
    protected abstract void drawErrorBars();

    /**
     * Sets the bounds by the error value type of the settings.
     */
    protected abstract void updateByValueType();

    final double getLowerBound()
    {
        return lowerBound;
    }

    protected final void setLowerBound(double value)
    {
        lowerBound = value;
    }

    final double getUpperBound()
    {
        return upperBound;
    }

    protected final void setUpperBound(double value)
    {
        upperBound = value;
    }

    /**
     * The lowest value the bar reaches, in the single precision the axis layouts scale it in (a
     * logarithmic axis takes it to its log value).
     */
    final float getMin()
    {
        return (float) lowerBound;
    }

    final void setMin(float value)
    {
        lowerBound = value;
    }

    /** The highest value the bar reaches, as getMin. */
    final float getMax()
    {
        return (float) upperBound;
    }

    final void setMax(float value)
    {
        upperBound = value;
    }

    /** The value the minus end stands at. */
    protected final double getXOffset()
    {
        return lowerBound;
    }

    /** The value the plus end stands at. */
    protected final double getYOffset()
    {
        return upperBound;
    }

    /**
     * The amount of the bar (c:val).
     */
    private double getAmount()
    {
        return getErrorBars().getSettings().getValue();
    }

    /**
     * A fixed amount either side of the value.
     */
    protected final void applyFixedValue(double value)
    {
        double amount = getAmount();
        lowerBound = value - amount;
        upperBound = value + amount;
    }

    /**
     * A percentage of the value either side of it.
     */
    protected final void applyPercentage(double value)
    {
        double amount = Math.abs(value) * getAmount() / 100.0;
        lowerBound = value - amount;
        upperBound = value + amount;
    }

    /**
     * A number of standard deviations of the series' values either side of their mean.
     */
    protected final void applyStdDev(double value)
    {
        double mean = getMean();
        double amount = getStdDev() * getAmount();
        lowerBound = mean - amount;
        upperBound = mean + amount;
    }

    /**
     * The standard error of the series' values either side of the value: sqrt(sum(y^2) / (n (n -
     * 1))), where sum(y^2) = (n - 1) s^2 + n M^2 from the standard deviation s and the mean M.
     */
    protected final void applyStdError(double value)
    {
        int count = getPointCount();
        double mean = getMean();
        double deviation = getStdDev();
        double sumOfSquares = (count - 1) * deviation * deviation + count * mean * mean;
        double amount = Math.sqrt(sumOfSquares / ((double) count * (count - 1)));
        lowerBound = value - amount;
        upperBound = value + amount;
    }

    private int getPointCount()
    {
        ChartLayout3 series = getSeries();
        return series instanceof ChartSeriesBase ? ((ChartSeriesBase) series).points.size() : 0;
    }

    /**
     * Sets the bounds again from the point's value and the settings.
     */
    final void recalculate()
    {
        updateByValueType();
    }

    /**
     * Places the ends of the bar.
     */
    final void arrange()
    {
        buildGeometry();
    }

    @Override
    protected void render()
    {
        if (isVisible())
        {
            drawErrorBars();
        }
    }

    /**
     * An end of the bar: the place it is being given, and the point it is drawn at once applied.
     */
    static final class BarEnd
    {
        private float x;
        private float y;
        private final FloatPoint shape = new FloatPoint();

        float getX()
        {
            return x;
        }

        void setX(float value)
        {
            x = value;
        }

        float getY()
        {
            return y;
        }

        void setY(float value)
        {
            y = value;
        }

        /** The horizontal place of the end, as the other ends line up with it. */
        float getPointX()
        {
            return x;
        }

        /** Takes the place given as the point the end is drawn at. */
        void apply()
        {
            shape.setX(x);
            shape.setY(y);
        }

        /** The point the end is drawn at. */
        FloatPoint getShape()
        {
            return shape;
        }
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The base of the trendlines of a series (ECMA-376 Part 1, 21.2.2.211 c:trendline): it fits a
 * curve by least squares to the x and y of the series' visible points and keeps the coefficients,
 * R squared (c:dispRSqr) and the points of the curve.
 * <p>
 * The trendlines fit in one step that each names its own way: fitCurve (the polynomial fit),
 * adjustValues (the exponential fit) and findMinMax (the logarithmic fit). Each runs the next, and
 * findMinMax fits the straight line y = c[0] * x + c[1], through the trendline's intercept
 * (c:intercept) when one is set.
 */
abstract class CurveFitBase extends ChartLayout3
{
    private final ChartTrendline model;
    private final ChartSeriesBase series;
    private double[] coefficients = new double[2];
    private double rSquared;
    private double intercept;

    /**
     * The points of the curve, in the order of the series' points.
     */
    protected final ResizableList<LayoutNode2> trendPoints = new ResizableList<LayoutNode2>();
    protected final ResizableList<LayoutNode2> fittedPoints = trendPoints;
    protected final ResizableList<LayoutNode2> layoutItems = trendPoints;

    protected CurveFitBase(ChartTrendline model, ChartSeriesBase series)
    {
        this.model = model;
        this.series = series;
        this.intercept = model.getTrendline().getIntercept();
        fit();
    }

    final ChartTrendline getModel()
    {
        return model;
    }

    final ChartTrendline getTrendlineOwner()
    {
        return model;
    }

    final ChartTrendline getRegression()
    {
        return model;
    }

    final ChartSeriesBase getSeries()
    {
        return series;
    }

    final ChartSeriesBase getSourceSeries()
    {
        return series;
    }

    final double[] getCoefficients()
    {
        return coefficients;
    }

    final double[] getScaleFactors()
    {
        return coefficients;
    }

    final void setCoefficients(double[] value)
    {
        coefficients = value;
    }

    final double getRSquaredValue()
    {
        return rSquared;
    }

    final void setRSquared(double value)
    {
        rSquared = value;
    }

    /**
     * Whether the trendline crosses the value axis at a set value (c:intercept).
     */
    final boolean isInterceptSet()
    {
        return !Double.isNaN(model.getTrendline().getIntercept());
    }

    final boolean hasIntercept()
    {
        return isInterceptSet();
    }

    /**
     * The intercept of the fit: the set one, or the one a trendline derives from it.
     */
    final double getIntercept()
    {
        return intercept;
    }

    final void setIntercept(double value)
    {
        intercept = value;
    }

    /**
     * The intercept that the trendline's settings give.
     */
    final double updateLabels()
    {
        return model.getTrendline().getIntercept();
    }

    /**
     * Readies a new point of the curve: it has no x and no y yet.
     */
    protected final void initPoint(LayoutNode2 point)
    {
        point.setX(Double.NaN);
        point.setY(Double.NaN);
    }

    protected final void initializePoint(LayoutNode2 point)
    {
        initPoint(point);
    }

    protected final void addNode(LayoutNode2 node)
    {
        initPoint(node);
    }

    /**
     * Fits the curve again, to the series' points as they stand now (after the log scale).
     */
    final void calculate()
    {
        fit();
    }

    /**
     * Arranges the curve in its own box.
     */
    final void arrange()
    {
        arrange(new SizeValue(getWidth(), getHeight()));
    }

    /**
     * Widens min[0] and max[0] to the y of the curve's points.
     */
    final void findYRange(double[] min, double[] max)
    {
        for (int i = 0; i < trendPoints.size(); i++)
        {
            double y = trendPoints.get_Item(i).getY();
            if (Double.isNaN(y) || Double.isInfinite(y))
            {
                continue;
            }

            if (y < min[0])
            {
                min[0] = y;
            }

            if (y > max[0])
            {
                max[0] = y;
            }
        }
    }

    /**
     * Widens min[0] and max[0] to the x of the curve's points.
     */
    final void findXRange(double[] min, double[] max)
    {
        for (int i = 0; i < trendPoints.size(); i++)
        {
            double x = trendPoints.get_Item(i).getX();
            if (Double.isNaN(x) || Double.isInfinite(x))
            {
                continue;
            }

            if (x < min[0])
            {
                min[0] = x;
            }

            if (x > max[0])
            {
                max[0] = x;
            }
        }
    }

    private void fit()
    {
        int count = 0;
        for (int i = 0; i < series.points.size(); i++)
        {
            if (series.points.get_Item(i).isVisible())
            {
                count++;
            }
        }

        double[] x = new double[count];
        double[] y = new double[count];
        int n = 0;
        for (int i = 0; i < series.points.size(); i++)
        {
            LabelBase point = series.points.get_Item(i);
            if (point.isVisible())
            {
                x[n] = point.getX();
                y[n] = point.getY();
                n++;
            }
        }

        if (count > 1)
        {
            intercept = model.getTrendline().getIntercept();
            fitCurve(x, y);
        }
    }

    /**
     * Fits the curve to the points (x[i], y[i]).
     */
    protected void fitCurve(double[] x, double[] y)
    {
        adjustValues(x, y);
    }

    protected void adjustValues(double[] xValues, double[] yValues)
    {
        findMinMax(xValues, yValues);
    }

    /**
     * Fits y = c[0] * x + c[1] by least squares; with a set intercept, c[1] is that intercept.
     */
    protected void findMinMax(double[] xValues, double[] yValues)
    {
        double[][] columns = new double[xValues.length][];
        for (int i = 0; i < xValues.length; i++)
        {
            columns[i] = new double[] { xValues[i] };
        }

        double[][] fit;
        if (hasIntercept())
        {
            for (int i = 0; i < yValues.length; i++)
            {
                yValues[i] -= getIntercept();
            }

            fit = RegressionMath.polyFitNoIntercept(yValues, columns);
        }
        else
        {
            fit = RegressionMath.polyFitWithIntercept(yValues, columns);
        }

        double[] result = new double[fit[0].length];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = fit[0][i];
        }

        if (hasIntercept())
        {
            result[result.length - 1] = getIntercept();
        }

        setRSquared(fit[2][0]);
        setCoefficients(result);
    }
}

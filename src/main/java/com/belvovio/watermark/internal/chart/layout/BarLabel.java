package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The error bar of one data point along the x values (c:errBars with c:errDir "x", ECMA-376
 * Part 1, 21.2.2.55, 21.2.2.58): the steps of the value error bar (StdDevErrorBar) along the
 * horizontal axis, over the points' x values and the series' x error bars.
 */
class BarLabel extends ErrorBarBase
{
    BarLabel(LabelBase label)
    {
        bindLabel(label);
    }

    private double getXValue(LabelBase point)
    {
        return point.getDataPoint().getXValue();
    }

    /**
     * Sets the bounds from the point's own x minus and plus values (c:errValType "cust").
     */
    @Override
    protected void applyErrorRange(LabelBase point)
    {
        ErrorBars values = point.getDataPoint().getDataPoint().getErrorBars();
        setLowerBound(getXValue(point) - BarValueUtil.parseValue(values.getXMinus()));
        setUpperBound(getXValue(point) + BarValueUtil.parseValue(values.getXPlus()));
    }

    @Override
    protected void updateByValueType()
    {
        double value = getXValue(getPoint());
        switch (getErrorBars().getSettings().getValueType())
        {
            case 0:
                applyErrorRange(getPoint());
                break;
            case 1:
                applyFixedValue(value);
                break;
            case 2:
                applyPercentage(value);
                break;
            case 3:
                applyStdDev(value);
                break;
            case 4:
                applyStdError(value);
                break;
        }
    }

    private ResizableList getPoints()
    {
        return TypeUtils.<ChartSeriesBase>cast(getSeries(), ChartSeriesBase.class).points;
    }

    /** The mean of the x values of the series' points. */
    @Override
    protected double getMean()
    {
        ResizableList points = getPoints();
        double sum = 0;
        for (int i = 0; i < points.size(); i++)
            sum += getXValue((LabelBase) points.get_Item(i));
        return sum / points.size();
    }

    /** The sample standard deviation of the x values of the series' points. */
    @Override
    protected double getStdDev()
    {
        ResizableList points = getPoints();
        double mean = getMean();
        double sum = 0;
        for (int i = 0; i < points.size(); i++)
        {
            double d = getXValue((LabelBase) points.get_Item(i)) - mean;
            sum += d * d;
        }
        return Math.sqrt(sum / (points.size() - 1));
    }

    /**
     * Places the ends along the horizontal axis, level with the point (the standard deviation bar
     * centred on the mean of the x values).
     */
    @Override
    final void buildGeometry()
    {
        AxisScaleBase2 scale = TypeUtils.cast(TypeUtils.<ChartSeriesBase>cast(getSeries(), ChartSeriesBase.class).getChartGroup().horizontalAxis,
                AxisScaleBase2.class);
        FloatPoint shape = getPoint().getAnchorPoint().copy();
        endPoint.setY(shape.getY());
        endPoint.setX(getErrorBars().getSettings().getValueType() == 3 ? scale.toAxisValue(getMean()) : shape.getX());
        int type = getErrorBars().getSettings().getType();
        if (type == 1 || type == 0)
        {
            xBar.setX(scale.toAxisValue(getXOffset()));
            xBar.setY(endPoint.getY());
        }
        if (type == 2 || type == 0)
        {
            yBar.setX(scale.toAxisValue(getYOffset()));
            yBar.setY(endPoint.getY());
        }
        endPoint.apply();
        xBar.apply();
        yBar.apply();
    }

    /** Draws the bar's ends to the point, with upright end caps 6 units high. */
    @Override
    protected void drawErrorBars()
    {
        SeriesErrorBars bars = getErrorBars();
        int type = bars.getSettings().getType();
        if (type == 1 || type == 0)
            drawEnd(bars, xBar);
        if (type == 2 || type == 0)
            drawEnd(bars, yBar);
    }

    private void drawEnd(SeriesErrorBars bars, BarEnd end)
    {
        bars.drawLine(end.getShape().copy(), new FloatPoint(endPoint.getX(), endPoint.getY()));
        if (bars.getSettings().hasEndCap())
            bars.drawEndCap(end.getX(), end.getY() - 3.0F, end.getX(), end.getY() + 3.0F);
    }

    /** The x error bars of the point's series (c:errDir "x"). */
    @Override
    protected SeriesErrorBars getErrorBars()
    {
        DataLabel point = getPoint().getDataPoint();
        return new SeriesErrorBars(point, point.getSeries().getProperties().getXErrorBars());
    }
}

package com.belvovio.watermark.internal.chart.layout;

/**
 * A data point of a chart series (c:dPt, ECMA-376 Part 1, 21.2.2.52, with the point's entries in
 * the series' value lists: c:cat or c:xVal, c:yVal, c:bubbleSize, c:val): its values, data
 * labels, error bars, marker (c:marker), explosion (c:explosion) and 3-D bubble (c:bubble3D). The
 * callers read the value lists under several names, which the defaults give.
 */
public interface ChartDataPoint
{
    LineValue getXValueSource();

    BarValue getYValueSource();

    BarValue getBubbleSizeSource();

    BarValue getValueSource();

    ChartDataLabels getDataLabels();

    ErrorBars getErrorBars();

    boolean isBubble3D();

    void setBubble3D(boolean value);

    int getExplosion();

    void setExplosion(int value);

    BulletInterface getBulletFormat();

    /** The point's own shape properties (c:dPt/c:spPr: its fill and outline). */
    PartDefault getFormat();

    /** The point's data label (c:dLbl). */
    DataPoint getDataPoint();

    /** The point's entry in the legend (c:legendEntry by the point's index) where colours vary by point. */
    LegendEntryFormat getEntryFormat();

    /** The point's shape properties (see getFormat), under the name the series builders read. */
    default PartDefault getShapeProps()
    {
        return getFormat();
    }

    /** The point's outline (a:ln of its c:spPr). */
    default ArrowLineFormat getLine()
    {
        return getFormat().getLine();
    }

    default LineValue getXValuesSource()
    {
        return getXValueSource();
    }

    default LineValue getXSource()
    {
        return getXValueSource();
    }

    /** The category or x value of the point, along the category axis. */
    default LineValue getLineValue()
    {
        return getXValueSource();
    }

    default BarValue getYValuesSource()
    {
        return getYValueSource();
    }

    default BarValue getYSource()
    {
        return getYValueSource();
    }

    default BarValue getBubbleSizesSource()
    {
        return getBubbleSizeSource();
    }

    default BarValue getSizeSource()
    {
        return getBubbleSizeSource();
    }

    default BarValue getValuesSource()
    {
        return getValueSource();
    }

    /** The value of the point (c:val), along the value axis. */
    default BarValue getBarValue()
    {
        return getValueSource();
    }

    /** The point's marker (c:marker). */
    default BulletInterface getMarker()
    {
        return getBulletFormat();
    }

    /** The point's error bars (c:errBars) with their plus and minus values. */
    default ErrorBars getErrorValues()
    {
        return getErrorBars();
    }
}

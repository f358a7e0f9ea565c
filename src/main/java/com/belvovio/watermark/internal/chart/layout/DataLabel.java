package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A point of a series as the chart layout places it (ECMA-376 Part 1, 21.2.2.39 c:dPt and the
 * values of c:val, c:xVal, c:yVal): its value, its category, its number format, its explosion,
 * and the boxes and lines that the layout gives it.
 */
class DataLabel
{
    private final ChartSeries series;
    private int index;
    private double value = Double.NaN;
    private double xValue = Double.NaN;
    private boolean missing;
    private boolean hidden;
    private boolean deleted;
    private int explosion;
    private String numberFormat = "General";
    private boolean numberFormatLinked = true;
    private String text;
    private Color2 color;
    private FloatRectangle bounds;
    private FloatRectangle fillBounds;
    private FloatRectangle cellBounds;
    private FloatRectangle strokeBounds;
    private FloatPoint[] line;
    private final PointAnchor labelPosition = new PointAnchor();
    private final PointAnchor tracker = new PointAnchor();
    private final PointAnchor upSegment = new PointAnchor();
    private final PointAnchor downSegment = new PointAnchor();
    private final PointValueBar barLabelBounds = new PointValueBar();
    private final PointValueBar secondaryBarLabelBounds = new PointValueBar();
    private final PointValueBar xErrorBar = new PointValueBar();
    private final PointValueBar yErrorBar = new PointValueBar();

    DataLabel(ChartSeries series)
    {
        this.series = series;
    }

    /**
     * The series of the point.
     */
    final ChartSeries getSeries()
    {
        return series;
    }

    final ChartSeries getChart()
    {
        return series;
    }

    /**
     * The place of the point in its series, which is its category's index.
     */
    final int getIndex()
    {
        return index;
    }

    final void setIndex(int value)
    {
        index = value;
    }

    final int getCategoryIndex()
    {
        return index;
    }

    /**
     * The value of the point (c:val, or c:yVal for scatter and bubble charts); NaN when the cell
     * is empty.
     */
    final double getValue()
    {
        return value;
    }

    final double getYValue()
    {
        return value;
    }

    final double getRawValue()
    {
        return value;
    }


    /**
     * The x value of the point (c:xVal); its category number when the series has none.
     */
    final double getXValue()
    {
        return Double.isNaN(xValue) ? index + 1 : xValue;
    }


    /**
     * Whether the point has no value (an empty cell).
     */
    final boolean isNullValue()
    {
        return Double.isNaN(value);
    }

    final boolean isBlank()
    {
        return isNullValue();
    }

    /**
     * Whether the point is left out of the plot (no value, or set so by the layout).
     */
    final boolean isMissing()
    {
        return missing || isNullValue();
    }

    final void setMissing(boolean value)
    {
        missing = value;
    }

    /**
     * Whether the point is not drawn: its value is missing or it is set so.
     */
    final boolean isHidden()
    {
        return hidden || isMissing();
    }


    /**
     * Whether the point's label is deleted (c:dLbl/c:delete).
     */
    final boolean isDeleted()
    {
        return deleted;
    }


    /**
     * How far a pie slice is pulled out, as a percentage of the radius (c:explosion).
     */
    final int getExplosion()
    {
        return explosion;
    }


    /**
     * The number format of the value (c:numFmt/@formatCode).
     */
    final String getNumberFormat()
    {
        return numberFormat;
    }

    final String getFormatCode()
    {
        return numberFormat;
    }

    /**
     * The number format when it is linked to the source cells (c:numFmt/@sourceLinked), else
     * "General".
     */
    final String getLinkedFormat()
    {
        return numberFormatLinked ? numberFormat : "General";
    }


    /**
     * The text of the point's label.
     */
    final String getText()
    {
        return text;
    }


    /**
     * The colour of the point: its own when set, else its series'.
     */
    final Color2 getColorSource()
    {
        return color != null ? color : series.getColorSource();
    }

    final void setSeriesColor(Color2 value)
    {
        color = value;
    }

    /**
     * The box of the point (a bar, a slice's box, a marker).
     */
    final void setBounds(FloatRectangle value)
    {
        bounds = value;
    }

    /**
     * The box that the point's fill covers.
     */
    final void setFillBounds(FloatRectangle value)
    {
        fillBounds = value;
    }

    final void setFillRect(FloatRectangle value)
    {
        fillBounds = value;
    }

    /**
     * The box of the point's label.
     */
    final void setCellBounds(FloatRectangle value)
    {
        cellBounds = value;
    }

    /**
     * The box that the point's outline covers.
     */
    final void setStrokeBounds(FloatRectangle value)
    {
        strokeBounds = value;
    }

    /**
     * The line of the point (a line chart's segment to the point, a legend key's line).
     */
    final void setLine(FloatPoint start, FloatPoint end)
    {
        line = new FloatPoint[] { start, end };
    }

    final void drawLine(FloatPoint start, FloatPoint end)
    {
        setLine(start, end);
    }

    /**
     * Where the point's label sits.
     */
    final PointAnchor getLabelPosition()
    {
        return labelPosition;
    }

    /**
     * Where the point itself sits (its marker, the end of its line).
     */
    final PointAnchor getTracker()
    {
        return tracker;
    }

    /**
     * The up and down lines of a stock chart's point (c:upDownBars).
     */
    final PointAnchor getUpSegment()
    {
        return upSegment;
    }

    final PointAnchor getDownSegment()
    {
        return downSegment;
    }

    /**
     * The boxes of the label of a bar, and of the second label of a bar of a pie of pie.
     */
    final PointValueBar getBarLabelBounds()
    {
        return barLabelBounds;
    }

    final PointValueBar getSecondaryBarLabelBounds()
    {
        return secondaryBarLabelBounds;
    }

    /**
     * The x and y error bars of the point (c:errBars).
     */
    final PointValueBar getXErrorBarShape()
    {
        return xErrorBar;
    }

    final PointValueBar getYErrorBarShape()
    {
        return yErrorBar;
    }
}

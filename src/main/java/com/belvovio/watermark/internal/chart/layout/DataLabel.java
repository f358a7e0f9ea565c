package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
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
    private CheckBoxSymbol labelSymbol;
    private DataLabelLayoutContext layoutContext;
    private LegendMarker markerShape;
    private GraphicsPath path;
    private GraphicsPath clipPath;
    private final ResizableList<GraphicsPath> shapes = new ResizableList<GraphicsPath>();
    private final ResizableList<GraphicsPath> fillPaths = new ResizableList<GraphicsPath>();
    private final ResizableList<Float> fillFactors = new ResizableList<Float>();
    private final ResizableList<GraphicsPath> strokePaths = new ResizableList<GraphicsPath>();
    private final ResizableList<Float> strokeWidths = new ResizableList<Float>();

    DataLabel(ChartSeries series)
    {
        this.series = series;
    }

    /**
     * What the layout of the point's label reads from its format, made on first use.
     */
    final DataLabelLayoutContext getLayoutContext()
    {
        if (layoutContext == null)
        {
            layoutContext = new DataLabelLayoutContext(this);
        }
        return layoutContext;
    }

    /**
     * The marker the point's legend key shows, made on first use.
     */
    final LegendMarker getMarkerShape()
    {
        if (markerShape == null)
        {
            markerShape = new LegendMarker();
        }
        return markerShape;
    }

    /**
     * The model of the chart the point is drawn on.
     */
    final ChartModel getChartContainer()
    {
        return series.getContext().getChart().getModel();
    }

    /**
     * The series of the point.
     */
    /**
     * The point's data label as the layout places it, made on first use with the format of the
     * series' data labels (c:dLbls) and their text properties.
     */
    final CheckBoxSymbol getLabelSymbol()
    {
        if (labelSymbol == null)
        {
            ChartDataLabels labels = series.getSeriesType().getDataLabels();
            labelSymbol = new CheckBoxSymbol(this, new LabelFormat(labels.getLabelFormat(), new ChartContext(labels)));
        }
        return labelSymbol;
    }

    /**
     * The format of the point's label (c:dLbl, else the series' c:dLbls; see getLabelSymbol).
     */
    final LabelFormat getLabelFormat()
    {
        return getLabelSymbol().getFormat();
    }

    /**
     * The point's data label as the layout places it (see getLabelSymbol), as the line layouts read
     * whether it has a leader line.
     */
    final CheckBoxSymbol getLabel()
    {
        return getLabelSymbol();
    }

    /**
     * The leader line of the point's label.
     */
    final DataLabelLeaderLine getLeaderLine()
    {
        return new DataLabelLeaderLine(this);
    }

    final CheckBoxSymbol getSymbol()
    {
        return getLabelSymbol();
    }

    /**
     * The point's label (see getLabelSymbol), as the label text reads its format options.
     */
    final CheckBoxSymbol getChartModel()
    {
        return getLabelSymbol();
    }

    final ChartSeries getSeries()
    {
        return series;
    }

    final ChartSeries getChart()
    {
        return series;
    }

    /**
     * The data point of the series at this point's index (c:dPt with the point's values: its
     * marker, explosion, own format and labels); null when the series holds no point there.
     */
    final ChartDataPoint getDataPoint()
    {
        ChartSeries4 points = series.getSourceSeries().getPoints();
        return index >= 0 && index < points.size() ? points.getPoint(index) : null;
    }

    /**
     * The point's own format (c:dPt), as getDataPoint gives it.
     */
    final ChartDataPoint getFormat()
    {
        return getDataPoint();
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

    final void setCategoryIndex(int value)
    {
        index = value;
    }

    /**
     * The point's index in its series (see getIndex), as the label text reads it.
     */
    final int getPointIndex()
    {
        return index;
    }

    /**
     * The series layout the point belongs to (see getSeries), as the label text reads it.
     */
    final ChartSeries getLayout()
    {
        return series;
    }

    /**
     * The number format of the point's value (see getNumberFormat).
     */
    final String getDefaultFormat()
    {
        return getNumberFormat();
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
     * Sets the x value of the point from the number of its category (a date or number
     * category).
     */
    final void setCategoryValue(double value)
    {
        xValue = value;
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

    /** Whether the point has no value (an empty point), as isMissing. */
    final boolean isEmpty()
    {
        return isMissing();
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

    /** The colour the point is filled with, as getColorSource (a pie slice's name). */
    final Color2 getFillColor()
    {
        return getColorSource();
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

    /** The x error bars of the point's series (c:errBars, c:errDir "x") where they are shown, else null. */
    final ContentOperator getBarLabelData()
    {
        ContentOperator bars = getSeries().getProperties().getXErrorBars();
        return bars != null && bars.isVisible() ? bars : null;
    }

    /** The error bars along the point's values (c:errBars) where they are shown, else null. */
    final ContentOperator getErrorBarData()
    {
        ContentOperator bars = getSeries().getProperties().getYErrorBars();
        return bars != null && bars.isVisible() ? bars : null;
    }

    /** The error bars of the point's series along its values (c:errBars), as its error bar draws them. */
    final SeriesErrorBars getErrorBars()
    {
        return new SeriesErrorBars(this, getSeries().getProperties().getYErrorBars());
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

    /**
     * The shape of the point (a bar, a slice, a marker), kept whether or not it is filled.
     */
    final void setPath(GraphicsPath value)
    {
        path = value;
    }

    /**
     * The region the point's drawing is clipped to.
     */
    final void setClipPath(GraphicsPath value)
    {
        clipPath = value;
    }

    /**
     * Adds a piece of the point's shape (a line segment, a block).
     */
    final void addShape(GraphicsPath value)
    {
        shapes.addItem(value);
    }

    final void addPath(GraphicsPath value)
    {
        addShape(value);
    }

    /**
     * Adds a region filled with the point's fill, its colour scaled by a brightness factor (the
     * faces of a 3-D bar or slice); 1 keeps the colour.
     */
    final void fillPath(GraphicsPath value, float factor)
    {
        fillPaths.addItem(value);
        fillFactors.addItem(factor);
    }

    /**
     * Adds a region filled with the point's fill as it is.
     */
    final void fillPath(GraphicsPath value)
    {
        fillPath(value, 1f);
    }

    /** A face of a 3-D slice filled with the point's fill at a brightness factor (as fillPath). */
    final void drawPath(GraphicsPath value, float factor)
    {
        fillPath(value, factor);
    }

    private final java.util.IdentityHashMap<GraphicsPath, GraphicsPath> fillRegions =
            new java.util.IdentityHashMap<GraphicsPath, GraphicsPath>();

    /**
     * A face of a piece of a split 3-D slice, filled as drawPath at a brightness factor; its fill
     * spans the region of the whole face (the unsplit slice's), so that the pieces shade as one.
     */
    final void drawShadowPath(GraphicsPath value, GraphicsPath fillRegion, float factor)
    {
        fillPath(value, factor);
        fillRegions.put(value, fillRegion);
    }

    /**
     * The region the fill of a filled face spans (see drawShadowPath); the face itself where no
     * other region is set.
     */
    final GraphicsPath getFillRegion(GraphicsPath face)
    {
        GraphicsPath region = fillRegions.get(face);
        return region != null ? region : face;
    }

    /**
     * The line of the point (c:dPt/c:spPr/a:ln), else, where the point sets none, its series'
     * (c:ser/c:spPr/a:ln), as the point's outlines are drawn.
     */
    final LineFormat2 getLineFormat()
    {
        ChartDataPoint dataPoint = getDataPoint();
        if (dataPoint != null && !dataPoint.getFormat().getLine().isFormatNotDefined())
            return (LineFormat2) dataPoint.getFormat().getLine();
        return (LineFormat2) getSeries().getSeries().getFormat().getLine();
    }

    final void applyFill(GraphicsPath value)
    {
        fillPath(value);
    }

    final void addFillPath(GraphicsPath value)
    {
        fillPath(value);
    }

    final void drawTo(GraphicsPath value)
    {
        fillPath(value);
    }

    /**
     * Makes the region the only one filled with the point's fill.
     */
    final void setFillPath(GraphicsPath value)
    {
        fillPaths.clear();
        fillFactors.clear();
        fillPath(value);
    }

    final void setFill(GraphicsPath value)
    {
        setFillPath(value);
    }

    /**
     * Adds an outline drawn with the point's line (c:spPr/a:ln), its width scaled by a factor.
     */
    final void addOutlinePath(GraphicsPath value, float widthFactor)
    {
        strokePaths.addItem(value);
        strokeWidths.addItem(widthFactor);
    }

    final void strokePath(GraphicsPath value)
    {
        addOutlinePath(value, 1f);
    }

    /**
     * Makes the outline the only one drawn with the point's line.
     */
    final void setStrokePath(GraphicsPath value)
    {
        strokePaths.clear();
        strokeWidths.clear();
        strokePath(value);
    }

    final void setOutline(GraphicsPath value)
    {
        setStrokePath(value);
    }

    final void setOutlinePath(GraphicsPath value)
    {
        setStrokePath(value);
    }

    /** The bounds of the point's label, as the layouts read them. */
    final FloatRectangle getBounds() {
        return bounds;
    }

    /** Sets the point's value. */
    final void setValue(double value) {
        this.value = value;
    }

    /** Sets the point's value (see setValue), as the log scale puts it in log units. */
    final void setYValue(double value) {
        this.value = value;
    }

    /** Sets the point's x value. */
    final void setXValue(double value) {
        this.xValue = value;
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A series as the chart layout places it (ECMA-376 Part 1, 21.2.2.170 c:ser): the model series
 * with its chart group, the points that the layout measures, and the lines and bars that the
 * layout adds for the chart group (series lines, drop lines, high-low lines, up-down bars).
 */
class ChartSeries
{
    private final ChartSeriesType type;
    private final ChartCategoryLayout layout;
    private final ResizableList<DataLabel> points = new ResizableList<DataLabel>();
    private final ResizableList<Object> categoryValues = new ResizableList<Object>();
    private final ResizableList<FloatPoint[]> lines = new ResizableList<FloatPoint[]>();
    private final ResizableList<FloatPoint[]> seriesLines = new ResizableList<FloatPoint[]>();
    private final ResizableList<FloatPoint[]> dropLines = new ResizableList<FloatPoint[]>();
    private final ResizableList<FloatPoint[]> hiLowLines = new ResizableList<FloatPoint[]>();
    private final ResizableList<FloatPoint[]> markerLines = new ResizableList<FloatPoint[]>();
    private final ResizableList<FloatRectangle> upBars = new ResizableList<FloatRectangle>();
    private final ResizableList<FloatRectangle> downBars = new ResizableList<FloatRectangle>();
    private FloatPoint[] keyLine;
    private FloatRectangle bounds;
    private FloatRectangle fillBounds;
    private double labelStep = 1;

    ChartSeries(ChartSeriesType type, ChartCategoryLayout layout)
    {
        this.type = type;
        this.layout = layout;
    }

    /**
     * The model series, with its chart group's values (c:barChart, c:lineChart...: the type, gap
     * width, overlap, first slice angle, the axis it is plotted on).
     */
    final ChartSeriesType getSeriesType()
    {
        return type;
    }

    final ChartSeriesType getOptions()
    {
        return type;
    }

    final ChartSeriesType getChartGroup()
    {
        return type;
    }

    final ChartSeriesType getChartType()
    {
        return type;
    }

    final ChartSeriesType getSeriesModel()
    {
        return type;
    }

    final ChartSeriesType getSeriesGroup()
    {
        return type;
    }

    final ChartSeriesType getChartTypeInfo()
    {
        return type;
    }

    final ChartSeriesType getTypeInfo()
    {
        return type;
    }

    final ChartSeriesType getSeriesChart()
    {
        return type;
    }

    final ChartSeriesType getOwnerChart()
    {
        return type;
    }

    final ChartSeriesType getChartFormat()
    {
        return type;
    }

    final ChartSeriesType getSourceSeries()
    {
        return type;
    }

    final ChartSeriesType getSeries()
    {
        return type;
    }

    final ChartSeriesType getProperties()
    {
        return type;
    }

    final ChartSeriesType getFormat()
    {
        return type;
    }

    final ChartSeriesType getMarkerSource()
    {
        return type;
    }

    final ISeriesFormat getSeriesFormat()
    {
        return type.getSeriesFormat();
    }

    /**
     * The layout of the chart that holds the series.
     */
    final ChartCategoryLayout getLayout()
    {
        return layout;
    }

    final ChartCategoryLayout getChartLayout()
    {
        return layout;
    }

    /** The series' line (a:ln of its c:spPr). */
    final LineFormat2 getLineFormat()
    {
        return getProperties().getShapeProps().getLineFormat();
    }

    /** The value axis the series is plotted on: the secondary one where it plots there. */
    final ChartAxis getAxis()
    {
        return getProperties().getPlotOnSecondAxis() ? layout.getSecondaryValueAxisData()
                : layout.getPrimaryValueAxisData();
    }

    /** The chart layout the series is in, with its categories (as getCategoryLayout). */
    final ChartCategoryLayout getData()
    {
        return getCategoryLayout();
    }

    final ChartCategoryLayout getCategoryLayout()
    {
        return layout;
    }

    /** The chart layout the series is in (see getLayout), as the series layouts read it. */
    final ChartCategoryLayout getContext()
    {
        return layout;
    }

    final ChartCategoryLayout getChartSettings()
    {
        return layout;
    }

    /** The series model (see getSeriesType), as the label layouts read its data label options. */
    final ChartSeriesType getChartOptions()
    {
        return getSeriesType();
    }

    /** Whether the series' data labels show leader lines (c:dLbls/c:showLeaderLines). */
    final boolean hasLeaderLines()
    {
        return getSeriesType().getDataLabels().getLabelFormat().getShowLeaderLines();
    }

    final ChartCategoryLayout getRenderContext()
    {
        return layout;
    }

    final ChartCategoryLayout getCanvas()
    {
        return layout;
    }

    final ChartCategoryLayout getRenderHost()
    {
        return layout;
    }

    final ChartCategoryLayout getChartArea()
    {
        return layout;
    }

    /**
     * The place of the series among all the series of the chart, in source order.
     */
    final int getIndex()
    {
        return layout.getAllSeries().indexOf(this);
    }

    final int getSeriesIndex()
    {
        return getIndex();
    }

    final int getPieData()
    {
        return getIndex();
    }

    final String getName()
    {
        return type.getSeriesName();
    }

    final String getSeriesName()
    {
        return type.getSeriesName();
    }

    /**
     * The colour of the series: its place in the chart style's colour gradient.
     */
    final Color2 getColorSource()
    {
        return type.getSeriesColor();
    }

    /**
     * The points of the series, one a category, in category order.
     */
    final ResizableList<DataLabel> getPoints()
    {
        return points;
    }

    final ResizableList<DataLabel> getDataLabels()
    {
        return points;
    }

    final ResizableList<DataLabel> getLabels()
    {
        return points;
    }

    final ResizableList<DataLabel> getDataPoints()
    {
        return points;
    }

    final ResizableList<DataLabel> getDataValues()
    {
        return points;
    }

    final ResizableList<DataLabel> getValues()
    {
        return points;
    }

    /**
     * The category values of the series (c:cat), in category order.
     */
    final ResizableList<Object> getCategoryValues()
    {
        return categoryValues;
    }

    /**
     * A new point of the series, not yet among its points.
     */
    final DataLabel createDataLabel()
    {
        return new DataLabel(this);
    }

    /** Whether the series' data labels show leader lines (c:dLbls/c:showLeaderLines). */
    final boolean isLeaderLinesEnabled()
    {
        return type.getDataLabels().getLabelFormat().getShowLeaderLines();
    }

    private DataLabel centerLabel;

    /**
     * The point of the aggregate slice of a pie of pie or bar of pie ("Other", the points its
     * second plot takes, c:ofPieChart), which is no point of the series: made on first use, index -1.
     */
    final DataLabel getCenterLabel()
    {
        if (centerLabel == null)
        {
            centerLabel = createDataLabel();
            centerLabel.setIndex(-1);
        }
        return centerLabel;
    }

    /**
     * The sum of the values of the points that are shown (a pie's whole).
     */
    final double getTotal()
    {
        double total = 0;
        for (int i = 0; i < points.size(); i++)
        {
            DataLabel point = points.get_Item(i);
            if (point != null && !point.isHidden())
            {
                total += Math.abs(point.getValue());
            }
        }
        return total;
    }

    final double getTotalValue()
    {
        return getTotal();
    }

    /**
     * Whether the chart type of the series is one of the types.
     */
    final boolean matchesType(int[] types)
    {
        for (int t : types)
        {
            if (type.getType() == t)
            {
                return true;
            }
        }
        return false;
    }

    final boolean matchesTypes(int[] types)
    {
        return matchesType(types);
    }

    final boolean isOfType(int[] types)
    {
        return matchesType(types);
    }

    final boolean hasType(int[] types)
    {
        return matchesType(types);
    }

    /**
     * Every how many categories a label is drawn.
     */
    final void setLabelStep(double value)
    {
        labelStep = value;
    }


    /**
     * A line that joins two points of the series.
     */
    final void addLine(FloatPoint start, FloatPoint end)
    {
        lines.addItem(new FloatPoint[] { start, end });
    }

    /**
     * A series line (c:serLines) between the bars or pies of two series.
     */
    final void addSeriesLine(FloatPoint start, FloatPoint end)
    {
        seriesLines.addItem(new FloatPoint[] { start, end });
    }

    /**
     * A drop line (c:dropLines) from a point down to the category axis.
     */
    final void addDropLine(FloatPoint start, FloatPoint end)
    {
        dropLines.addItem(new FloatPoint[] { start, end });
    }

    /**
     * A high-low line (c:hiLowLines) between the highest and lowest value of a category.
     */
    final void addHiLowLine(FloatPoint start, FloatPoint end)
    {
        hiLowLines.addItem(new FloatPoint[] { start, end });
    }

    /**
     * A line through a marker of the series.
     */
    final void addMarkerLine(FloatPoint start, FloatPoint end)
    {
        markerLines.addItem(new FloatPoint[] { start, end });
    }

    /**
     * An up bar (c:upBars) or down bar (c:downBars) between the first and last series.
     */
    final void addUpDownBar(FloatRectangle bar, boolean up)
    {
        (up ? upBars : downBars).addItem(bar);
    }








    /**
     * The line of the series' legend key.
     */
    final void setLine(FloatPoint start, FloatPoint end)
    {
        keyLine = new FloatPoint[] { start, end };
    }


    /**
     * The box of the series' legend key.
     */
    final void setBounds(FloatRectangle value)
    {
        bounds = value;
    }


    /**
     * The box that the legend key's fill covers.
     */
    final void setFillBounds(FloatRectangle value)
    {
        fillBounds = value;
    }


    private ResizableList<ChartTrendline> trendlines;

    /**
     * The trendlines of the series (c:trendline), as the layout reads them: made on first use, so
     * what the renderer computes for each (its coefficients, R squared, label anchor) stays.
     */
    final ResizableList<ChartTrendline> getTrendlines()
    {
        if (trendlines == null)
        {
            trendlines = new ResizableList<ChartTrendline>();
            ITrendlineCollection source = type.getTrendlines();
            for (int i = 0; i < source.getCount(); i++)
            {
                trendlines.addItem(new TrendlinePoint((Trendline) source.getItem(i)));
            }
        }

        return trendlines;
    }

    private GraphicsPath shape;
    private GraphicsPath fillPath;
    private GraphicsPath outlinePath;
    private final ResizableList<GraphicsPath> shapes = new ResizableList<GraphicsPath>();

    /**
     * The shape of the series as a whole (an area, a radar polygon): every block drawn is kept by
     * addShape, the last one by setShape.
     */
    final void addShape(GraphicsPath value)
    {
        shapes.addItem(value);
    }

    final void setShape(GraphicsPath value)
    {
        shape = value;
    }

    final void addAreaShape(GraphicsPath value)
    {
        addShape(value);
    }

    final void setAreaPath(GraphicsPath value)
    {
        setShape(value);
    }

    /**
     * The region filled with the series' fill and the outline drawn with its line, for its legend
     * key.
     */
    final void setFill(GraphicsPath value)
    {
        fillPath = value;
    }

    /**
     * The marker the series' legend key shows, made on first use.
     */
    final LegendMarker getMarkerShape()
    {
        if (markerShape == null)
        {
            markerShape = new LegendMarker();
        }
        return markerShape;
    }

    private LegendMarker markerShape;

    final void setOutline(GraphicsPath value)
    {
        outlinePath = value;
    }
}

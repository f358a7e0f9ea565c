package com.belvovio.watermark.internal.chart.layout;


/**
 * A series of a chart (ECMA-376 Part 1, 21.2.2.170 c:ser) with the settings of its chart group:
 * its type and axis, order (c:order), explosion, smoothing, invert-if-negative, bar shape, the
 * number formats of its values, its points (c:dPt), data labels (c:dLbls), trendlines
 * (c:trendline) and error bars (c:errBars).
 */
public interface ChartSeries3
{
    ListCollection getChart();

    int getExplosion();

    void setExplosion(int value);

    boolean getSmooth();

    void setSmooth(boolean value);

    IDataPoints getDataPoints();

    ChartSeries4 getSeriesPoints();

    int getType();

    boolean getPlotOnSecondAxis();

    ChartSettings getPieSettings();

    PartDefault getPartDefault();

    int getOrder();

    void setOrder(int value);

    ChartDataLabels getDataLabels();

    ITrendlineCollection getTrendlines();

    /** The series' trendlines (c:trendline; see getTrendlines), as the legend layout reads them. */
    default ITrendlineCollection getTrendLines() {
        return getTrendlines();
    }

    ContentOperator getErrorBarsX();

    ContentOperator getErrorBarsY();

    /** The Y error bars, under the name the axis layout reads them by. */
    default ContentOperator getYValueFormat() {
        return getErrorBarsY();
    }

    /** The X error bars, under the name the axis layout reads them by. */
    default ContentOperator getXValueFormat() {
        return getErrorBarsX();
    }

    /**
     * The root of the chart's parts and its presentation (see ListCollection), through the
     * series' chart.
     */
    default CellCollection getRootContainer() {
        return getChart().getRootContainer();
    }

    default Document2 getDefaultStyle() {
        return getChart().getDefaultStyle();
    }

    /**
     * The error bars along the values (Y) and across them (X), under the names the caps of the
     * error bars' lines read them by.
     */
    default ContentOperator getUpLines() {
        return getErrorBarsY();
    }

    default ContentOperator getDownLines() {
        return getErrorBarsX();
    }

    ISeriesFormat getSeriesFormat();

    String getNumberFormatOfValues();

    void setNumberFormatOfValues(String value);

    String getNumberFormatOfXValues();

    void setNumberFormatOfXValues(String value);

    String getNumberFormatOfYValues();

    void setNumberFormatOfYValues(String value);

    String getNumberFormatOfBubbleSizes();

    void setNumberFormatOfBubbleSizes(String value);

    BulletInterface getBulletFormat();

    /** The series' marker (c:marker; see getBulletFormat), as the chart layouts read it. */
    default BulletInterface getMarker() {
        return getBulletFormat();
    }

    /** The series' shape properties (c:spPr; see getPartDefault), as the chart layouts read them. */
    default PartDefault getFormat() {
        return getPartDefault();
    }

    /** The series' line (c:spPr/a:ln), as the chart layouts read it. */
    default ArrowLineFormat getLine() {
        return getPartDefault().getLine();
    }

    int getBar3DShape();

    void setBar3DShape(int value);

    boolean getInvertIfNegative();

    void setInvertIfNegative(boolean value);

    IColorFormat getColorFormat();

    byte getDoughnutHoleSize();

    boolean isColorVaried();

    void refresh();

    ColorContext getColorContext();

    /** How the series' pie-of-pie group splits its points (c:splitType). */
    int getPieSplitBy();

    /** The points the series' group moves to the second plot by a custom split (c:custSplit). */
    CustomSplitPoints getExplodedPoints();

    /** The presentation the chart belongs to (null while no chart holds this part). */
    Document2 getSettings();

    /** The data points of the series with the kinds of their data sources. */
    ChartSeries4 getPoints();

    /** The series' values (c:val) as its data workbook reads them: their source and cells. */
    default SeriesValues getValues()
    {
        return new SeriesValues(getPoints());
    }
}

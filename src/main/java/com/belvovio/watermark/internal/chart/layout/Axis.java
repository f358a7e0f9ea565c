package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.FloatPoint;

/**
 * The model of a chart axis as the layout reads it (ECMA-376 Part 1, 21.2.2.25 c:catAx,
 * 21.2.2.39 c:dateAx, 21.2.2.226 c:valAx, 21.2.2.175 c:serAx), with the values its elements give
 * and the scale that the layout computes for it.
 */
class Axis
{
    private boolean visible = true;
    private boolean plotOrderReversed;
    private boolean logarithmic;
    private double logBase = 10.0;
    private int categoryAxisType;
    private int baseUnitScale;
    private boolean automaticMinValue = true;
    private boolean automaticMaxValue = true;
    private double minValue;
    private double maxValue;
    private boolean automaticMajorUnit = true;
    private boolean automaticMinorUnit = true;
    private double majorUnit;
    private double minorUnit;
    private int majorUnitScale;
    private int minorUnitScale;
    private double computedMinimum;
    private double computedMaximum;
    private int tickLabelPosition = 2;
    private int majorTickMark = 3;
    private int minorTickMark = 2;
    private boolean title;
    private String numberFormat = "General";
    private boolean numberFormatLinkedToSource = true;
    private int crossType;
    private float crossAt;
    private int position;
    private int displayUnit;
    private boolean axisBetweenCategories = true;
    private boolean showMajorGridLines;
    private boolean showMinorGridLines;
    private TitleOptions tickLabelOptions;
    private TitleOptions titleOptions;
    private final FloatPoint labelBounds = new FloatPoint(0, 0);
    private int labelOffset = 100;
    private int tickLabelSpacing = 1;
    private boolean automaticTickLabelSpacing = true;
    private Object titleModel;
    private ChartContext textFormat;

    /**
     * Whether the axis is drawn (c:delete is false).
     */
    final boolean isVisible()
    {
        return visible;
    }

    final void setVisible(boolean value)
    {
        visible = value;
    }

    /**
     * Whether the values run from the maximum to the minimum (c:scaling/c:orientation maxMin).
     */
    final boolean isPlotOrderReversed()
    {
        return plotOrderReversed;
    }

    final void setPlotOrderReversed(boolean value)
    {
        plotOrderReversed = value;
    }

    /**
     * Whether the scale is logarithmic (c:scaling/c:logBase is given).
     */
    final boolean isLogarithmic()
    {
        return logarithmic;
    }

    final void setLogarithmic(boolean value)
    {
        logarithmic = value;
    }

    /**
     * The base of a logarithmic scale (c:logBase, 2 to 1000; 10 when not given).
     */
    final double getLogBase()
    {
        return logBase;
    }

    final void setLogBase(double value)
    {
        logBase = value;
    }

    /**
     * How the categories are read: 0 chosen from the data, 1 as text (c:catAx), 2 as dates
     * (c:dateAx).
     */
    final int getCategoryAxisType()
    {
        return categoryAxisType;
    }

    final void setCategoryAxisType(int value)
    {
        categoryAxisType = value;
    }

    /**
     * The base time unit of a date axis (c:baseTimeUnit): 0 days, 1 months, 2 years.
     */
    final int getBaseUnitScale()
    {
        return baseUnitScale;
    }

    final void setBaseUnitScale(int value)
    {
        baseUnitScale = value;
    }

    /**
     * Whether the minimum is computed (no c:scaling/c:min).
     */
    final boolean isAutomaticMinValue()
    {
        return automaticMinValue;
    }

    final void setAutomaticMinValue(boolean value)
    {
        automaticMinValue = value;
    }

    /**
     * Whether the maximum is computed (no c:scaling/c:max).
     */
    final boolean isAutomaticMaxValue()
    {
        return automaticMaxValue;
    }

    final void setAutomaticMaxValue(boolean value)
    {
        automaticMaxValue = value;
    }

    /**
     * The minimum of the scale (c:scaling/c:min).
     */
    final double getMinValue()
    {
        return minValue;
    }

    final void setMinValue(double value)
    {
        minValue = value;
        automaticMinValue = false;
    }

    /**
     * The maximum of the scale (c:scaling/c:max).
     */
    final double getMaxValue()
    {
        return maxValue;
    }

    final void setMaxValue(double value)
    {
        maxValue = value;
        automaticMaxValue = false;
    }

    /**
     * Whether the distance between major ticks is computed (no c:majorUnit).
     */
    final boolean isAutomaticMajorUnit()
    {
        return automaticMajorUnit;
    }

    final void setAutomaticMajorUnit(boolean value)
    {
        automaticMajorUnit = value;
    }

    /**
     * Whether the distance between minor ticks is computed (no c:minorUnit).
     */
    final boolean isAutomaticMinorUnit()
    {
        return automaticMinorUnit;
    }

    final void setAutomaticMinorUnit(boolean value)
    {
        automaticMinorUnit = value;
    }

    /**
     * The distance between major ticks (c:majorUnit), or the one the layout computed.
     */
    final double getMajorUnit()
    {
        return majorUnit;
    }

    final void setMajorUnitValue(double value)
    {
        majorUnit = value;
    }

    /**
     * The distance between minor ticks (c:minorUnit), or the one the layout computed.
     */
    final double getMinorUnit()
    {
        return minorUnit;
    }

    final void setMinorUnitValue(double value)
    {
        minorUnit = value;
    }

    /**
     * The time unit of the major ticks of a date axis (c:majorTimeUnit): 0 days, 1 months, 2
     * years.
     */
    final int getMajorUnitScale()
    {
        return majorUnitScale;
    }

    final void setMajorUnitScale(int value)
    {
        majorUnitScale = value;
    }

    /**
     * The time unit of the minor ticks of a date axis (c:minorTimeUnit).
     */
    final int getMinorUnitScale()
    {
        return minorUnitScale;
    }

    final void setMinorUnitScale(int value)
    {
        minorUnitScale = value;
    }

    /**
     * The minimum of the scale as the layout computed it.
     */
    final double getComputedMinimum()
    {
        return computedMinimum;
    }

    final void setComputedMinimum(double value)
    {
        computedMinimum = value;
    }

    /**
     * The maximum of the scale as the layout computed it.
     */
    final double getComputedMaximum()
    {
        return computedMaximum;
    }

    final void setComputedMaximum(double value)
    {
        computedMaximum = value;
    }

    /**
     * Where the tick labels stand (c:tickLblPos): 0 high, 1 low, 2 next to the axis, 3 none.
     */
    final int getTickLabelPosition()
    {
        return tickLabelPosition;
    }

    final void setTickLabelPosition(int value)
    {
        tickLabelPosition = value;
    }

    /**
     * The major tick marks (c:majorTickMark): 0 cross, 1 in, 2 none, 3 out.
     */
    final int getMajorTickMark()
    {
        return majorTickMark;
    }

    final void setMajorTickMark(int value)
    {
        majorTickMark = value;
    }

    /**
     * The minor tick marks (c:minorTickMark): 0 cross, 1 in, 2 none, 3 out.
     */
    final int getMinorTickMark()
    {
        return minorTickMark;
    }

    final void setMinorTickMark(int value)
    {
        minorTickMark = value;
    }

    /**
     * Whether the axis has a title (c:title).
     */
    final boolean hasTitle()
    {
        return title;
    }

    final void setTitle(boolean value)
    {
        title = value;
    }

    /**
     * The number format of the tick labels (c:numFmt/@formatCode).
     */
    final String getNumberFormat()
    {
        return numberFormat;
    }

    final void setNumberFormat(String value)
    {
        numberFormat = value;
    }

    /**
     * Whether the number format is that of the source cells (c:numFmt/@sourceLinked).
     */
    final boolean isNumberFormatLinkedToSource()
    {
        return numberFormatLinkedToSource;
    }

    final void setNumberFormatLinkedToSource(boolean value)
    {
        numberFormatLinkedToSource = value;
    }

    /**
     * Where the other axis crosses this one (c:crosses): 0 at zero, 1 at the maximum, 2 at the
     * minimum, 3 at the value of c:crossesAt.
     */
    final int getCrossType()
    {
        return crossType;
    }

    final void setCrossType(int value)
    {
        crossType = value;
    }

    /**
     * The value where the other axis crosses this one (c:crossesAt).
     */
    final float getCrossAt()
    {
        return crossAt;
    }

    final void setCrossAt(float value)
    {
        crossAt = value;
    }

    /**
     * The side of the plot area the axis stands on (c:axPos): 0 bottom, 1 left, 2 right, 3 top.
     */
    final int getPosition()
    {
        return position;
    }

    final void setPosition(int value)
    {
        position = value;
    }

    /**
     * The display unit of a value axis (c:dispUnits/c:builtInUnit): 0 none, else the unit's
     * place in the list from hundreds to trillions, so that the unit is 10 to the power of
     * (value + 1) for the first ones.
     */
    final int getDisplayUnit()
    {
        return displayUnit;
    }

    final void setDisplayUnit(int value)
    {
        displayUnit = value;
    }

    /**
     * Whether the value axis crosses between categories (c:crossBetween between) rather than at
     * the middle of a category (midCat).
     */
    final boolean getAxisBetweenCategories()
    {
        return axisBetweenCategories;
    }

    final boolean isAxisBetweenCategories()
    {
        return axisBetweenCategories;
    }

    final void setAxisBetweenCategories(boolean value)
    {
        axisBetweenCategories = value;
    }

    /**
     * Whether the major grid lines are drawn (c:majorGridlines).
     */
    final boolean getShowMajorGridLines()
    {
        return showMajorGridLines;
    }

    final void setShowMajorGridLines(boolean value)
    {
        showMajorGridLines = value;
    }

    /**
     * Whether the minor grid lines are drawn (c:minorGridlines).
     */
    final boolean getShowMinorGridLines()
    {
        return showMinorGridLines;
    }

    final void setShowMinorGridLines(boolean value)
    {
        showMinorGridLines = value;
    }

    /**
     * The placement of the tick labels' box (its c:layout).
     */
    final TitleOptions getTickLabelOptions()
    {
        return tickLabelOptions;
    }

    final void setTickLabelOptions(TitleOptions value)
    {
        tickLabelOptions = value;
    }

    /**
     * The placement of the axis title (c:title/c:layout).
     */
    final TitleOptions getTitleOptions()
    {
        return titleOptions;
    }

    final void setTitleOptions(TitleOptions value)
    {
        titleOptions = value;
    }

    /**
     * The offset of the tick labels from the axis that a manual layout gives (c:lblOffset).
     */
    final FloatPoint getLabelBounds()
    {
        return labelBounds;
    }

    /**
     * The distance of the tick labels from the axis, in percent of the default distance
     * (c:lblOffset, 0 to 1000; 100 when not given).
     */
    final int getLabelOffset()
    {
        return labelOffset;
    }

    final void setLabelOffset(int value)
    {
        labelOffset = value;
    }

    /**
     * How many categories lie between two labelled ones (c:tickLblSkip).
     */
    final int getTickLabelSpacing()
    {
        return tickLabelSpacing;
    }

    final void setTickLabelSpacing(int value)
    {
        tickLabelSpacing = value;
        automaticTickLabelSpacing = false;
    }

    /**
     * Whether the layout chooses the label spacing (no c:tickLblSkip).
     */
    final boolean isAutomaticTickLabelSpacing()
    {
        return automaticTickLabelSpacing;
    }

    final void setAutomaticTickLabelSpacing(boolean value)
    {
        automaticTickLabelSpacing = value;
    }

    /**
     * The title of the axis (c:title), when it has one.
     */
    final Object getTitle()
    {
        return titleModel;
    }

    final void setTitle(Object value)
    {
        titleModel = value;
        title = value != null;
    }

    /**
     * The text properties of the tick labels (c:txPr).
     */
    final ChartContext getTextFormat()
    {
        return textFormat;
    }

    final void setTextFormat(ChartContext value)
    {
        textFormat = value;
    }

    private PartDefault format;
    private PartDefault majorGridLinesFormat;
    private PartDefault minorGridLinesFormat;

    /**
     * The axis' shape properties (its c:spPr, ECMA-376 Part 1, 21.2.2.197): the outline is the
     * axis line; null until the axis' reader gives them.
     */
    final PartDefault getFormat()
    {
        return format;
    }

    final void setFormat(PartDefault value)
    {
        format = value;
    }

    /**
     * The axis' shape properties (see getFormat), under the name the renderer reads the axis line
     * by.
     */
    final PartDefault getLine()
    {
        return getFormat();
    }

    /**
     * The shape properties of the major grid lines (c:majorGridlines/c:spPr, CT_ChartLines).
     */
    final PartDefault getMajorGridLinesFormat()
    {
        return majorGridLinesFormat;
    }

    final void setMajorGridLinesFormat(PartDefault value)
    {
        majorGridLinesFormat = value;
    }

    /**
     * The shape properties of the minor grid lines (c:minorGridlines/c:spPr).
     */
    final PartDefault getMinorGridLinesFormat()
    {
        return minorGridLinesFormat;
    }

    final void setMinorGridLinesFormat(PartDefault value)
    {
        minorGridLinesFormat = value;
    }
}

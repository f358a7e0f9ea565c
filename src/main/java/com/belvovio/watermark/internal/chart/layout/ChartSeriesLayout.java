package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Chart series using category axes series layout routines.
 */
class ChartSeriesLayout extends ChartComponent
{
    public ChartSeriesLayout()
    {
    }

    /**
     * Layout data points using column series.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param zero Zero-line offset
     * @param tickStart Value tick start
     * @param tickStart1 Value passed on when counting the categories
     * @param layout Chart layout
     * @return Points
     */
    static ResizableList<DateProperties> layoutBars(ChartSeries series, IntRectangle plotArea, float zero, double tickStart, int tickStart1, ChartCategoryLayout layout)
    {
        // The same type code goes to countSeries and indexOfSeries, so the bar count and this
        // series' slot refer to one filtered set.
        int seriesType = 34;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        // A series on the secondary axis is counted and placed only against the other
        // secondary-axis series, using the secondary category and value axes.
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
        }

        // Check stacked mode
        if (categoryAxisData.getAxisModel() != null && categoryAxisData.getAxisModel().getCategoryAxisType() == 2)
            return layoutStackedBars(series, plotArea.copy(), zero, tickStart, layout);

        // Value axis properties
        double maxValue = valueAxisData.getMaxScaled();
        double minValue = valueAxisData.getMinScaled();

        // getMaxScaled and getMinScaled are on the axis scale, so on a logarithmic axis tickStart
        // is converted too before it is differenced with values.
        if (valueAxisData.getAxisModel().isLogarithmic())
            tickStart = valueAxisData.toLogScale(tickStart);

        // Series properties
        float overlap = series.getOptions().getOverlap() / 100.0f;
        // Overlap and gap are held as percentages. 150 becomes 1.5 bar thicknesses of gap, and an
        // overlap of -50 spreads bars apart by half a bar.
        float gapWidth = series.getOptions().getGapWidth() / 100.0f;

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        int numPoints = ChartAxis.countCategories(categoryAxisData, tickStart1);
        // Categories share the plot area's height evenly, and values run along its width. With
        // height 300 and 4 categories, each category gets 75.
        double categoryWidth = plotArea.getHeight() / (double)numPoints;
        float actualWidth = 0.0f;

        int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
        // A series that indexOfSeries can't find among the same-type series on its axis produces
        // no points at all.
        if (seriesIndex == -1)
        {
            return new ResizableList<DateProperties>();
        }

        // seriesIndex is the position among same-type series on this axis and only drives the
        // offset. seriesIndexOrig, from getIndex, is what goes into each DateProperties.
        int seriesIndexOrig = series.getIndex();

        ResizableList<DataLabel> data_points = series.getPoints();
        // Points are walked by index, so the index stored in DateProperties matches the position
        // in getPoints() even when null or hidden points are skipped.
        for (int index = 0; index < data_points.size(); index++)
        {
            DataLabel point = data_points.get_Item(index);
            // This is the thickness of one bar. The category is shared by numSeries bars, each bar
            // after the first counts once less the overlap fraction, and the gap counts as
            // gapWidth bars. With categoryWidth 100, three series, overlap 0 and gapWidth 1.5 the
            // divisor is 4.5 and each bar is 22.22. Three bars plus the 33.33 gap fill exactly
            // 100. With overlap 1 all bars share one slot.
            float summaryWidth = (float)categoryWidth / (numSeries - overlap * (numSeries - 1) + gapWidth);
            // This is the offset from the start of the category axis: whole categories before this
            // one, then half the gap, then one step of summaryWidth less its overlapped part per
            // earlier series. In the example above, point 0 of series 1 starts at 0 + 16.67 +
            // 22.22 = 38.89. When the axis is not between categories and no data table is shown,
            // the next step moves everything back by half a category (50 for width 100).
            float rectOffset = (float)categoryWidth * index + summaryWidth * gapWidth / 2 + seriesIndex * (summaryWidth - summaryWidth * overlap);

            // Offset non-categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidth / 2);

            float rectTop = 0.0f;
            // In normal order the first category sits at the bottom. The offset is measured up
            // from the bottom edge, and the bar's own thickness is subtracted to get its top.
            // Reversed order measures down from the top.
            if (!categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = (plotArea.getY() + plotArea.getHeight()) - rectOffset - summaryWidth;
            else rectTop = plotArea.getY() + rectOffset;

            // If no such value was specified
            if (point == null || point.isHidden())
                continue;

            // Get value
            double rectValue = point.getValue();
            // The length is measured from tickStart, not from zero, and it is negative for values
            // above tickStart. With tickStart 0, value 50, an axis spanning 0 to 100 and a plot
            // width of 400, rectWidth is (0 - 50) / 100 * 400 = -200. The sign is kept until the
            // data label is laid out, and only then is it folded into rectLeft.
            float rectWidth = (float)(tickStart - rectValue) / (float)(maxValue - minValue) * plotArea.getWidth();

            // At this point outside marks a zero-length bar. Such a bar still gets a rectangle
            // (width 1 after the +1 below) and a list entry, but its DataLabel bounds are not set.
            // The same variable is reused later for the label side.
            boolean outside = rectWidth == 0.0f;

            // Layout data label
            layoutDataLabel(series, plotArea.copy(), zero, rectTop, summaryWidth, rectValue, index, valueAxisData, rectWidth);

            // Check whether we need to go below zero
            float rectLeft = zero;
            // The sign is folded only after layoutDataLabel has received the signed rectWidth. In
            // normal order a negative width (a value above tickStart) becomes a bar growing right
            // from zero. A positive width grows left, so rectLeft moves back by the width.
            // Reversed, the sides swap: -200 becomes a bar from zero - 200 to zero, while a
            // positive width keeps rectLeft at zero.
            if (valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                if (rectWidth < 0)
                {
                    rectWidth = -rectWidth;
                    rectLeft -= rectWidth;
                }
            }
            else if (rectWidth < 0)
                rectWidth = -rectWidth;
            else
                rectLeft -= rectWidth;

            // Validate column coordinates
            FloatRectangle pointBounds = new FloatRectangle((float)rectLeft, (float)rectTop, rectWidth + 1, summaryWidth);

            // Correct rectangle width if it is outside plot area
            if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            // The extra unit matches the +1 added to the width, so a bar that overhangs by just
            // that unit is left alone. Anything longer is cut back to end at the right edge, not
            // at right + 1.
            if (pointBounds.getRight() > (plotArea.getRight() + 1))
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));

            // Validate rectangle height
            if (pointBounds.getBottom() < plotArea.getY() || pointBounds.getY() > plotArea.getBottom())
                continue;
            else if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            else if (pointBounds.getBottom() > plotArea.getBottom())
            {
                // Trimming can leave a sliver. The check that follows drops a bar whose thickness
                // plus one is under a third of (summaryWidth - 1). With summaryWidth 22.22 that
                // drops anything under about 6.07.
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!outside)
            {
                // Only non-zero bars write bounds back to the DataLabel. Right after this, outside
                // is reassigned to the label side. It becomes true when the bar starts at or right
                // of zero and its value is non-zero, or when the value is zero on a normal-order
                // value axis.
                setPointBounds(point, pointBounds.copy(), zero);
            }

            // Set position relative to point center and reflect point if non axis
            outside = (pointBounds.getX() >= zero && rectValue != 0) || (pointBounds.getX() >= zero && rectValue == 0 && (!valueAxisData.getAxisModel().isPlotOrderReversed()));

            // Add point
            points.addItem(new DateProperties(seriesIndexOrig, index, pointBounds.copy(), outside));
        }

        // Skipped points (null, hidden, outside the plot height or too thin) are absent from the
        // list. Entries keep their original point index.
        return points;
    }

    /**
     * Layouts stacked columns. Assumes that all columns are on same axis values.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param zero Zero-line offset
     * @param tickStart Value tick start
     * @param layout Chart layout
     * @return Points
     */
    private static ResizableList<DateProperties> layoutStackedBars(ChartSeries series, IntRectangle plotArea, float zero, double tickStart, ChartCategoryLayout layout)
    {
        int seriesType = 34;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ResizableList<Integer> categories;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
        }

        // Value axis properties
        double maxValue = valueAxisData.getMaxScaled();
        double minValue = valueAxisData.getMinScaled();

        if (valueAxisData.getAxisModel().isLogarithmic())
            tickStart = valueAxisData.toLogScale(tickStart);

        // Series properties
        float overlap = series.getOptions().getOverlap() / (float)(100);
        float gapWidth = series.getOptions().getGapWidth() / (float)(100);

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        // The count comes from the rounded categories, not from the series' own points.
        int numPoints = categories.size();

        //idea is to render between unit bounds
        int align = categoryAxisData.getAxisModel().getBaseUnitScale();
        // Category values here are positions on a unit scale rather than list indexes.
        // alignedArgMin, the roundToDigits result for the axis minimum, is the origin every
        // category is measured from.
        int alignedArgMin = TypeUtils.roundToDigits(categoryAxisData.getMinValue(), 14);
        TypeUtils.roundToDigits(categoryAxisData.getMaxValue(), 14);
        //how many units between min and max
        int totalValuesCount  = categoryAxisData.getScaledBaseUnit();

        // Each base unit between min and max gets an equal slice of the height, whether or not a
        // category falls on it. With height 300 and 6 units, a slice is 50.
        double categoryWidthScalar = plotArea.getHeight() / (double)totalValuesCount;


        for (int index1 = 0; index1 < numPoints; index1++)
        {
            // series.getPoints() must hold at least as many entries as there are rounded
            // categories, because it is read by category index.
            DataLabel point = series.getPoints().get_Item(index1);

            // Same thickness formula as layoutBars, but on one base-unit slice instead of one
            // category.
            float summaryWidth = (float)(categoryWidthScalar / (numSeries - overlap * (numSeries - 1) + gapWidth));
            float padding = summaryWidth * gapWidth;
            float gap = summaryWidth * overlap;

            double internalRoundedVal = NumberHelper.toDouble(NumberHelper.unboxInt32(categories.get_Item(index1)));
            // valVector counts units from alignedArgMin to this category once it is aligned to
            // align. A category two units above the minimum therefore lands at offset 2 * 50 = 100
            // in the example above.
            int valVector = AxisRenderer.diffUnits(align, AxisRenderer.alignToUnit(align, (int) internalRoundedVal, false), alignedArgMin, false);
            float rectOffset = (float)(categoryWidthScalar * valVector);

            // Offset non-categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidthScalar / 2.0);

            float rectTop = 0.0f;
            // Here the half gap is added as padding / 2 and the offset has no per-series part yet.
            // The series step is applied below.
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = plotArea.getY() + rectOffset + (float)(padding / 2f);
            else rectTop = plotArea.getY() + plotArea.getHeight() - summaryWidth - rectOffset - (float)(padding / 2f);

            // Get series index
            int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
            // indexOfSeries does not depend on index1, so a -1 returns on the first pass before
            // anything has been added.
            if (seriesIndex == -1)
                return new ResizableList<DateProperties>();

            // Offset point within stacked columns
            int seriesIndexOrig = series.getIndex();
            // Each earlier same-type series moves the bar by summaryWidth less the overlap. With
            // summaryWidth 20 and overlap 0.25 the step is 15. The step goes upward in normal
            // order, since rectTop is measured from the bottom.
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = rectTop + (seriesIndex * (summaryWidth - gap));
            else rectTop = rectTop - (seriesIndex * (summaryWidth - gap));

            // If no such value was specified
            if (point == null || point.isHidden())
                continue;

            // Get value
            double rectValue = point.getValue();
            // The signed length is measured from tickStart, as in layoutBars, and the sign is
            // folded only after the data label is laid out.
            float rectWidth = (float)(tickStart - rectValue) / (float)(maxValue - minValue) * plotArea.getWidth();

            boolean outside = rectWidth == 0.0f;

            float rectLeft = zero;

            // Layout data label
            layoutDataLabel(series, plotArea.copy(), zero, rectTop, summaryWidth, rectValue, index1, valueAxisData, rectWidth);

            // Calculate point's position
            if (!valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                // In normal order a negative length grows right from zero, and a positive one
                // moves rectLeft back by its size.
                if (rectWidth < 0)
                    rectWidth = -rectWidth;
                else
                    rectLeft -= rectWidth;
            }
            else
            {
                // Reversed, only a positive length is folded and shifted left. A negative one
                // keeps rectLeft at zero.
                if (rectWidth < 0)
                {
                    rectWidth = -rectWidth;
                    rectLeft -= rectWidth;
                }
            }

            // Validate column's bounds
            FloatRectangle pointBounds = new FloatRectangle((float)rectLeft, (float)rectTop, rectWidth + 1, summaryWidth);

            // Limit point's bounds by plot area
            if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            // Here height is clipped first, with a one-unit tolerance at the bottom edge, and the
            // horizontal range is checked afterwards.
            if (pointBounds.getBottom() > (plotArea.getBottom() + 1))
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));

            // Validate rectangle width
            if (pointBounds.getRight() < plotArea.getX() || pointBounds.getLeft() > plotArea.getRight())
            {
                // A bar lying wholly left or right of the plot area is dropped without touching
                // its DataLabel.
                continue;
            }
            else if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            else if (pointBounds.getRight() > plotArea.getRight())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!outside)
            {
                setPointBounds(point, pointBounds.copy(), zero);
            }

            // Left of zero the label goes inside. A non-zero bar at or right of zero gets it
            // outside, and a zero bar follows the value axis order.
            if (pointBounds.getX() < zero)
                outside = false;
            else if (rectValue != 0)
                outside = true;
            else
                outside = !valueAxisData.getAxisModel().isPlotOrderReversed();

            // Add point
            points.addItem(new DateProperties(seriesIndexOrig, index1, pointBounds.copy(), outside));
        }

        return points;
    }

    /**
     * Layout single data label.
     * 
     * @param series Data series
     * @param plotArea Plot area
     * @param zero Zero-line offset
     * @param rectTop Column's top coordinate
     * @param rectHeight Column's height
     * @param rectValue The value
     * @param index Current point index
     * @param valueAxisData Value axis data
     * @param rectWidth Point's width (based on value)
     */
    private static void layoutDataLabel(ChartSeries series, IntRectangle plotArea, float zero, float rectTop, float rectHeight, double rectValue, int index, ChartAxis valueAxisData, float rectWidth)
    {
        // Value axis properties
        double maxValue = valueAxisData.getMaxScaled();
        // Nothing is written to the point when the primary labels are missing or hidden. Otherwise
        // the point at index gets its bar label bounds, so callers must have skipped null points
        // first.
        double minValue = valueAxisData.getMinScaled();

        // Series properties
        ContentOperator labels = (ContentOperator)series.getOptions().getPrimaryLabels();

        // Get label position
        FloatPoint pos = new FloatPoint((float)zero, (float)(rectTop + rectHeight / 2.0f));

        // Validate
        if (labels == null || !labels.isVisible())
            return;

        // Label lengths are worked out in value units and then turned into widths. Value types not
        // handled below leave both lengths at 0.
        double largeLabelValue = 0;
        double smallLabelValue = 0;
        float smallLabelSize = 0;
        float largeLabelSize = 0;
        switch (labels.getValueType())
        {
            case 0:
            {
                // Take the values from the point's range
                double rangeValue = 0.0;
                try
                {
                    // For range values the low end becomes the large label value. A missing point
                    // index, or any RuntimeException while reading it, leaves rangeValue at 0.
                    rangeValue = series.getPoints().size() > index ? BarValueUtil.toDouble(series.getPoints().get_Item(index).getDataPoint().getErrorBars().getYMinus()) : 0.0;
                }
                catch (RuntimeException ex)
                {
                    CoreUtils.ignoreException(ex);
                }
                largeLabelValue = rangeValue;
                try
                {
                    // If reading the high end throws, rangeValue still holds the low end, so both
                    // label values end up equal.
                    rangeValue = series.getPoints().size() > index ? BarValueUtil.toDouble(series.getPoints().get_Item(index).getDataPoint().getErrorBars().getYPlus()) : 0.0;
                }
                catch (RuntimeException ex)
                {
                    CoreUtils.ignoreException(ex);
                }
                smallLabelValue = rangeValue;
                break;
            }
            case 1:
                // Fixed value
                largeLabelValue = labels.getValue();
                smallLabelValue = largeLabelValue;
                break;
            case 2:
                // Percentage of the point's value
                largeLabelValue = labels.getValue() * rectValue / 100.0;
                smallLabelValue = largeLabelValue;
                break;
            case 4:
                // Series total
                largeLabelValue = series.getTotalValue();
                smallLabelValue = series.getTotalValue();
                break;
            default:
                break;
        }

        // Bar label position
        float largeLabelWidth = (float)largeLabelValue / (float)(maxValue - minValue) * plotArea.getWidth();
        // Labels use the same value-to-width ratio as the bars: 25 on an axis spanning 100 over a
        // width of 400 is 100 wide. The label value is scaled from zero, not from tickStart.
        float smallLabelWidth = (float)smallLabelValue / (float)(maxValue - minValue) * plotArea.getWidth();

        // rectWidth arrives signed, so this puts the anchor at the far end of the bar in either
        // order. With rectWidth -200, normal order gives zero + 200 and reversed order gives zero
        // - 200.
        if (!valueAxisData.getAxisModel().isPlotOrderReversed()) pos.setX(pos.getX() - rectWidth);
        else pos.setX(pos.getX() + rectWidth);

        // Setup labels
        series.getPoints().get_Item(index).getBarLabelBounds().setPrimaryValue(largeLabelWidth);
        series.getPoints().get_Item(index).getBarLabelBounds().setSecondaryValue(smallLabelWidth);
        series.getPoints().get_Item(index).getBarLabelBounds().setPosition(pos.copy());
    }

    /**
     * Sets the point bounds.
     * 
     * @param point The point.
     * @param bounds The bounds.
     * @param zero Zero-line offset.
     */
    public static void setPointBounds(DataLabel point, FloatRectangle bounds, float zero)
    {
        // Filled points also get fill bounds
        if (point.getFormat().getShapeProps().getFillFormat().getFillType() != 0)
        {
            // Fill bounds are set only when the fill type is not 0. The plain bounds below are set
            // for every point.
            point.setFillBounds(bounds.copy());
        }
        point.setBounds(bounds.copy());
    }

    /**
     * Positions data labels.
     * 
     * @param plotArea Plot area
     * @param labels Labels collection.
     * @param layout Chart layout
     */
    static void positionLabels( IntRectangle plotArea, ResizableList<DateProperties> labels, ChartCategoryLayout layout)
    {
        //Check if plot area empty
        if (ChartLayoutHelper.isEmpty(plotArea.copy()))
            return;

        // Get all series
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();

        // Process all labels
        for (int index = 0; index < labels.size(); index++)
        {
            // Get label options
            DateProperties options = labels.get_Item(index);

            // Get series/point index
            int seriesIndex = options.getSeriesIndex();
            int pointIndex = options.getPointIndex();

            // Get bounds and labelPosition
            FloatRectangle bounds = options.getRectangle().copy();
            boolean outside = options.isOutside();

            // Get category axis
            ChartAxis categoryAxisData = null;
            // The stored series index is the series' getIndex() value, so it must be a valid
            // position in allSeries. positionLabel receives the plot area width through its
            // parameter named zero.
            if (!allSeries.get_Item(seriesIndex).getOptions().getPlotOnSecondAxis())
                categoryAxisData = layout.getPrimaryCategoryAxisData();
            else
                categoryAxisData = layout.getSecondaryCategoryAxisData();

            // Position data label
            positionLabel(allSeries, seriesIndex, pointIndex, bounds.copy(), outside, plotArea.getWidth(), layout, categoryAxisData);
        }
    }

    /**
     * Positions data label
     * 
     * @param allSeries Series collection
     * @param seriesIndex Series index
     * @param pointIndex Point index
     * @param bounds Bounds
     * @param outside Is label outside or not
     * @param zero Plot area width
     * @param layout Chart layout
     * @param categoryAxisData Category axis data
     */
    private static void positionLabel(ResizableList<ChartSeries> allSeries, int seriesIndex, int pointIndex, FloatRectangle bounds, boolean outside, int zero, ChartCategoryLayout layout, ChartAxis categoryAxisData)
    {
        // Get chart symbol
        CheckBoxSymbol symbol = layout.getAllSeries().get_Item(seriesIndex).getPoints().get_Item(pointIndex).getSymbol();

        // Measure label
        FloatSize size = LabelFormatter.measureLabel(allSeries, seriesIndex, pointIndex, zero, layout, categoryAxisData).copy();

        // The label is centred vertically on the bar. A bar 20 high with a label 12 high puts the
        // label's top 4 below the bar's top.
        float labelXPos = 0.0f, labelYPos = 0.0f;

        // Set top coordinate to the middle of point
        labelYPos = bounds.getY() + (bounds.getHeight() - size.getHeight()) / 2;

        int xNegTickSize = 0;
        int xPlusTickSize = 0;

        switch (symbol.getSymbolType())
        {
            // Symbol type 2 centres the label on the bar whatever outside says.
            case 2:
                // Place label at the center of point
                labelXPos = bounds.getX() + bounds.getWidth() / 2 - size.getWidth() / 2;
                break;

            case 3:
                // For type 3 an outside label starts 5 in from the bar's left edge. Otherwise it
                // is right-aligned inside the bar.
                if (outside)
                {
                    labelXPos = bounds.getX() + 5;
                    break;
                }
                labelXPos = bounds.getX() + bounds.getWidth() - size.getWidth();
                break;

            case 4:
                // For type 4 the cases swap. Outside right-aligns the label one unit short of the
                // right edge, and inside starts it 6 in from the left.
                if (outside)
                {
                    labelXPos = bounds.getX() + bounds.getWidth() - size.getWidth() - 1;
                    break;
                }
                labelXPos = bounds.getX() + 6;
                break;

            // Any other type puts an outside label 5 past the bar's right edge and an inside label
            // just left of the bar, ending at its left edge.
            default:
                // Place label beside the point
                if (outside)
                {
                    labelXPos = bounds.getX() + bounds.getWidth() + 5;
                    break;
                }
                labelXPos = bounds.getX() - size.getWidth();
                break;

        }

        // Outside labels are pushed right until they start at least OFFSET past the bar's left
        // edge. Inside labels are pulled left until label plus OFFSET ends at the bar's right
        // edge. The pull can move an inside label left of a bar that is narrower than the label.
        if (outside)
        {
            // Move label outside of bounds
            if (labelXPos - LabelFormatter.OFFSET < bounds.getX())
            {
                labelXPos += (bounds.getX() - (labelXPos - LabelFormatter.OFFSET));
            }

        }
        else
        {
            // Move label inside of bounds by X axis
            if (labelXPos + LabelFormatter.OFFSET + size.getWidth() > bounds.getRight())
            {
                labelXPos -= (labelXPos + LabelFormatter.OFFSET + size.getWidth() - bounds.getRight());
            }

        }

        // Apply position and draw
        LabelFormatter.placeLabel(labelXPos, labelYPos, symbol, size.copy(), layout);
        // placeLabel and drawLabel share symbol, and drawLabel reads symbol.labelInfo.emptyRect
        // after placement, so keep this order.
        LabelFormatter.drawLabel(allSeries, seriesIndex, pointIndex, symbol.labelInfo.emptyRect.copy(), layout, categoryAxisData);
    }

    /**
     * Layout data points using line series.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param tickStart Value passed on when counting the categories
     * @param layout Chart layout
     * @return Points
     */
    static ResizableList<DateProperties> layoutLinePoints(ChartSeries series, IntRectangle plotArea, int tickStart, ChartCategoryLayout layout)
    {
        int seriesType = 35;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
        }

        // Find zero position, taking into account inverted axis
        float zero = 0;
        // zero is where value 0 falls on the horizontal axis. With max 100, min -50 and width 300,
        // the part above zero takes 200 units. So zero is 100 from the left in normal order and
        // 200 from the left reversed.
        if (valueAxisData.getAxisModel().isPlotOrderReversed())
            zero = plotArea.getX() + (float)valueAxisData.getMaxValue() / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
        else
            zero = plotArea.getRight() - (float)valueAxisData.getMaxValue() / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();

        // Check stacked mode
        if (categoryAxisData.getAxisModel() != null && categoryAxisData.getAxisModel().getCategoryAxisType() == 2)
            return layoutStackedLinePoints(series, plotArea.copy(), zero, layout);

        // Series properties
        float overlap = series.getOptions().getOverlap() / (float)(100);
        float gapWidth = series.getOptions().getGapWidth() / (float)(100);

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        int numPoints = ChartAxis.countCategories(categoryAxisData, tickStart);
        double categoryWidth = plotArea.getHeight() / (double)numPoints;
        float actualWidth = 0.0f;

        // Get series of this type
        ResizableList<ChartSeries> sameTypeSeries = ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), seriesType);

        //get index of current series within selected series.
        int index = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
        // A series not found among its same-type series gives an empty list.
        if (index == -1)
        {
            return new ResizableList<DateProperties>();
        }

        int seriesIndexOrig = series.getIndex();

        // Layout series lines if need
        SeriesLine prevSeriesLine = null;
        ResizableList<DataLabel> data_points = series.getPoints();
        // Here points are skipped only when null. isHidden is not checked.
        for (int index1 = 0; index1 < data_points.size(); index1++)
        {
            DataLabel point = data_points.get_Item(index1);

            float summaryWidth = (float)categoryWidth / (numSeries - overlap * (numSeries - 1) + gapWidth);

            // Calculate rect offset
            float rectOffset = (float)categoryWidth * index1 + summaryWidth * gapWidth / 2 + index * (summaryWidth - summaryWidth * overlap);

            // Offset not categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidth / 2);

            // Get point position
            float rectTop = 0.0f;
            if (!categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = plotArea.getY() + plotArea.getHeight() - rectOffset - summaryWidth;
            else rectTop = plotArea.getY() + rectOffset;

            // Series line of this point
            SeriesLine seriesLine = null;

            // If no such value was specified
            if (point == null)
                continue;

            // Get value
            double rectValue = point.getValue();

            // Calculate position of stacked point
            double rectLeftValue = rectValue;
            // Bars are stacked along the value axis. rectLeftValue is this value plus the earlier
            // same-sign values at the same category.
            float rectLeft = 0;
            // if the value is positive - sum up all previous series with positive values
            if (rectValue >= 0)
                for (int index2 = 0; index2 < index; index2++)
                {
                    // Only series before this one in the filtered list are summed, and each of
                    // them must hold a point at index1. A zero value joins the positive stack.
                    // Earlier zeros are added to the negative sum, which leaves it unchanged.
                    DataLabel prevPoint = sameTypeSeries.get_Item(index2).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() > 0)
                        rectLeftValue += prevPoint.getValue();
                }
            // if the value is negative - sum up all previous series with negative values
            else
                for (int index3 = 0; index3 < index; index3++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index3).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() <= 0)
                        rectLeftValue += prevPoint.getValue();
                }

            // Calculate point's position
            float pointWidth = (float)MathUtils.abs(rectValue) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            // These are the stack end and the bar length in width units. With earlier values 10
            // and 20, this value 30, an axis span of 150 and a width of 300, stackedLeft is 120
            // and pointWidth is 60. In normal order the bar runs from zero + 60 to zero + 120.
            float stackedLeft = (float)MathUtils.abs(rectLeftValue) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            // A zero-width point never gets bounds and is not added to the result, but it still
            // takes part in series lines.
            boolean isValueExactlyAtBorder = pointWidth == 0.0f;

            // Layout data label
            layoutDataLabel(series, plotArea.copy(), zero, rectTop, summaryWidth, rectValue, index1, valueAxisData, pointWidth);

            // Calculate left position
            if (!valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                // Positive bars end at the stack end and start pointWidth before it. Negative bars
                // start at the stack end left of zero and reach pointWidth back toward it.
                // Reversed order mirrors both cases.
                if (rectValue >= 0)
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
                else
                    rectLeft = (float)(zero - stackedLeft);
            }
            else
            {
                if (rectValue >= 0)
                    rectLeft = (float)(zero - stackedLeft);
                else
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
            }


            // Validate point's coordinates
            FloatRectangle pointBounds = new FloatRectangle((float)rectLeft, (float)rectTop, (float)pointWidth, (float)summaryWidth);

            // Correct rectangle width if it is outside plot area
            if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            if (pointBounds.getRight() > (plotArea.getRight() + 1))
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));

            // Validate rectangle height
            if (pointBounds.getBottom() < plotArea.getY() || pointBounds.getY() > plotArea.getBottom())
            {
                continue;
            }
            else if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            else if (pointBounds.getBottom() > plotArea.getBottom())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!isValueExactlyAtBorder)
                setPointBounds(point, pointBounds.copy(), zero);

            // Set position relative to point center
            boolean outside;
            // Unlike the bar layouts, the label side is decided by the bar's centre against zero.
            if (pointBounds.getX() + pointBounds.getWidth() / 2 < zero)
                outside = false;
            else if (rectValue != 0)
                outside = true;
            else
                outside = !valueAxisData.getAxisModel().isPlotOrderReversed();

            // Add point
            DateProperties pointInfo = new DateProperties(seriesIndexOrig, index1, pointBounds.copy(), outside);

            // Do not add empty (on system level)
            if (!isValueExactlyAtBorder)
                points.addItem(pointInfo);

            // Create series "plot line"
            if (series.getOptions().hasSeriesLines())
            {
                // The line box keeps the clipped rectangle and the label side, which
                // connectSeriesLines uses to pick the left or right edge.
                seriesLine = new SeriesLine(pointBounds.copy(), outside);
            }

            // Get previous line
            SeriesLine[] prevLineBox = new SeriesLine[] { prevSeriesLine };

            // Try to connect series lines
            connectSeriesLines(series, prevLineBox, seriesLine);

            // Get updated previous line
            prevSeriesLine = prevLineBox[0];
        }

        return points;
    }

    /**
     * Layouts stacked lines. Assumes that all lines are on same axis values.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param zero Zero-line offset
     * @param layout Chart layout
     * @return Points
     */
    private static ResizableList<DateProperties> layoutStackedLinePoints(ChartSeries series, IntRectangle plotArea, float zero, ChartCategoryLayout layout)
    {
        int seriesType = 35;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ResizableList<Integer> categories = null;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
        }
        // Series properties
        float overlap = series.getOptions().getOverlap() / (float)(100);
        float gapWidth = series.getOptions().getGapWidth() / (float)(100);

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        int numPoints = categories.size();

        //idea is to render between unit bounds
        int align = categoryAxisData.getAxisModel().getBaseUnitScale();
        int alignedArgMin = TypeUtils.roundToDigits(categoryAxisData.getMinValue(), 14);
        TypeUtils.roundToDigits(categoryAxisData.getMaxValue(), 14);
        //how many units between min and max
        int totalValuesCount  = categoryAxisData.getScaledBaseUnit();

        double categoryWidthScalar = plotArea.getHeight() / (double)totalValuesCount;

        // Layout series lines if need
        SeriesLine prevSeriesLine = null;
        for (int index1 = 0; index1 < numPoints; index1++)
        {
            // series.getPoints() must hold at least as many entries as there are rounded
            // categories.
            DataLabel point = series.getPoints().get_Item(index1);

            // Calculate point's height and offset
            float summaryWidth = (float)(categoryWidthScalar / (numSeries - overlap * (numSeries - 1) + gapWidth));
            float padding = summaryWidth * gapWidth;
            float gap = summaryWidth * overlap;

            double internalRoundedVal = NumberHelper.toDouble(NumberHelper.unboxInt32(categories.get_Item(index1)));
            int valVector = AxisRenderer.diffUnits(align, AxisRenderer.alignToUnit(align, (int) internalRoundedVal, false), alignedArgMin, false);
            float rectOffset = (float)(categoryWidthScalar * valVector);

            // Offset non-categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidthScalar / 2.0);

            float rectTop = 0.0f;
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = plotArea.getY() + rectOffset + (float)(padding / 2f);
            else rectTop = plotArea.getY() + plotArea.getHeight() - summaryWidth - rectOffset - (float)(padding / 2f);

            // Get series index
            int index = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
            // indexOfSeries does not depend on index1, so a -1 returns on the first pass.
            if (index == -1)
                return new ResizableList<DateProperties>();

            // Offset point
            int seriesIndexOrig = series.getIndex();
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = rectTop + (index * (summaryWidth - gap));
            else rectTop = rectTop - (index * (summaryWidth - gap));

            // Get series of same type
            ResizableList<ChartSeries> sameTypeSeries = ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), seriesType);

            // Series line of this point
            SeriesLine seriesLine = null;

            // If no such value was specified
            if (point == null)
                continue;

            // Get value
            double rectValue = point.getValue();

            // Calculate position of stacked point
            double rectLeftValue = rectValue;
            // if the value is positive - sum up all previous series with positive values
            if (rectValue >= 0)
                for (int index2 = 0; index2 < index; index2++)
                {
                    // Each earlier same-type series must hold a point at index1.
                    DataLabel prevPoint = sameTypeSeries.get_Item(index2).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() > 0)
                        rectLeftValue += prevPoint.getValue();
                }
            // if the value is negative - sum up all previous series with negative values
            else
                for (int index3 = 0; index3 < index; index3++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index3).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() <= 0)
                        rectLeftValue += prevPoint.getValue();
                }

            float pointWidth = (float)MathUtils.abs(rectValue) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            float stackedLeft = (float)MathUtils.abs(rectLeftValue) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            boolean isValueExactlyAtBorder = pointWidth == 0.0f;

            // Layout data label using the secondary labels
            ContentOperator secondaryLabels = (ContentOperator)series.getOptions().getSecondaryLabels();
            // The label anchor starts on zero at the bar's middle. It is then moved by
            // stackedLeft, so it sits at the outer end of the whole stack rather than at the end
            // of this bar.
            FloatPoint pos = new FloatPoint(zero, rectTop + summaryWidth / 2.0f);
            double largeLabelValue = 0;
            double smallLabelValue = 0;
            if (secondaryLabels != null && secondaryLabels.isVisible())
            {
                switch (secondaryLabels.getValueType())
                {
                    case 0:
                    {
                        // Take the values from the point's range
                        double rangeValue = 0.0;
                        try
                        {
                            // Range labels here read the secondary low and high ends. A failure on
                            // the high end leaves the low value in both.
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXMinus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        largeLabelValue = rangeValue;
                        try
                        {
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXPlus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        smallLabelValue = rangeValue;
                        break;
                    }
                    case 1:
                        // Fixed value
                        largeLabelValue = secondaryLabels.getValue();
                        smallLabelValue = largeLabelValue;
                        break;
                    case 2:
                        // Percentage of the point's value
                        largeLabelValue = secondaryLabels.getValue() * rectValue / 100.0;
                        smallLabelValue = largeLabelValue;
                        break;
                    default:
                        break;
                }
                // Label lengths use the raw axis min and max, like the bars in this method.
                float largeLabelWidth = (float)largeLabelValue / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
                float smallLabelWidth = (float)smallLabelValue / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();

                // Move label position to the end of the stack
                if (!valueAxisData.getAxisModel().isPlotOrderReversed())
                {
                    // A zero value moves the anchor the same way as a negative one.
                    if (rectValue <= 0)
                        pos.setX(pos.getX() - stackedLeft);
                    else
                        pos.setX(pos.getX() + stackedLeft);
                }
                else if (rectValue <= 0)
                    pos.setX(pos.getX() + stackedLeft);
                else
                    pos.setX(pos.getX() - stackedLeft);

                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPrimaryValue(largeLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setSecondaryValue(smallLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPosition(pos.copy());
            }

            // Calculate left position
            float rectLeft;
            if (!valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                if (rectValue >= 0)
                    rectLeft = zero + stackedLeft - pointWidth;
                else
                    rectLeft = zero - stackedLeft;
            }
            else
            {
                if (rectValue >= 0)
                    rectLeft = zero - stackedLeft;
                else
                    rectLeft = zero + stackedLeft - pointWidth;
            }


            // Validate point's coordinates
            FloatRectangle pointBounds = new FloatRectangle(rectLeft, rectTop, pointWidth, summaryWidth);

            // Height is clipped before the horizontal range check, with a one-unit tolerance at
            // the bottom edge.
            if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            if (pointBounds.getBottom() > (plotArea.getBottom() + 1))
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));

            // Validate rectangle width
            if (pointBounds.getRight() < plotArea.getX() || pointBounds.getLeft() > plotArea.getRight())
            {
                continue;
            }
            else if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            else if (pointBounds.getRight() > plotArea.getRight())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!isValueExactlyAtBorder)
                setPointBounds(point, pointBounds.copy(), zero);

            // Set position relative to point center
            boolean outside;
            // The label side is decided by the bar's centre against zero.
            if (pointBounds.getX() + pointBounds.getWidth() / 2 < zero)
                outside = false;
            else if (rectValue != 0)
                outside = true;
            else
                outside = !valueAxisData.getAxisModel().isPlotOrderReversed();

            // Add point
            DateProperties pointInfo = new DateProperties(seriesIndexOrig, index1, pointBounds.copy(), outside);

            // Do not add empty (on system level)
            if (!isValueExactlyAtBorder)
                points.addItem(pointInfo);

            // Create series "plot line"
            if (series.getOptions().hasSeriesLines())
            {
                seriesLine = new SeriesLine(pointBounds.copy(), outside);
            }

            // Get previous line
            SeriesLine[] prevLineBox = new SeriesLine[] { prevSeriesLine };

            // Try to connect series lines
            connectSeriesLines(series, prevLineBox, seriesLine);

            // Get updated previous line
            prevSeriesLine = prevLineBox[0];
        }

        return points;
    }

    /**
     * Layout data points using Percent series.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param tickStart Value passed on when counting the categories
     * @param layout Chart layout
     * @return Points
     */
    static ResizableList<DateProperties> layoutPercentPoints(ChartSeries series, IntRectangle plotArea, int tickStart, ChartCategoryLayout layout)
    {
        int seriesType = 32;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
        }

        // Find zero position, taking into account inverted axis
        float zero = 0.0f;
        if (valueAxisData.getAxisModel().isPlotOrderReversed())
            zero = plotArea.getX() + (float)valueAxisData.getMaxValue() / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
        else
            zero = plotArea.getRight() - (float)valueAxisData.getMaxValue() / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();

        // Check stacked mode
        if (categoryAxisData.getAxisModel() != null && categoryAxisData.getAxisModel().getCategoryAxisType() == 2)
            return layoutStackedPercentPoints(series, plotArea.copy(), zero, layout);

        // Series properties
        float overlap = series.getOptions().getOverlap() / (float)(100);
        float gapWidth = series.getOptions().getGapWidth() / (float)(100);

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        int numPoints = ChartAxis.countCategories(categoryAxisData, tickStart);
        double categoryWidth = plotArea.getHeight() / (double)numPoints;
        float actualWidth = 0.0f;

        // Get series of this type
        ResizableList<ChartSeries> sameTypeSeries = ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), seriesType);

        //get index of current series within selected series.
        int index = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
        if (index == -1)
        {
            return new ResizableList<DateProperties>();
        }

        int seriesIndexOrig = series.getIndex();

        // Layout series lines if need
        SeriesLine prevSeriesLine = null;
        ResizableList<DataLabel> data_points = series.getPoints();
        for (int index1 = 0; index1 < data_points.size(); index1++)
        {
            DataLabel point = data_points.get_Item(index1);

            float summaryWidth = (float)categoryWidth / (numSeries - overlap * (numSeries - 1) + gapWidth);

            // Calculate rect offset
            float rectOffset = (float)categoryWidth * index1 + summaryWidth * gapWidth / 2 + index * (summaryWidth - summaryWidth * overlap);

            // Offset not categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidth / 2.0);

            // Get point position
            float rectTop = 0.0f;
            if (!categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = plotArea.getY() + plotArea.getHeight() - rectOffset - summaryWidth;
            else rectTop = plotArea.getY() + rectOffset;

            // Series line of this point
            SeriesLine seriesLine = null;

            // If no such value was specified
            if (point == null)
                continue;

            // Get value
            double rectValue = point.getValue();

            // Calculate position of stacked point
            double rectLeftValue = rectValue;
            // sumTotal is the absolute total of every same-type series at this category, this one
            // included, so each bar is drawn as a share of that total.
            double sumTotal = 0;
            boolean hasPercentFormat = false;
            float rectLeft = 0;
            // if the value is positive - sum up all previous series with positive values
            if (rectValue >= 0)
                for (int index2 = 0; index2 < index; index2++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index2).getPoints().get_Item(index1);
                    if (prevPoint != null)
                    {
                        if (prevPoint.getValue() > 0)
                            rectLeftValue += prevPoint.getValue();
                        // A '%' in the number format of any point at this category can switch the
                        // scale to 1. The full sum below also checks this series' own point.
                        hasPercentFormat |= StringHelper.contains(prevPoint.getNumberFormat(), "%");
                    }
                }
            // if the value is negative - sum up all previous series with negative values
            else
                for (int index3 = 0; index3 < index; index3++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index3).getPoints().get_Item(index1);
                    if (prevPoint != null)
                    {
                        if (prevPoint.getValue() <= 0)
                            rectLeftValue += prevPoint.getValue();
                        hasPercentFormat |= StringHelper.contains(prevPoint.getNumberFormat(), "%");
                    }
                }
            // Sum up the absolute values of all series
            for (int index4 = 0; index4 < sameTypeSeries.size(); index4++)
            {
                // Every same-type series must hold a point at index1, including series after this
                // one.
                DataLabel prevPoint = sameTypeSeries.get_Item(index4).getPoints().get_Item(index1);
                if (prevPoint != null)
                {
                    sumTotal += MathUtils.abs(prevPoint.getValue());
                    hasPercentFormat |= StringHelper.contains(prevPoint.getNumberFormat(), "%");
                }
            }
            // A category whose values are all zero or null is skipped, which also keeps the
            // divisions below away from 0.
            if (sumTotal == 0)
                continue;

            // Percentage scale: whole axis corresponds either to 1 or to 100
            float scale = 100.0f;
            // Scale 1 is used only when the value axis stays within -1..1 and one more condition
            // holds: either a '%' format was found, or the values sum to 1 within 1e-4 and this
            // value is at most 1 in size. Values 0.2, 0.3 and 0.5 on a 0..1 axis give scale 1, so
            // 0.3 fills 30% of the width.
            if ((hasPercentFormat || MathUtils.abs(sumTotal - 1) < 1e-4
                                     && MathUtils.abs(rectValue) <= 1)
                                   && MathUtils.abs(valueAxisData.getMaxValue()) <= 1
                                   && MathUtils.abs(valueAxisData.getMinValue()) <= 1)
                scale = 1.0f;

            // Calculate point's position
            float pointWidth = (float)((float)MathUtils.abs(rectValue) * scale / (float)sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            // Both widths are shares of sumTotal times scale, then mapped onto the axis. With
            // scale 100, values 30, 50 and 40 (sum 120) and an axis of 0..100, the middle bar is
            // 50 * 100 / 120 = 41.7 axis units long. Its stack end at 30 + 50 = 80 maps to 66.7.
            float stackedLeft = (float)((float)MathUtils.abs(rectLeftValue) * scale / (float)sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            boolean isValueExactlyAtBorder = pointWidth == 0.0f;

            // Layout data label using the secondary labels
            ContentOperator secondaryLabels = (ContentOperator)series.getOptions().getSecondaryLabels();
            FloatPoint pos = new FloatPoint(zero, rectTop + summaryWidth / 2.0f);
            double largeLabelValue = 0;
            double smallLabelValue = 0;
            if (secondaryLabels != null && secondaryLabels.isVisible())
            {
                switch (secondaryLabels.getValueType())
                {
                    case 0:
                    {
                        // Take the values from the point's range
                        double rangeValue = 0.0;
                        try
                        {
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXMinus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        largeLabelValue = rangeValue;
                        try
                        {
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXPlus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        smallLabelValue = rangeValue;
                        break;
                    }
                    case 1:
                        // Fixed value
                        largeLabelValue = secondaryLabels.getValue();
                        smallLabelValue = largeLabelValue;
                        break;
                    case 2:
                        // Percentage of the point's value
                        largeLabelValue = secondaryLabels.getValue() * rectValue / 100.0;
                        smallLabelValue = largeLabelValue;
                        break;
                    default:
                        break;
                }
                // Label values are turned into percent of sumTotal, always out of 100, whatever
                // scale the bars use. A label value of 30 with a total of 120 gives 25.
                double smallLabelPercent = smallLabelValue * 100.0 / sumTotal;
                float largeLabelWidth = (float)(largeLabelValue * 100.0 / sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
                float smallLabelWidth = (float)smallLabelPercent / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();

                // Move label position to the end of the stack
                if (!valueAxisData.getAxisModel().isPlotOrderReversed())
                {
                    if (rectValue <= 0)
                        pos.setX(pos.getX() - stackedLeft);
                    else
                        pos.setX(pos.getX() + stackedLeft);
                }
                else if (rectValue <= 0)
                    pos.setX(pos.getX() + stackedLeft);
                else
                    pos.setX(pos.getX() - stackedLeft);

                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPrimaryValue(largeLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setSecondaryValue(smallLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPosition(pos.copy());
            }

            // Calculate left position
            if (!valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                if (rectValue >= 0)
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
                else
                    rectLeft = (float)(zero - stackedLeft);
            }
            else
            {
                if (rectValue >= 0)
                    rectLeft = (float)(zero - stackedLeft);
                else
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
            }


            // Validate point's coordinates
            FloatRectangle pointBounds = new FloatRectangle((float)rectLeft, (float)rectTop, (float)pointWidth, (float)summaryWidth);

            // Correct rectangle width if it is outside plot area
            if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            if (pointBounds.getRight() > (plotArea.getRight() + 1))
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));

            // Validate rectangle height
            if (pointBounds.getBottom() < plotArea.getY() || pointBounds.getY() > plotArea.getBottom())
            {
                continue;
            }
            else if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            else if (pointBounds.getBottom() > plotArea.getBottom())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!isValueExactlyAtBorder)
                setPointBounds(point, pointBounds.copy(), zero);

            // Set position relative to point center
            boolean outside;
            if (pointBounds.getX() + pointBounds.getWidth() / 2 < zero)
                outside = false;
            else if (rectValue != 0)
                outside = true;
            else
                outside = !valueAxisData.getAxisModel().isPlotOrderReversed();

            // Add point
            DateProperties pointInfo = new DateProperties(seriesIndexOrig, index1, pointBounds.copy(), outside);

            // Do not add empty (on system level)
            if (!isValueExactlyAtBorder)
                points.addItem(pointInfo);

            // Create series "plot line"
            if (series.getOptions().hasSeriesLines())
            {
                seriesLine = new SeriesLine(pointBounds.copy(), outside);
            }

            // Get previous line
            SeriesLine[] prevLineBox = new SeriesLine[] { prevSeriesLine };

            // Try to connect series lines
            connectSeriesLines(series, prevLineBox, seriesLine);

            // Get updated previous line
            prevSeriesLine = prevLineBox[0];
        }

        return points;
    }

    /**
     * Layouts stacked percent series. Assumes that all series are on same axis values.
     * 
     * @param series The series
     * @param plotArea Plot area
     * @param zero Zero-line offset
     * @param layout Chart layout
     * @return Points
     */
    private static ResizableList<DateProperties> layoutStackedPercentPoints(ChartSeries series, IntRectangle plotArea, float zero, ChartCategoryLayout layout)
    {
        int seriesType = 32;

        // Get category options
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int numSeries = 0;
        ChartAxis categoryAxisData = null;
        ChartAxis valueAxisData = null;
        ResizableList<Integer> categories = null;
        if (!series.getOptions().getPlotOnSecondAxis())
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, false, seriesType);
            categoryAxisData = layout.getPrimaryCategoryAxisData();
            valueAxisData = layout.getPrimaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
        }
        else
        {
            numSeries = ChartCategoryLayout.countSeries(allSeries, true, seriesType);
            categoryAxisData = layout.getSecondaryCategoryAxisData();
            valueAxisData = layout.getSecondaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
        }

        // Series properties
        float overlap = series.getOptions().getOverlap() / 100.0f;
        float gapWidth = series.getOptions().getGapWidth() / 100.0f;

        // Layout points
        ResizableList<DateProperties> points = new ResizableList<DateProperties>();
        int numPoints = categories.size();

        //idea is to render between unit bounds
        int align = categoryAxisData.getAxisModel().getBaseUnitScale();
        int alignedArgMin = TypeUtils.roundToDigits(categoryAxisData.getMinValue(), 14);
        TypeUtils.roundToDigits(categoryAxisData.getMaxValue(), 14);
        //how many units between min and max
        int totalValuesCount  = categoryAxisData.getScaledBaseUnit();

        double categoryWidthScalar = plotArea.getHeight() / (double)totalValuesCount;


        // Layout series lines if need
        SeriesLine prevSeriesLine = null;
        for (int index1 = 0; index1 < numPoints; index1++)
        {
            DataLabel point = series.getPoints().get_Item(index1);

            // Calculate point's height and offset
            float summaryWidth = (float)(categoryWidthScalar / (numSeries - overlap * (numSeries - 1) + gapWidth));
            float padding = summaryWidth * gapWidth;
            float gap = summaryWidth * overlap;

            double internalRoundedVal = NumberHelper.toDouble(NumberHelper.unboxInt32(categories.get_Item(index1)));
            int valVector = AxisRenderer.diffUnits(align, AxisRenderer.alignToUnit(align, (int) internalRoundedVal, false), alignedArgMin, false);
            float rectOffset = (float)(categoryWidthScalar * valVector);

            // Offset not categorical axes
            if (!categoryAxisData.isAxisBetweenCategories() && !layout.getChart().hasDataTable())
                rectOffset -= (float)(categoryWidthScalar / 2.0);

            float rectTop = 0.0f;
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = plotArea.getY() + rectOffset + (float)(padding / 2);
            else rectTop = plotArea.getY() + plotArea.getHeight() - summaryWidth - rectOffset - (float)(padding / 2);

            // Get series of same type
            ResizableList<ChartSeries> sameTypeSeries = ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), seriesType);

            // Get series index
            int index = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), seriesType);
            // A -1 here returns before any point is added.
            if (index == -1)
                return new ResizableList<DateProperties>();

            // Offset point
            int seriesIndexOrig = series.getIndex();
            if (categoryAxisData.getAxisModel().isPlotOrderReversed()) rectTop = rectTop + (index * (summaryWidth - gap));
            else rectTop = rectTop - (index * (summaryWidth - gap));

            // Series line of this point
            SeriesLine seriesLine = null;

            // If no such value was specified
            if (point == null)
                continue;

            // Get value
            double rectValue = point.getValue();

            // Calculate position of stacked point
            double rectLeftValue = rectValue;
            double sumTotal = 0;
            // if the value is positive - sum up all previous series with positive values
            if (rectValue >= 0)
                for (int index2 = 0; index2 < index; index2++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index2).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() > 0)
                        rectLeftValue += prevPoint.getValue();
                }
            // if the value is negative - sum up all previous series with negative values
            else
                for (int index3 = 0; index3 < index; index3++)
                {
                    DataLabel prevPoint = sameTypeSeries.get_Item(index3).getPoints().get_Item(index1);
                    if (prevPoint != null && prevPoint.getValue() <= 0)
                        rectLeftValue += prevPoint.getValue();
                }
            // Sum up the absolute values of all series
            for (int index4 = 0; index4 < sameTypeSeries.size(); index4++)
            {
                // Every same-type series must hold a point at index1, including series after this
                // one.
                DataLabel prevPoint = sameTypeSeries.get_Item(index4).getPoints().get_Item(index1);
                if (prevPoint != null)
                    sumTotal += MathUtils.abs(prevPoint.getValue());
            }
            // Zero totals are skipped as above. This variant always scales to 100 and does not
            // look at number formats.
            if (sumTotal == 0)
                continue;

            // Percentage scale
            float scale = 100.0f;

            // Calculate point's position
            float pointWidth = (float)((float)MathUtils.abs(rectValue) * scale / (float)sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            float stackedLeft = (float)((float)MathUtils.abs(rectLeftValue) * scale / (float)sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
            boolean isValueExactlyAtBorder = pointWidth == 0.0f;

            // Layout data label using the secondary labels
            ContentOperator secondaryLabels = (ContentOperator)series.getOptions().getSecondaryLabels();
            FloatPoint pos = new FloatPoint(zero, rectTop + summaryWidth / 2.0f);
            double largeLabelValue = 0;
            double smallLabelValue = 0;
            if (secondaryLabels != null && secondaryLabels.isVisible())
            {
                switch (secondaryLabels.getValueType())
                {
                    case 0:
                    {
                        // Take the values from the point's range
                        double rangeValue = 0.0;
                        try
                        {
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXMinus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        largeLabelValue = rangeValue;
                        try
                        {
                            rangeValue = series.getPoints().size() > index1 ? BarValueUtil.toDouble(series.getPoints().get_Item(index1).getDataPoint().getErrorBars().getXPlus()) : 0.0;
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }
                        smallLabelValue = rangeValue;
                        break;
                    }
                    case 1:
                        // Fixed value
                        largeLabelValue = secondaryLabels.getValue();
                        smallLabelValue = largeLabelValue;
                        break;
                    case 2:
                        // Percentage of the point's value
                        largeLabelValue = secondaryLabels.getValue() * rectValue / 100.0;
                        smallLabelValue = largeLabelValue;
                        break;
                    default:
                        break;
                }
                double smallLabelPercent = smallLabelValue * 100.0 / sumTotal;
                float largeLabelWidth = (float)(largeLabelValue * 100.0 / sumTotal) / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();
                float smallLabelWidth = (float)smallLabelPercent / (float)(valueAxisData.getMaxValue() - valueAxisData.getMinValue()) * plotArea.getWidth();

                // Move label position to the end of the stack
                if (!valueAxisData.getAxisModel().isPlotOrderReversed())
                {
                    if (rectValue <= 0)
                        pos.setX(pos.getX() - stackedLeft);
                    else
                        pos.setX(pos.getX() + stackedLeft);
                }
                else if (rectValue <= 0)
                    pos.setX(pos.getX() + stackedLeft);
                else
                    pos.setX(pos.getX() - stackedLeft);

                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPrimaryValue(largeLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setSecondaryValue(smallLabelWidth);
                series.getPoints().get_Item(index1).getSecondaryBarLabelBounds().setPosition(pos.copy());
            }

            // Calculate left position
            float rectLeft;
            if (!valueAxisData.getAxisModel().isPlotOrderReversed())
            {
                if (rectValue >= 0)
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
                else
                    rectLeft = (float)(zero - stackedLeft);
            }
            else
            {
                if (rectValue >= 0)
                    rectLeft = (float)(zero - stackedLeft);
                else
                    rectLeft = (float)(zero + stackedLeft - pointWidth);
            }


            // Validate point's coordinates
            FloatRectangle pointBounds = new FloatRectangle(rectLeft, rectTop, pointWidth, summaryWidth);

            if (pointBounds.getY() < plotArea.getY())
            {
                pointBounds.setHeight(pointBounds.getHeight() - (plotArea.getY() - pointBounds.getY()));
                pointBounds.setY(plotArea.getY());
            }
            if (pointBounds.getBottom() > (plotArea.getBottom() + 1))
                pointBounds.setHeight(pointBounds.getHeight() - (pointBounds.getBottom() - plotArea.getBottom()));

            // Validate rectangle width
            if (pointBounds.getRight() < plotArea.getX() || pointBounds.getLeft() > plotArea.getRight())
            {
                continue;
            }
            else if (pointBounds.getX() < plotArea.getX())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (plotArea.getX() - pointBounds.getX()));
                pointBounds.setX(plotArea.getX());
            }
            else if (pointBounds.getRight() > plotArea.getRight())
            {
                pointBounds.setWidth(pointBounds.getWidth() - (pointBounds.getRight() - plotArea.getRight()));
            }

            // Skip too narrow
            if (pointBounds.getHeight() + 1 < (summaryWidth - 1) / 3)
                continue;

            // Update point
            if (!isValueExactlyAtBorder)
                setPointBounds(point, pointBounds.copy(), zero);

            // Set position relative to point center
            boolean outside;
            if (pointBounds.getX() + pointBounds.getWidth() / 2 < zero)
                outside = false;
            else if (rectValue != 0)
                outside = true;
            else
                outside = !valueAxisData.getAxisModel().isPlotOrderReversed();

            // Add point
            DateProperties pointInfo = new DateProperties(seriesIndexOrig, index1, pointBounds.copy(), outside);

            // Do not add empty (on system level)
            if (!isValueExactlyAtBorder)
                points.addItem(pointInfo);

            // Create series "plot line"
            if (series.getOptions().hasSeriesLines())
            {
                seriesLine = new SeriesLine(pointBounds.copy(), outside);
            }

            // Get previous line
            SeriesLine[] prevLineBox = new SeriesLine[] { prevSeriesLine };

            // Try to connect series lines
            connectSeriesLines(series, prevLineBox, seriesLine);

            // Get updated previous line
            prevSeriesLine = prevLineBox[0];
        }

        return points;
    }

    /**
     * Connects the series lines
     * 
     * @param series Series
     * @param prevSeriesLine Previous line
     * @param seriesLine The new line
     */
    private static void connectSeriesLines(ChartSeries series, SeriesLine[] prevSeriesLine, SeriesLine seriesLine)
    {
        // prevSeriesLine is a one-element holder so the caller's previous line can be replaced. A
        // line is drawn only when both ends exist. A point skipped earlier in the loop leaves the
        // holder as it was, so the next line bridges the skipped point.
        if (prevSeriesLine[0] != null && seriesLine != null)
        {
            if (series.getOptions().hasSeriesLines())
            {
                // Make a line between previous and new points
                FloatRectangle prevRect = prevSeriesLine[0].getBounds().copy();
                // isReversed returns the outside flag given when the line was built.
                boolean outsidePrev = prevSeriesLine[0].isReversed();
                FloatRectangle pointBounds = seriesLine.getBounds().copy();
                boolean outside = seriesLine.isReversed();

                FloatPoint linePrevPoint = new FloatPoint();
                FloatPoint lineNewPoint = new FloatPoint();

                // If current point positioned after prev then draw line from bottom of prev rect to top of new rect.
                if (prevRect.getY() < pointBounds.getY())
                {
                    // The previous corner is on its right edge when its label was outside, and on
                    // its left edge otherwise; the new point uses the same rule. When the previous
                    // rectangle is higher (smaller Y), the line joins its bottom to the new top;
                    // otherwise it joins its top to the new bottom.
                    if (outsidePrev) linePrevPoint = new FloatPoint(prevRect.getRight(), prevRect.getBottom());
                    else linePrevPoint = new FloatPoint(prevRect.getLeft(), prevRect.getBottom());
                    if (outside) lineNewPoint = new FloatPoint(pointBounds.getRight(), pointBounds.getTop());
                    else lineNewPoint = new FloatPoint(pointBounds.getLeft(), pointBounds.getTop());
                }
                // otherwise draw line from top of prev rect to bottom of new rect
                else
                {
                    if (outsidePrev) linePrevPoint = new FloatPoint(prevRect.getRight(), prevRect.getTop());
                    else linePrevPoint = new FloatPoint(prevRect.getLeft(), prevRect.getTop());
                    if (outside) lineNewPoint = new FloatPoint(pointBounds.getRight(), pointBounds.getBottom());
                    else lineNewPoint = new FloatPoint(pointBounds.getLeft(), pointBounds.getBottom());
                }

                // Add series line
                series.addLine(linePrevPoint.copy(), lineNewPoint.copy());
            }
        }
        // The holder moves forward only on a non-null line. With series lines off the caller
        // passes null, and nothing changes.
        if (seriesLine != null)
            prevSeriesLine[0] = seriesLine; // Save previous rect
    }

    /**
     * Holds one point's clipped rectangle and its label-side flag, which is stored as reversed.
     */
    private static class SeriesLine
    {
        private FloatRectangle bounds = new FloatRectangle();

        public final FloatRectangle getBounds()
        {
            return bounds;
        }

        private boolean reversed;

        public final boolean isReversed()
        {
            return reversed;
        }

        public SeriesLine(FloatRectangle rect, boolean reversed)
        {
            rect.copyTo(bounds);
            this.reversed = reversed;
        }
    }

    /**
     * Copies the state of this object into the destination object.
     * 
     * @param destObject Destination object.
     */
    public void copyInto(ChartSeriesLayout destObject)
    {
    }

    /**
     * Creates copy of the object
     * 
     * @return Copy of the object
     */
    public ChartSeriesLayout createCopy()
    {
        ChartSeriesLayout obj = new ChartSeriesLayout();
        copyInto(obj);
        return obj;
    }

    /**
     * Gets the copy of the object.
     * 
     * @return The copy of the object.
     */
    @Override
    public Object clone()
    {
        return createCopy();
    }

    /**
     * Determines whether the specified base object is same as this object.
     * 
     * @param obj The base object.
     * @return true if they are same.
     */
    private boolean isEqualTo(ChartSeriesLayout obj)
    {
        // isEqualTo compares nothing, so equals returns true for any two ChartSeriesLayout
        // instances.
        return true;
    }

    /**
     * Determines whether the specified base object is same as this object.
     * 
     * @param obj The object.
     * @return true if they are same.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof ChartSeriesLayout))
        {
            return false;
        }
        return isEqualTo(((ChartSeriesLayout)obj));
    }

    /**
     * Get the copy of this object.
     * 
     * @return The copy of this object.
     */
    @Override
    public Object Clone()
    {
        // Clone and clone both return createCopy(), and copyInto copies nothing, so a copy is just
        // a new instance.
        return createCopy();
    }
}

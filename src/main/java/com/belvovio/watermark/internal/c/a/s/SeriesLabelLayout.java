/*
 * Lays out data labels for 3D column and bar charts and draws each bar's 3D body (box, round
 * outline or depth ribbon) through DataLabel drawing calls. Each layout routine reads series,
 * axes, back wall and rotation from the ChartCategoryLayout argument. It hands category-axis type
 * 2 to a variant spaced by unit differences from the axis minimum, then walks categories and
 * series in a rotation-dependent order. For each non-empty label, the value becomes a pixel height
 * or length, its shape is drawn, and a PlacedLabel anchor is built through projectCorner.
 * drawPlacedLabels then measures and positions the labels; the class has no fields.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import com.belvovio.watermark.internal.chart.layout.AxisLabelLayout;
import com.belvovio.watermark.internal.chart.layout.AxisRenderer;
import com.belvovio.watermark.internal.chart.layout.ChartAxis;
import com.belvovio.watermark.internal.chart.layout.ChartCategoryLayout;
import com.belvovio.watermark.internal.chart.layout.ChartLayoutHelper;
import com.belvovio.watermark.internal.chart.layout.ChartSeries;
import com.belvovio.watermark.internal.chart.layout.ChartTypes;
import com.belvovio.watermark.internal.chart.layout.DataLabel;

import java.util.Iterator;

class SeriesLabelLayout extends ChartComponent {

    public SeriesLabelLayout() {
    }

    /**
     * Handles the side-by-side case. The back-wall width is split into maxSeriesInAxisGroup equal
     * slots; the outer loop visits each slot and the inner loop every series, so series sit next
     * to each other inside a slot. Each bar is drawn as it is met, while label anchors collect in
     * placedLabels. One drawPlacedLabels call at the end positions them, after every bar of the
     * chart exists.
     */
    static void layoutColumnLabels(float basePosition, double originValue, int maxSeriesInAxisGroup, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        // The series count goes to getSlotWidth, so each series' bar gets its share of a slot.
        int seriesCount = allSeries.size();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();

        // Category-axis type 2 hands the whole job to layoutColumnLabelsOnDateAxis, which spaces
        // slots by unit differences instead of slot indexes; nothing below runs in that case.
        if (categoryLayout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutColumnLabelsOnDateAxis(basePosition, originValue, categoryLayout);
            return;
        }
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();

        // Slot width per category. Example: a 400-wide back wall and maxSeriesInAxisGroup 4 give
        // 100 per slot. With a count of 0 the float division gives infinity, but the loop below
        // then never runs, so nothing is drawn.
        float categorySpacing = categoryLayout.getBackWall().getWidth() / (float) maxSeriesInAxisGroup;
        // getSlotWidth receives the slot count and the series count; its result is the width of
        // one series' bar, and the series' bars are laid end to end with this width inside the
        // slot.
        float columnWidth = categoryLayout.getBackWall().getSlotWidth(false, maxSeriesInAxisGroup, seriesCount);
        // Bar depth is the back wall's thickness, the same for every bar.
        float columnDepth = categoryLayout.getBackWall().getThickness();
        // The group-0 gap width, converted through Operators.convertValue, is read as a percent of
        // the bar width; half of it is left empty before the first bar of each slot. Example: bar
        // width 20 and a gap of 150 give 30, so the first bar starts 15 in from the slot edge.
        float depthSpacing = columnWidth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;

        for (int i = 0; i < maxSeriesInAxisGroup; i++) {
            int seriesIndex = i;
            // Past 180 degrees of rotation the slots are visited from the far end: with 4 slots, i
            // = 0 maps to slot 3 and i = 3 to slot 0. Both the x position and the label index
            // follow the mapped index, so each slot's result is unchanged and only the drawing
            // order flips.
            if (categoryLayout.getClampedRotationY() > 180) {
                seriesIndex = maxSeriesInAxisGroup - 1 - seriesIndex;
            }

            // Same list object as allSeries; any reversal is done by index mapping below, not by
            // reordering the list.
            ResizableList<ChartSeries> reverseSeries = allSeries;

            // Scale seed handed to layoutBar3DLabel through a one-element array; that method uses
            // it for both end scales of a stacked or percent-stacked shape whose value is exactly
            // 0. It restarts at 1 for every slot.
            double axisPosition = 1;
            for (int j = 0; j < reverseSeries.size(); j++) {
                int splitClustersIndex = j;
                // The same past-180 rule reverses the series order inside the slot. The mapped
                // index also sets the bar's offset, so each series keeps its place and only the
                // drawing order flips.
                if (categoryLayout.getClampedRotationY() > 180) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }

                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                // Bar left edge = wall X + slot start + half the gap + series offset. Example:
                // wall X 10, slot spacing 100, slot 2, depthSpacing 30, and series 1 with bar
                // width 20 give 10 + 200 + 15 + 20 = 245.
                float segmentX = categoryLayout.getBackWall().getX() + (categorySpacing * seriesIndex + depthSpacing / 2 + splitClustersIndex * columnWidth);
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                // The point index follows the slot and is mirrored when the category axis plots in
                // reverse; with 4 slots, slot 0 then shows label 3. Each series must therefore
                // hold at least maxSeriesInAxisGroup labels.
                int labelIndex = seriesIndex;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = maxSeriesInAxisGroup - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                // A missing or empty label is skipped entirely: no shape is drawn and no anchor is
                // recorded for that series in this slot.
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }
                double val = dataLabel.getValue();
                // Pixel height is origin minus the value's axis position (via subtractRounded), as
                // a share of the axis span, times the wall height. Example: origin 0, axis
                // position 50, axis 0 to 100 and wall height 200 give -100, so a value past the
                // origin gives a negative height here. An axis span of 0 makes the float division
                // give infinity or NaN.
                float dataLabelHeight = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                // A reversed value axis flips the bar's direction by negating the height.
                if (valueAxis.getAxisModel().isPlotOrderReversed())
                    dataLabelHeight = -dataLabelHeight;

                // The seed travels through a one-element array because layoutBar3DLabel takes its
                // scale that way; the value read back seeds the next series in this slot.
                double[] axisPositionWrapper = {axisPosition};
                // Draws the bar. Double.NaN is passed as the stack base; it only enters the
                // stacked and percent-stacked formulas inside layoutBar3DLabel.
                layoutBar3DLabel(dataLabel, segmentX, columnWidth, columnDepth, basePosition, dataLabelHeight, Double.NaN, axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];

                // A height at or below 0 (after subtractRounded) sets the flag, so a zero-height
                // bar counts as below the origin here. The flag decides on which side of the bar
                // end the label anchor is offset.
                boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(dataLabelHeight, 0) <= 0;
                // The boolean argument selects the overload that moves the anchor by
                // DataLabelMetrics.labelOffset past the bar end and projects it with zero depth.
                FloatPoint dataLabelPosition = computeColumnLabelPoint(categoryLayout, segmentX, columnWidth, basePosition, dataLabelHeight, isBelowOrigin).copy();
                // numSeries is the series' own index, not its list position; drawPlacedLabels uses
                // it to index getAllSeries, so the two must agree.
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataLabelPosition.copy(), isBelowOrigin));
            }
        }
        // Labels are positioned only after all bars are drawn, in one pass over every collected
        // anchor.
        drawPlacedLabels(placedLabels, categoryLayout);
    }

    /**
     * Same flow as layoutColumnLabels, but the slots come from the category-axis range: one slot
     * per base unit between the axis minimum and maximum. Each category value is placed at the
     * slot matching its unit distance from the minimum, so gaps between category values leave
     * empty slots.
     */
    private static void layoutColumnLabelsOnDateAxis(float basePosition, double originValue, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        int seriesCount = allSeries.size();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();

        // Axis maximum and minimum are turned into integers through Operators.convertToInt, then
        // counted in base units.
        int endDate = Operators.convertToInt(categoryAxis.getMaxValue(), 14);
        int startDate = Operators.convertToInt(categoryAxis.getMinValue(), 14);
        int astBaseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        // Both range ends count. Example: ends 5 units apart give dates = 6 slots.
        int dates = AxisRenderer.diffUnits(astBaseUnit, endDate, startDate, false) + 1;

        float categorySpacing = categoryLayout.getBackWall().getWidth() / (float) dates;
        // The slot width is asked for with the unit-based slot count, so bars shrink as the axis
        // range grows, even when few categories exist.
        float columnWidth = categoryLayout.getBackWall().getSlotWidth(false, dates, seriesCount);
        float columnDepth = categoryLayout.getBackWall().getThickness();
        float depthSpacing = columnWidth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;
        // Category values come from toRoundedValues. Their count, not the slot count, bounds the
        // loop, so only existing categories get bars.
        ResizableList<Integer> catValues = AxisLabelLayout.toRoundedValues(categoryLayout.getCategories(), false);
        int catValuesCount = catValues.size();

        // Past 180 degrees the categories are visited from the last one, the same mirroring as in
        // layoutColumnLabels.
        for (int i = 0; i < catValuesCount; i++) {
            int cat = i;
            if (categoryLayout.getClampedRotationY() > 180) {
                cat = catValuesCount - 1 - cat;
            }
            // Each category value is aligned to the base unit before measuring, so values inside
            // one unit land in the same slot. Example: slot width 50 and a category 3 units past
            // the minimum give categoryValue 150.
            int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValues.get_Item(cat))), false);
            float categoryValue = categorySpacing * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
            // Slot start plus half the gap; the series offset is added below as seriesX.
            float segmentX = categoryValue + (categoryLayout.getBackWall().getX() + depthSpacing / 2);

            ResizableList<ChartSeries> reverseSeries = allSeries;

            double axisPosition = 1;
            for (int j = 0; j < reverseSeries.size(); j++) {
                int splitClustersIndex = j;
                if (categoryLayout.getClampedRotationY() > 180) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                float seriesX = segmentX + splitClustersIndex * columnWidth;

                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                // The label index is the category position, mirrored for a reversed category axis;
                // it indexes the category list, not the slot.
                int labelIndex = cat;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = catValuesCount - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }

                double val = dataLabel.getValue();
                // Same height rule as layoutColumnLabels: origin minus the value's axis position,
                // as a share of the axis span, times the wall height.
                float height = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float bh = height;
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    bh = -bh;
                }

                // The seed goes out and back through a one-element array, as in
                // layoutColumnLabels.
                double[] axisPositionWrapper = {axisPosition};
                layoutBar3DLabel(dataLabel, seriesX, columnWidth, columnDepth, basePosition, bh, Double.NaN, axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];

                // Strictly below 0 here, so a zero-height bar is not flagged, which differs from
                // layoutColumnLabels.
                boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(bh, 0) < 0;
                FloatPoint dataPoint = computeColumnLabelPoint(categoryLayout, seriesX, columnWidth, basePosition, bh, isBelowOrigin).copy();
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy(), isBelowOrigin));
            }
        }
        drawPlacedLabels(placedLabels, categoryLayout);
    }

    /**
     * Stacked horizontal-bar labels. Each category's segments are first gathered into dataPoints,
     * ordered by computeSeriesSegment, and drawn in that order. The category's labels are then
     * positioned before moving on, so placedLabels and dataPoints only ever hold one category.
     */
    static void layoutBarLabels(double originValue, int maxSeriesInAxisGroup, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();

        ResizableList<ChartSeries> allSeriesToIterate = allSeries;
        // The base value depends on the axis-group count: a count of 1 uses the value-axis
        // minimum, 2 the maximum, and any other count keeps 0. The first series later subtracts
        // this base so the stack starts at it.
        int maxAxisGroup = AxisLabelLayout.countAxisGroups(allSeriesToIterate);
        double valueBaseForSecondaryAxisGroups = 0;
        if (maxAxisGroup == 1)
            valueBaseForSecondaryAxisGroups = valueAxis.getMinValue();
        else if (maxAxisGroup == 2)
            valueBaseForSecondaryAxisGroups = valueAxis.getMaxValue();

        float zeroOffset = 0F;
        //Origin position in pixels.
        float valueBase;

        // valueBase is the pixel position of the base value, measured back from the wall midpoint
        // by its share of the axis span; a reversed value axis measures from the maximum.
        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
            valueBase = categoryLayout.getBackWall().getMidpoint() - (float) MathUtils.abs((valueAxis.getMaxValue() - valueBaseForSecondaryAxisGroups) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * categoryLayout.getBackWall().getHeight();
        } else {
            // Example with a group count of 0 (base 0): axis -50 to 50, midpoint 300 and wall
            // height 200 give 300 - 0.5 * 200 = 200. With a count of 1 the base equals the
            // minimum, the share is 0, and valueBase is the midpoint.
            valueBase = categoryLayout.getBackWall().getMidpoint() - (float) MathUtils.abs((valueAxis.getMinValue() - valueBaseForSecondaryAxisGroups) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * categoryLayout.getBackWall().getHeight();
        }

        // valueBase is computed before this check because the type-2 variant receives it as an
        // argument instead of working it out.
        if (categoryLayout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutHorizontalBarLabelsOnDateAxisInternal(valueBase, originValue, categoryLayout);
            return;
        }

        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();

        // One slot per category. The slot width is asked for a single series, so all series'
        // segments of a category share one bar and stack along the value direction.
        float categoryHeight = categoryLayout.getBackWall().getWidth() / (float) maxSeriesInAxisGroup;
        float segmentHeight = categoryLayout.getBackWall().getSlotWidth(false, maxSeriesInAxisGroup, 1);
        float segmentWidth = categoryLayout.getBackWall().getThickness();
        // Same gap rule as for columns: the converted group-0 gap width is a percent of the bar
        // height, and half of it comes before the bar.
        float gap = segmentHeight * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;

        for (int i = 0; i < maxSeriesInAxisGroup; i++) {
            int cat = i;
            if (categoryLayout.getClampedRotationY() > 180) {
                cat = maxSeriesInAxisGroup - 1 - cat;
            }

            // Category-direction start of the bar: back-wall X plus the slot start plus half the
            // gap. It becomes the x field of each AngleValueAdapter.
            float y = categoryLayout.getBackWall().getX() + categoryHeight * cat + gap / 2;

            // Segments of this category are kept ordered by computeSeriesSegment and drawn in that
            // order in the second pass.
            ResizableList<AngleValueAdapter> dataPoints = new ResizableList<>();

            // Series are walked in list order with no rotation mapping; the drawing order of the
            // segments comes from computeSeriesSegment instead.
            for (int j = 0; j < allSeriesToIterate.size(); j++) {
                ChartSeries series = allSeriesToIterate.get_Item(j);
                int numSeries = series.getSeriesIndex();

                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                int labelIndex = cat;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = maxSeriesInAxisGroup - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }

                double val = dataLabel.getValue();
                // The previous-stack holder starts at 0. clampStackedValues gets both holders, the
                // series list, this series' position, the point index and the axis range, and may
                // rewrite both values.
                double prevValueHolder = 0;
                double[] valHolder = {val};
                double[] prevValHolder = {prevValueHolder};

                boolean visible = ChartLayoutHelper.clampStackedValues(
                    valHolder, prevValHolder, allSeriesToIterate, j, labelIndex,
                    valueAxis.getMaxValue(), valueAxis.getMinValue()
                );
                val = valHolder[0];
                prevValueHolder = prevValHolder[0];

                // A hidden segment gets neither a shape nor a label.
                if (!visible) {
                    continue;
                }

                // Only the first series of a one- or two-group stack has the base subtracted, so
                // the bottom segment starts at the base instead of at zero. Example: base 20 and a
                // value of 50 leave 30.
                if (maxAxisGroup == 1 && j == 0)
                    val -= valueBaseForSecondaryAxisGroups;
                else if (maxAxisGroup == 2 && j == 0) {
                    val -= valueBaseForSecondaryAxisGroups;
                }

                // Segment length and the length of the stack below it, each as a share of the axis
                // span times the wall height. Example: span 100, wall height 200 and a value of 30
                // give 60; a previous stack of 50 with base 20 also gives 60.
                float length = (float) val / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float prevBarLength = (float) (prevValueHolder - valueBaseForSecondaryAxisGroups) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float axisPosition = 0;
                // Start of the segment along the value direction. When not reversed, valueBase
                // 300, prevBarLength 60 and length 60 give 300 - 0 = 300, and the length becomes
                // -60, so the segment extends toward smaller coordinates. When reversed, the sum
                // runs the other way and the length stays positive.
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    axisPosition = valueBase + (prevBarLength - length);
                } else {
                    axisPosition = valueBase - (prevBarLength - length);
                    length = -length;
                }

                // Stores the category offset as x, the start position as y, the signed length, and
                // the previous-stack value. That last value is passed to layoutBar3DLabel as the
                // stack base.
                AngleValueAdapter dp = new AngleValueAdapter(dataLabel, y, axisPosition, length, prevValueHolder);
                // Inserts the segment at its sorted place; the sign of the value settles ties
                // between segments ending at the same point.
                computeSeriesSegment(val, dp, dataPoints, valueAxis);
                // All-float arguments pick the overload that anchors the label halfway along the
                // segment, at axisPosition + length / 2, using the rotation octant.
                FloatPoint dataPoint = computeColumnLabelPoint(categoryLayout, y, segmentHeight, segmentWidth, axisPosition, length).copy();
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy()));
            }
            // Second pass: draws the segments in sorted order, each with its stack base for the
            // tapered shapes.
            double axisPosition = 1;
            for (int j = 0; j < dataPoints.size(); j++) {
                AngleValueAdapter dp = dataPoints.get_Item(j);
                double[] axisPositionWrapper = {axisPosition};
                layoutBar3DLabel(dp.label(), dp.x(), segmentHeight, segmentWidth, dp.y(), dp.length(), dp.value(), axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];
            }
            // Cleared per category, so each category's labels are positioned right after its own
            // segments are drawn.
            dataPoints.clear();
            drawPlacedLabels(placedLabels, categoryLayout);
            placedLabels.clear();
        }
    }

    /**
     * Type-2 counterpart of layoutBarLabels. Slots are counted in base units across the
     * category-axis range, and each category value is placed at its unit distance from the
     * minimum. valueBase comes from the caller. This routine subtracts no base from the first
     * series or from the previous stack length.
     */
    private static void layoutHorizontalBarLabelsOnDateAxisInternal(float valueBase, double originValue, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        int endDate = Operators.convertToInt(categoryAxis.getMaxValue(), 14);
        int startDate = Operators.convertToInt(categoryAxis.getMinValue(), 14);
        int astBaseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        // Both range ends count: ends 5 units apart give 6 slots.
        int dates = AxisRenderer.diffUnits(astBaseUnit, endDate, startDate, false) + 1;
        float categoryHeight = categoryLayout.getBackWall().getWidth() / (float) dates;
        float segmentHeight = categoryLayout.getBackWall().getSlotWidth(false, dates, 1);
        float segmentWidth = categoryLayout.getBackWall().getThickness();
        float gap = segmentHeight * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;

        ResizableList<Integer> catValuesToIterate = AxisLabelLayout.toRoundedValues(categoryLayout.getCategories(), false);
        int catValuesToIterateCount = catValuesToIterate.size();

        for (int i = 0; i < catValuesToIterateCount; i++) {
            int cat = i;
            if (categoryLayout.getClampedRotationY() > 180) {
                cat = catValuesToIterateCount - 1 - cat;
            }
            int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValuesToIterate.get_Item(cat))), false);
            // Example: slot height 40 and a category 2 units after the axis minimum give an offset
            // of 80.
            float categoryValue = categoryHeight * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
            float y = categoryLayout.getBackWall().getX() + gap / 2f + categoryValue;

            ResizableList<AngleValueAdapter> dataPoints = new ResizableList<>();
            ResizableList<ChartSeries> allSeriesToIterate = allSeries;

            // Series in list order, as in layoutBarLabels; computeSeriesSegment sets the drawing
            // order.
            for (int j = 0; j < allSeriesToIterate.size(); j++) {
                ChartSeries series = allSeriesToIterate.get_Item(j);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                int labelIndex = cat;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = catValuesToIterateCount - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }
                double val = dataLabel.getValue();
                double prevValueHolder = 0;

                double[] valHolder = {val};
                double[] prevValHolder = {prevValueHolder};

                boolean visible = ChartLayoutHelper.clampStackedValues(
                    valHolder, prevValHolder, allSeriesToIterate, j, labelIndex,
                    valueAxis.getMaxValue(), valueAxis.getMinValue()
                );

                val = valHolder[0];
                prevValueHolder = prevValHolder[0];

                if (!visible) {
                    continue;
                }
                // Length and previous-stack length are plain shares of the axis span times the
                // wall height; with span 100 and wall height 200, a value of 25 gives 50.
                float length = (float) val / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float prevBarLength = (float) prevValueHolder / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float axisPosition = 0;
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    axisPosition = valueBase + (prevBarLength - length);
                } else {
                    axisPosition = valueBase - (prevBarLength - length);
                    length = -length;
                }

                AngleValueAdapter dp = new AngleValueAdapter(dataLabel, y, axisPosition, length, prevValueHolder);
                computeSeriesSegment(val, dp, dataPoints, valueAxis);
                FloatPoint dataPoint = computeColumnLabelPoint(categoryLayout, y, segmentHeight, segmentWidth, axisPosition, length).copy();
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy()));
            }
            double axisPosition = 1;
            for (int j = 0; j < dataPoints.size(); j++) {
                AngleValueAdapter dp = dataPoints.get_Item(j);

                double[] axisPositionWrapper = {axisPosition};
                layoutBar3DLabel(dp.label(), dp.x(), segmentHeight, segmentWidth, dp.y(), dp.length(), dp.value(), axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];
            }
            dataPoints.clear();
            drawPlacedLabels(placedLabels, categoryLayout);
            placedLabels.clear();
        }
    }

    /**
     * Percent-stacked variant. Each segment is scaled by 100 over its category total before
     * mapping to pixels, so a category whose values sum to 0 is skipped. The per-category gather,
     * sort, draw and label cycle matches layoutBarLabels.
     */
    static void layoutPercentBarLabels(double originValue, int maxSeriesInAxisGroup, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        float zeroOffset = 0F;
        //Origin position in pixels.
        float valueBase;
        // Here valueBase uses the axis maximum or minimum itself, not a distance from a base
        // value. Example: an axis of 0 to 100, not reversed, gives a share of 0, so valueBase
        // equals the wall midpoint.
        if (categoryLayout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            valueBase = categoryLayout.getBackWall().getMidpoint() - (float) MathUtils.abs(valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * categoryLayout.getBackWall().getHeight();
        } else {
            valueBase = categoryLayout.getBackWall().getMidpoint() - (float) MathUtils.abs(valueAxis.getMinValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())) * categoryLayout.getBackWall().getHeight();
        }

        if (categoryLayout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutPercentBarLabelsOnDateAxis(valueBase, originValue, categoryLayout);
            return;
        }
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        float categoryHeight = categoryLayout.getBackWall().getWidth() / (float) maxSeriesInAxisGroup;
        float segmentHeight = categoryLayout.getBackWall().getSlotWidth(false, maxSeriesInAxisGroup, 1);
        float segmentWidth = categoryLayout.getBackWall().getThickness();
        float gap = segmentHeight * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;

        for (int i = 0; i < maxSeriesInAxisGroup; i++) {
            int cat = i;
            if (categoryLayout.getClampedRotationY() > 180) {
                cat = maxSeriesInAxisGroup - 1 - cat;
            }
            float y = categoryLayout.getBackWall().getX() + categoryHeight * cat + gap / 2;
            ResizableList<AngleValueAdapter> dataPoints = new ResizableList<>();

            for (int j = 0; j < allSeries.size(); j++) {
                ChartSeries series = allSeries.get_Item(j);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                int labelIndex = cat;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = maxSeriesInAxisGroup - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }
                //Total value of the current category.
                double dataSum = ChartLayoutHelper.sumValues(allSeries, labelIndex);
                // A zero total would make the percent division below infinite, so such a category
                // gets no segment and no label.
                if (dataSum == 0) {
                    continue;
                }
                double val = dataLabel.getValue();
                // Here the previous-stack holder starts at the value itself. clampStackedValues,
                // called with the category total and the axis, may rewrite both holders.
                double prevValueHolder = val;
                double[] valHolder = {val};
                double[] prevValHolder = {prevValueHolder};
                boolean visible = ChartLayoutHelper.clampStackedValues(
                    valHolder, prevValHolder, allSeries, j, labelIndex,
                    dataSum, valueAxis
                );

                val = valHolder[0];
                prevValueHolder = prevValHolder[0];

                if (!visible) {
                    continue;
                }
                // Percent of the total mapped onto the axis span. Example: value 25, total 100,
                // axis 0 to 100 and wall height 200 give 25 * 100 / 100 / 100 * 200 = 50.
                float length = (float) val * 100.0F / (float) dataSum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float prevBarLength = (float) prevValueHolder * 100.0F / (float) dataSum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float axisPosition = 0;
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    axisPosition = valueBase + (prevBarLength - length);
                } else {
                    axisPosition = valueBase - (prevBarLength - length);
                    length = -length;
                }

                AngleValueAdapter dp = new AngleValueAdapter(dataLabel, y, axisPosition, length, prevValueHolder);
                computeSeriesSegment(val, dp, dataPoints, valueAxis);
                FloatPoint dataPoint = computeColumnLabelPoint(categoryLayout, y, segmentHeight, segmentWidth, axisPosition, length).copy();
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy()));
            }
            double axisPosition = 1;
            for (int j = 0; j < dataPoints.size(); j++) {
                AngleValueAdapter dp = dataPoints.get_Item(j);

                double[] axisPositionWrapper = {axisPosition};
                layoutBar3DLabel(dp.label(), dp.x(), segmentHeight, segmentWidth, dp.y(), dp.length(), dp.value(), axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];
            }
            dataPoints.clear();
            drawPlacedLabels(placedLabels, categoryLayout);
            placedLabels.clear();
        }
    }

    /**
     * Type-2 counterpart of layoutPercentBarLabels. Slots follow unit distances from the axis
     * minimum; the percent scaling and the zero-total skip are the same.
     */
    private static void layoutPercentBarLabelsOnDateAxis(float valueBase, double originValue, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        int endDate = Operators.convertToInt(categoryAxis.getMaxValue(), 14);
        int startDate = Operators.convertToInt(categoryAxis.getMinValue(), 14);
        int astBaseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        int dates = AxisRenderer.diffUnits(astBaseUnit, endDate, startDate, false) + 1;
        float categoryHeight = categoryLayout.getBackWall().getWidth() / (float) dates;
        float segmentHeight = categoryLayout.getBackWall().getSlotWidth(false, dates, 1);
        float segmentWidth = categoryLayout.getBackWall().getThickness();
        float gap = segmentHeight * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8) / 100.0F;
        ResizableList<Integer> catValuesToIterate = AxisLabelLayout.toRoundedValues(categoryLayout.getCategories(), false);
        int catValuesToIterateCount = catValuesToIterate.size();

        for (int i = 0; i < catValuesToIterateCount; i++) {
            int cat = i;
            if (categoryLayout.getClampedRotationY() > 180) {
                cat = catValuesToIterateCount - 1 - cat;
            }
            int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValuesToIterate.get_Item(cat))), false);
            float categoryValue = categoryHeight * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
            float y = categoryLayout.getBackWall().getX() + gap / 2f + categoryValue;
            ResizableList<AngleValueAdapter> dataPoints = new ResizableList<>();
            ResizableList<ChartSeries> allSeriesToIterate = allSeries;

            for (int j = 0; j < allSeriesToIterate.size(); j++) {
                ChartSeries series = allSeriesToIterate.get_Item(j);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                int labelIndex = cat;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    labelIndex = catValuesToIterateCount - 1 - labelIndex;
                }
                DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                if (dataLabel == null || dataLabel.isEmpty()) {
                    continue;
                }
                //Total value of the current category.
                double dataSum = ChartLayoutHelper.sumValues(allSeriesToIterate, labelIndex);
                if (dataSum == 0) {
                    continue;
                }
                double val = dataLabel.getValue();
                double prevValueHolder = val;

                double[] valHolder = {val};
                double[] prevValHolder = {prevValueHolder};

                boolean visible = ChartLayoutHelper.clampStackedValues(
                    valHolder, prevValHolder, allSeriesToIterate, j, labelIndex,
                    dataSum, valueAxis
                );

                val = valHolder[0];
                prevValueHolder = prevValHolder[0];

                if (!visible) {
                    continue;
                }
                float length = (float) val * 100.0F / (float) dataSum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float prevBarLength = (float) prevValueHolder * 100.0F / (float) dataSum / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                float axisPosition = 0;
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    axisPosition = valueBase + (prevBarLength - length);
                } else {
                    axisPosition = valueBase - (prevBarLength - length);
                    length = -length;
                }

                AngleValueAdapter dp = new AngleValueAdapter(dataLabel, y, axisPosition, length, prevValueHolder);
                computeSeriesSegment(val, dp, dataPoints, valueAxis);
                FloatPoint dataPoint = computeColumnLabelPoint(categoryLayout, y, segmentHeight, segmentWidth, axisPosition, length).copy();
                placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy()));
            }
            double axisPosition = 1;
            for (int j = 0; j < dataPoints.size(); j++) {
                AngleValueAdapter dp = dataPoints.get_Item(j);

                double[] axisPositionWrapper = {axisPosition};
                layoutBar3DLabel(dp.label(), dp.x(), segmentHeight, segmentWidth, dp.y(), dp.length(), dp.value(), axisPositionWrapper, categoryLayout);
                axisPosition = axisPositionWrapper[0];
            }
            dataPoints.clear();
            drawPlacedLabels(placedLabels, categoryLayout);
            placedLabels.clear();
        }
    }

    /**
     * Labels for 3D charts whose series sit at separate depths. For rotations in [0, 90) and [180,
     * 270) the series loop is outer; for [90, 180) and [270, 360) the category loop is outer. A
     * rotation outside [0, 360) matches neither, and nothing is drawn. Each label is positioned
     * immediately after its own shape.
     */
    static void layout3DColumnLabels(float basePosition, double originValue, int seriesInCluster, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();

        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        if (categoryLayout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layout3DColumnLabelsOnDateAxis(basePosition, originValue, categoryLayout);
            return;
        }
        // getMaxGapWidth as a fraction; together with gapDepth it fixes the depth given to each
        // shape.
        float rightAngledAxes = categoryLayout.getMaxGapWidth() / 100f;
        float gapDepth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8);

        float gapWidth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8);
        gapDepth = gapDepth / 100f;
        gapWidth = gapWidth / 100f;
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        float categorySpacing = categoryLayout.getBackWall().getWidth() / (float) seriesInCluster;
        // The slot is split into a bar and a gap in the ratio 1 to gapWidth. Example: spacing 100
        // and gap width 150 (1.5) give columnWidth 40 and depthSpacing 60, and half of that, 30,
        // comes before the bar.
        float columnWidth = categorySpacing / (1 + gapWidth);
        float depthSpacing = columnWidth * gapWidth;
        // Depth of each shape. Example: spacing 100, a factor of 1 and gap depth 150 (1.5) give
        // 100 / 2.5 = 40.
        float depthBase = categorySpacing * rightAngledAxes / (1 + gapDepth);
        ResizableList<ChartSeries> reverseSeries = allSeries;
        // Both rotation ranges share this loop order; within it, the [180, 270) range mirrors both
        // the series and the category loop.
        if (categoryLayout.getClampedRotationY() >= 0 && categoryLayout.getClampedRotationY() < 90 || categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
            for (int i = 0; i < reverseSeries.size(); i++) {
                // Series start from the last one: with 3 series, i = 0 maps to index 2. The [180,
                // 270) range undoes that, and a reversed title-data axis flips it again, so those
                // two reversals cancel when both apply.
                int splitClustersIndex = reverseSeries.size() - 1 - i;
                if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                // Categories run from the first, mirrored in [180, 270): with 4 categories, cat 0
                // maps to 3.
                for (int cat = 0; cat < seriesInCluster; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                        splitCatIndex = seriesInCluster - 1 - splitCatIndex;
                    }
                    // Bar left edge: wall X plus slot start plus half the gap. All series of a
                    // category share it and differ only in depth.
                    float seriesX = categoryLayout.getBackWall().getX() + (categorySpacing * splitCatIndex + depthSpacing / 2);
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = seriesInCluster - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel == null || dataLabel.isEmpty()) {
                        continue;
                    }
                    double val = dataLabel.getValue();
                    // Same height rule as layoutColumnLabels, negated for a reversed value axis.
                    float height = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                    if (valueAxis.getAxisModel().isPlotOrderReversed())
                        height = -height;

                    // numSeries + 1 turns the series index into a 1-based number. The depth
                    // routines compare it with half the series count to choose the front or back
                    // half.
                    layoutSurfaceLabel(dataLabel, basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout);
                    // Strictly negative heights count as below the origin; the flag moves the
                    // anchor by labelOffset to the other side of the bar end.
                    boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(height, 0) < 0;
                    FloatPoint dataPoint = computeSliceLabelPointPlaceholder(basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), isBelowOrigin, categoryLayout).copy();
                    // The list is emptied before each add, so drawPlacedLabels handles only this
                    // label, right after its shape.
                    placedLabels.clear();
                    placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy(), isBelowOrigin));
                    drawPlacedLabels(placedLabels, categoryLayout);
                }
            }
        } else if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 180 || categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
            // Categories form the outer loop here, mirrored in [270, 360). Series run in list
            // order, reversed in [270, 360) and again for a reversed title-data axis.
            for (int cat = 0; cat < seriesInCluster; cat++) {
                int splitCatIndex = cat;
                if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                    splitCatIndex = seriesInCluster - 1 - splitCatIndex;
                }

                for (int i = 0; i < reverseSeries.size(); i++) {
                    int splitClustersIndex = i;
                    if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                        splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                    }
                    if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                        splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                    }
                    ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                    int numSeries = series.getSeriesIndex();
                    // All series of a category share this left edge; numSeries alone separates
                    // them in depth.
                    float seriesX = categoryLayout.getBackWall().getX() + (categorySpacing * splitCatIndex + depthSpacing / 2);
                    ResizableList<DataLabel> dataLabels = series.getDataLabels();
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = seriesInCluster - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel == null || dataLabel.isEmpty()) {
                        continue;
                    }
                    double val = dataLabel.getValue();
                    float height = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        height = -height;
                    }

                    layoutSurfaceLabel(dataLabel, basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout);
                    boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(height, 0) < 0;
                    FloatPoint dataPoint = computeSliceLabelPointPlaceholder(basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), isBelowOrigin, categoryLayout).copy();
                    placedLabels.clear();
                    placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy(), isBelowOrigin));
                    drawPlacedLabels(placedLabels, categoryLayout);
                }
            }
        }
    }

    /**
     * Type-2 counterpart of layout3DColumnLabels. It uses the same quadrant split and drawing,
     * with slots counted in base units over the category range and each category placed by its
     * unit distance from the axis minimum.
     */
    private static void layout3DColumnLabelsOnDateAxis(float basePosition, double originValue, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        ChartAxis titleData = categoryLayout.getTitleData();
        float rightAngledAxes = categoryLayout.getMaxGapWidth() / 100f;
        float gapDepth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8);
        float gapWidth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapWidth(), 8);
        gapDepth = gapDepth / 100f;
        gapWidth = gapWidth / 100f;
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        int endDate = Operators.convertToInt(categoryAxis.getMaxValue(), 14);
        int startDate = Operators.convertToInt(categoryAxis.getMinValue(), 14);
        int astBaseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        int dates = AxisRenderer.diffUnits(astBaseUnit, endDate, startDate, false) + 1;
        float categorySpacing = categoryLayout.getBackWall().getWidth() / (float) dates;
        float columnWidth = categorySpacing / (1 + gapWidth);
        float depthSpacing = columnWidth * gapWidth;
        float depthBase = categorySpacing * rightAngledAxes / (1 + gapDepth);
        ResizableList<ChartSeries> reverseSeries = allSeries;
        ResizableList<Integer> catValues = AxisLabelLayout.toRoundedValues(categoryLayout.getCategories(), false);
        int catValuesCount = catValues.size();
        if (categoryLayout.getClampedRotationY() >= 0 && categoryLayout.getClampedRotationY() < 90 || categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
            for (int i = 0; i < reverseSeries.size(); i++) {
                int splitClustersIndex = reverseSeries.size() - 1 - i;
                if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (titleData.getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                for (int cat = 0; cat < catValuesCount; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                        splitCatIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValues.get_Item(splitCatIndex))), false);
                    // Example: slot spacing 60 and a category 4 units after the minimum put the
                    // slot 240 from the wall's X.
                    float categoryValue = categorySpacing * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
                    float seriesX = categoryLayout.getBackWall().getX() + categoryValue + depthSpacing / 2;
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel == null || dataLabel.isEmpty()) {
                        continue;
                    }
                    double val = dataLabel.getValue();
                    float height = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        height = -height;
                    }
                    layoutSurfaceLabel(dataLabel, basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout);
                    boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(height, 0) < 0;
                    FloatPoint dataPoint = computeSliceLabelPointPlaceholder(basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), isBelowOrigin, categoryLayout).copy();
                    placedLabels.clear();
                    placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy(), isBelowOrigin));
                    drawPlacedLabels(placedLabels, categoryLayout);
                }
            }
        } else if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 180 || categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
            for (int cat = 0; cat < catValuesCount; cat++) {
                int splitCatIndex = cat;
                if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                    splitCatIndex = catValuesCount - 1 - splitCatIndex;
                }
                int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValues.get_Item(splitCatIndex))), false);
                float categoryValue = categorySpacing * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
                float seriesX = categoryLayout.getBackWall().getX() + categoryValue + depthSpacing / 2;
                for (int i = 0; i < reverseSeries.size(); i++) {
                    int splitClustersIndex = i;
                    if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                        splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                    }
                    if (titleData.getAxisModel().isPlotOrderReversed()) {
                        splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                    }
                    ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                    int numSeries = series.getSeriesIndex();
                    ResizableList<DataLabel> dataLabels = series.getDataLabels();
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel == null || dataLabel.isEmpty()) {
                        continue;
                    }
                    double val = dataLabel.getValue();
                    float height = (float) ChartLayoutHelper.subtractRounded(originValue, valueAxis.toAxisPosition(val)) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        height = -height;
                    }
                    layoutSurfaceLabel(dataLabel, basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout);
                    boolean isBelowOrigin = ChartLayoutHelper.subtractRounded(height, 0) < 0;
                    FloatPoint dataPoint = computeSliceLabelPointPlaceholder(basePosition, height, seriesX, columnWidth, depthBase, numSeries + 1, reverseSeries.size(), isBelowOrigin, categoryLayout).copy();
                    placedLabels.clear();
                    placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, dataPoint.copy(), isBelowOrigin));
                    drawPlacedLabels(placedLabels, categoryLayout);
                }
            }
        }
    }

    /**
     * Draws each series as a ribbon across categories at its own depth and labels each point at a
     * ribbon edge. Segments are gathered per series, and drawSurfaceSegments joins neighbours into
     * quads. The series' labels are positioned before the next series starts.
     */
    static void layout3DStackedLabels(float basePosition, double originValue, int maxSeriesInAxisGroup, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        if (categoryLayout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layout3DStackedLabelsOnDateAxis(basePosition, originValue, categoryLayout);
            return;
        }
        float rightAngledAxes = categoryLayout.getMaxGapWidth() / 100f;
        float gapDepth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8);

        gapDepth = gapDepth / 100f;
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        // The first branch works on the scaled range and, for a logarithmic axis, on the origin
        // passed through toLogScale, so the origin and the value positions share one scale.
        double valueMax = valueAxis.getScaledMaxValue();
        double valueMin = valueAxis.getScaledMinValue();
        double originVal = valueAxis.getAxisModel().isLogarithmic() ? valueAxis.toLogScale(originValue) : originValue;
        int startIndex = 0;
        // With the axis between categories, or a data table shown, each category gets its own slot
        // and points sit at slot centres. Otherwise points sit on slot boundaries with one slot
        // fewer. Example: 5 categories give 5 slots or 4; a single category keeps 1 slot instead
        // of 0, so the division below stays finite.
        boolean includeLastCategory = categoryAxis.isAxisBetweenCategories() || categoryLayout.getChart().hasDataTable();
        int categorySlots;
        if (includeLastCategory) {
            categorySlots = maxSeriesInAxisGroup;
        } else {
            categorySlots = maxSeriesInAxisGroup - 1;
            if (categorySlots == 0) {
                categorySlots = 1;
            }
        }
        // Example: width 400 over 4 slots gives 100; with includeLastCategory each point sits 50
        // into its slot.
        float categorySpacing = categoryLayout.getBackWall().getWidth() / categorySlots;
        float depthBase = categorySpacing * rightAngledAxes / (1 + gapDepth);
        ResizableList<SurfaceSegment> segments = new ResizableList<>();
        ResizableList<ChartSeries> reverseSeries = allSeries;
        // Series order: from the last series for [0, 90), back to list order in [180, 270), and
        // flipped once more for a reversed title-data axis.
        if (categoryLayout.getClampedRotationY() >= 0 && categoryLayout.getClampedRotationY() < 90 || categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
            for (int i = 0; i < reverseSeries.size(); i++) {
                int splitClustersIndex = reverseSeries.size() - 1 - i;
                if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                for (int cat = 0; cat < maxSeriesInAxisGroup; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                        splitCatIndex = maxSeriesInAxisGroup - 1 - splitCatIndex;
                    }
                    // Point position along the category direction: slot start, plus half a slot
                    // when categories have their own slots.
                    float y = categoryLayout.getBackWall().getX() + categorySpacing * splitCatIndex;
                    if (includeLastCategory) {
                        y += categorySpacing / 2;
                    }
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = maxSeriesInAxisGroup - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel != null && !dataLabel.isEmpty()) {
                        // Same height rule as the column routines, without subtractRounded and
                        // over the scaled range.
                        float length = (float) (originVal - valueAxis.toAxisPosition(dataLabel.getValue())) / (float) (valueMax - valueMin) * categoryLayout.getBackWall().getHeight();
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            length = -length;
                        }
                        // computeStackedFacePoints returns two points at this height, on the two
                        // depth edges of the series' lane; they become the ribbon's edge points.
                        SurfaceSegment segment = new SurfaceSegment(dataLabel, computeStackedFacePoints(basePosition, length, y, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout));
                        segments.addItem(segment);
                        // the label sits on the front or back edge depending on the view angle
                        int cornerIndex = 0;
                        if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 270) {
                            cornerIndex = 1;
                        }
                        placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, segment.getCorners()[cornerIndex].copy()));
                    } else {
                        // A null keeps the list aligned with the categories and breaks the ribbon,
                        // so no quad spans a missing point.
                        segments.addItem(null);
                    }
                }
                // Each series' ribbon is drawn and its labels positioned before the next series;
                // both lists are cleared so nothing carries over.
                drawSurfaceSegments(categoryLayout, segments);
                segments.clear();
                drawPlacedLabels(placedLabels, categoryLayout);
                placedLabels.clear();
            }
        } else if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 180 || categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
            // Series go in list order here, reversed in [270, 360) and again for a reversed
            // title-data axis.
            for (int i = 0; i < reverseSeries.size(); i++) {
                int splitClustersIndex = i;
                if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                for (int cat = 0; cat < maxSeriesInAxisGroup; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                        splitCatIndex = maxSeriesInAxisGroup - 1 - splitCatIndex;
                    }
                    float y = categoryLayout.getBackWall().getX() + categorySpacing * splitCatIndex;
                    if (includeLastCategory) {
                        y += categorySpacing / 2;
                    }
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = maxSeriesInAxisGroup - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    // In this branch a missing point adds no null, so drawSurfaceSegments connects
                    // the points on either side of it directly.
                    if (dataLabel != null && !dataLabel.isEmpty()) {
                        // Here the range comes from getMaxValue and getMinValue, while originVal
                        // is still the possibly log-scaled origin.
                        float length = (float) (originVal - valueAxis.toAxisPosition(dataLabel.getValue())) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            length = -length;
                        }
                        SurfaceSegment segment = new SurfaceSegment(dataLabel, computeStackedFacePoints(basePosition, length, y, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout));
                        segments.addItem(segment);
                        int cornerIndex = 0;
                        if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 270) {
                            cornerIndex = 1;
                        }
                        placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, segment.getCorners()[cornerIndex].copy()));
                    }
                }
                drawSurfaceSegments(categoryLayout, segments);
                segments.clear();
                drawPlacedLabels(placedLabels, categoryLayout);
                placedLabels.clear();
            }
        }
    }

    /**
     * Type-2 counterpart of layout3DStackedLabels. Slots come from getCategoryCount, and each
     * point is placed by the unit distance of its aligned category value from the axis minimum,
     * plus half a slot when categories have their own slots. The origin is used as passed, with no
     * log scaling.
     */
    private static void layout3DStackedLabelsOnDateAxis(float basePosition, double originValue, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        ChartAxis categoryAxis = categoryLayout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = categoryLayout.getPrimaryValueAxisData();
        float rightAngledAxes = categoryLayout.getMaxGapWidth() / 100f;
        float gapDepth = Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8);
        gapDepth = gapDepth / 100f;
        ResizableList<PlacedLabel> placedLabels = new ResizableList<>();
        int astBaseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        int categoryCount = categoryAxis.getCategoryCount();
        boolean includeLastCategory = categoryAxis.isAxisBetweenCategories() || categoryLayout.getChart().hasDataTable();
        // A category count of 0 makes this float division infinite.
        float categorySpacing = categoryLayout.getBackWall().getWidth() / categoryCount;
        float depthBase = categorySpacing * rightAngledAxes / (1 + gapDepth);
        ResizableList<SurfaceSegment> segments = new ResizableList<>();
        ResizableList<ChartSeries> reverseSeries = allSeries;
        ResizableList<Integer> catValues = AxisLabelLayout.toRoundedValues(categoryLayout.getCategories(), false);
        int catValuesCount = catValues.size();
        if (categoryLayout.getClampedRotationY() >= 0 && categoryLayout.getClampedRotationY() < 90 || categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
            for (int i = 0; i < reverseSeries.size(); i++) {
                int splitClustersIndex = reverseSeries.size() - 1 - i;
                if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                for (int cat = 0; cat < catValuesCount; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 180 && categoryLayout.getClampedRotationY() < 270) {
                        splitCatIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValues.get_Item(splitCatIndex))), false);
                    float categoryValue = categorySpacing * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
                    float y = categoryLayout.getBackWall().getX() + categoryValue;
                    if (includeLastCategory) {
                        y += categorySpacing / 2;
                    }
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel != null && !dataLabel.isEmpty()) {
                        float length = (float) (originValue - valueAxis.toAxisPosition(dataLabel.getValue())) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            length = -length;
                        }
                        SurfaceSegment segment = new SurfaceSegment(dataLabel, computeStackedFacePoints(basePosition, length, y, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout));
                        segments.addItem(segment);
                        int cornerIndex = 0;
                        if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 270) {
                            cornerIndex = 1;
                        }
                        placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, segment.getCorners()[cornerIndex].copy()));
                    } else {
                        segments.addItem(null);
                    }
                }
                drawSurfaceSegments(categoryLayout, segments);
                segments.clear();
                drawPlacedLabels(placedLabels, categoryLayout);
                placedLabels.clear();
            }
        } else if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 180 || categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
            for (int i = 0; i < reverseSeries.size(); i++) {
                int splitClustersIndex = i;
                if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    splitClustersIndex = reverseSeries.size() - 1 - splitClustersIndex;
                }
                ChartSeries series = reverseSeries.get_Item(splitClustersIndex);
                int numSeries = series.getSeriesIndex();
                ResizableList<DataLabel> dataLabels = series.getDataLabels();
                for (int cat = 0; cat < catValuesCount; cat++) {
                    int splitCatIndex = cat;
                    if (categoryLayout.getClampedRotationY() >= 270 && categoryLayout.getClampedRotationY() < 360) {
                        splitCatIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    int aligned = AxisRenderer.alignToUnit(astBaseUnit, IntHelper2.normalize(IntHelper2.unbox(catValues.get_Item(splitCatIndex))), false);
                    float categoryValue = categorySpacing * AxisRenderer.diffUnits(astBaseUnit, aligned, Operators.convertToInt(categoryAxis.getMinValue(), 14), false);
                    float y = categoryLayout.getBackWall().getX() + categoryValue;
                    if (includeLastCategory) {
                        y += categorySpacing / 2;
                    }
                    int labelIndex = splitCatIndex;
                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        labelIndex = catValuesCount - 1 - splitCatIndex;
                    }
                    DataLabel dataLabel = dataLabels.get_Item(labelIndex);
                    if (dataLabel != null && !dataLabel.isEmpty()) {
                        float length = (float) (originValue - valueAxis.toAxisPosition(dataLabel.getValue())) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * categoryLayout.getBackWall().getHeight();
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            length = -length;
                        }
                        SurfaceSegment segment = new SurfaceSegment(dataLabel, computeStackedFacePoints(basePosition, length, y, depthBase, numSeries + 1, reverseSeries.size(), categoryLayout));
                        segments.addItem(segment);
                        int cornerIndex = 0;
                        if (categoryLayout.getClampedRotationY() >= 90 && categoryLayout.getClampedRotationY() < 270) {
                            cornerIndex = 1;
                        }
                        placedLabels.addItem(new PlacedLabel(numSeries, labelIndex, segment.getCorners()[cornerIndex].copy()));
                    }
                }
                drawSurfaceSegments(categoryLayout, segments);
                segments.clear();
                drawPlacedLabels(placedLabels, categoryLayout);
                placedLabels.clear();
            }
        }
    }

    // Inserts the segment so that the list stays ordered by the rounded end position of the segments.
    private static void computeSeriesSegment(double value, AngleValueAdapter segment, ResizableList<AngleValueAdapter> segments, ChartAxis valueAxis) {
        ChartCategoryLayout categoryLayout = valueAxis.getCategoryLayout();
        // The compared end is y + length + 0.5, converted with Operators.convertToInt; every
        // listed entry is converted the same way, so the comparisons match. Example: start 300 and
        // length -60 give 240.5 before conversion.
        int segmentEnd = Operators.convertToInt(segment.y() + segment.length() + 0.5F, 13);
        // An empty list simply takes the segment.
        if (segments.size() == 0) {
            segments.addItem(segment);
        } else {
            for (int i = 0; i < segments.size(); i++) {
                AngleValueAdapter other = segments.get_Item(i);
                int otherEnd = Operators.convertToInt(other.y() + other.length() + 0.5F, 13);
                // With rotationX at or above 0 the list runs from the largest end to the smallest;
                // otherwise it runs from smallest to largest. Example with rotationX 10: for
                // listed ends 250 and 240, a new end of 245 goes in at index 1.
                if (categoryLayout.getRotationX() >= 0) {
                    if (segmentEnd > otherEnd) {
                        segments.insertItem(i, segment);
                        return;
                    }
                    // On equal ends, the sign of the value and the value-axis reversal decide
                    // whether the new segment goes before the match or just after it. For example,
                    // on a non-reversed axis a negative value goes before.
                    if (segmentEnd == otherEnd) {
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            if (value > 0.0) {
                                segments.insertItem(i, segment);
                                return;
                            }
                            segments.insertItem(i + 1, segment);
                            return;
                        }
                        if (value < 0.0) {
                            segments.insertItem(i, segment);
                            return;
                        }
                        segments.insertItem(i + 1, segment);
                        return;
                    }
                    // The segment is appended only after it has been compared with every entry
                    // without an insert, which means its end lies beyond all others in this
                    // ordering.
                    if (i == segments.size() - 1) {
                        segments.addItem(segment);
                        return;
                    }
                } else {
                    // Mirror of the branch above for a negative rotationX: ascending order, with
                    // the tie rule keyed on the opposite reversal test.
                    if (segmentEnd < otherEnd) {
                        segments.insertItem(i, segment);
                        return;
                    }
                    if (segmentEnd == otherEnd) {
                        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                            if (value > 0.0) {
                                segments.insertItem(i, segment);
                                return;
                            }
                            segments.insertItem(i + 1, segment);
                            return;
                        }
                        if (value < 0.0) {
                            segments.insertItem(i, segment);
                            return;
                        }
                        segments.insertItem(i + 1, segment);
                        return;
                    }
                    if (i == segments.size() - 1) {
                        segments.addItem(segment);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Anchor for a column label: the bar's horizontal middle, moved by labelOffset past the bar
     * end and projected with zero depth. The span passed is twice the distance to the centre, so
     * the chosen end of a footprint centred on the plot falls on the middle. Example, taking
     * getCenterX as the wall's X plus half its width: centre 200 and middle 150 give span 100, and
     * at octant 0 corner 0 lies at 200 - 50 = 150.
     */
    private static FloatPoint computeColumnLabelPoint(ChartCategoryLayout categoryLayout, float x, float width, float basePosition, float height, boolean isBelowOrigin) {
        float halfWidth = width / 2.0F;
        // Distance between the bar end and the label anchor, from DataLabelMetrics.
        float labelOffset = DataLabelMetrics.labelOffset;
        float labelY;
        if (isBelowOrigin) {
            labelY = height - labelOffset;
        } else {
            labelY = height + labelOffset;
        }
        float centerX = categoryLayout.getBackWall().getCenterX();
        float middleX = x + halfWidth;
        // A middle at or left of the centre uses corner 0, the left end of the span; a middle to
        // its right uses corner 1.
        if (middleX <= centerX) {
            return projectCorner(categoryLayout, basePosition + labelY, 2.0F * (centerX - middleX), 0.0F, 0);
        }
        return projectCorner(categoryLayout, basePosition + labelY, 2.0F * (middleX - centerX), 0.0F, 1);
    }

    /**
     * Anchor for a stacked horizontal segment. The rotation octant picks how far along
     * segmentHeight the point sits (half, full or none), whether depth counts, and which corner
     * pair is used. The value-direction position is the segment middle, axisPosition + length / 2.
     * Example: axisPosition 300 and length -60 give 270.
     */
    static FloatPoint computeColumnLabelPoint(ChartCategoryLayout categoryLayout, float y, float segmentHeight, float segmentWidth, float axisPosition, float length) {
        int octant = categoryLayout.getClampedRotationY() / 45;
        float offset = 0.0F;
        int side = 0;
        switch (octant) {
            // Octant 0 or 8 (rotation below 45 or exactly 360): middle of the bar, front corners.
            case 0:
            case 8:
                offset = segmentHeight / 2.0F;
                break;
            // Octants 1 and 2: the far end of the bar with the depth dropped, so the point lies on
            // the footprint's edge line.
            case 1:
                offset = segmentHeight;
                segmentWidth = 0.0F;
                break;
            case 2:
                offset = segmentHeight;
                segmentWidth = 0.0F;
                break;
            // Octants 3 and 4 switch to the back corner pair (3 or 2) and keep the depth.
            case 3:
                offset = segmentHeight / 2.0F;
                side = 1;
                break;
            case 4:
                offset = segmentHeight / 2.0F;
                side = 2;
                break;
            // Octants 5 and 6: the near end, with the depth dropped.
            case 5:
                offset = 0.0F;
                segmentWidth = 0.0F;
                break;
            case 6:
                offset = 0.0F;
                segmentWidth = 0.0F;
                break;
            case 7:
                offset = segmentHeight / 2.0F;
                break;
            default:
                break;
        }
        float centerX = categoryLayout.getBackWall().getCenterX();
        float pointX = y + offset;
        // At or left of the centre the left corner of the chosen pair is taken (0 front, 3 back);
        // right of it the right corner is taken (1 front, 2 back).
        if (pointX <= centerX) {
            float span = 2.0F * (centerX - pointX);
            int corner;
            if (side == 0) {
                corner = 0;
            } else {
                corner = 3;
            }
            return projectCorner(categoryLayout, axisPosition + length / 2.0F, span, segmentWidth, corner);
        }
        float span = 2.0F * (pointX - centerX);
        int corner;
        if (side == 0) {
            corner = 1;
        } else {
            corner = 2;
        }
        return projectCorner(categoryLayout, axisPosition + length / 2.0F, span, segmentWidth, corner);
    }

    /**
     * Positions each collected label around its anchor. Labels are found through getAllSeries at
     * the entry's series index, so a series index must equal that series' position in the list,
     * and each series needs a label at the point index.
     */
    static void drawPlacedLabels(ResizableList<PlacedLabel> placedLabels, ChartCategoryLayout categoryLayout) {
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        for (int i = 0; i < placedLabels.size(); i++) {
            PlacedLabel placedLabel = placedLabels.get_Item(i);
            int seriesIndex = placedLabel.getSeriesIndex();
            int pointIndex = placedLabel.getPointIndex();
            FloatPoint position = placedLabel.getPosition().copy();
            boolean hasOrientation = placedLabel.hasOrientation();
            boolean isBelowOrigin = placedLabel.isBelowOrigin();
            // Frame of the label to move; the label must exist in that series at the point index.
            LabelFrame labelFrame = categoryLayout.getAllSeries().get_Item(seriesIndex).getDataLabels().get_Item(pointIndex).getLabelFrame();
            // Label size from DataLabelRenderer.measureLabel, given the back-wall width converted
            // to an integer through Operators.convertToInt.
            FloatSize labelSize = DataLabelRenderer.measureLabel(allSeries, seriesIndex, pointIndex,
                    Operators.convertToInt(Float.valueOf(categoryLayout.getBackWall().getWidth()), 13), categoryLayout,
                    categoryLayout.getPrimaryCategoryAxisData()).copy();
            // By default the label is centred on the anchor. With an orientation flag, it either
            // ends at the anchor or starts at it. Example: anchor Y 100 and height 20 give 90 when
            // centred, 80 when isBelowOrigin is set, and 100 otherwise.
            float labelX = position.getX() - labelSize.getWidth() / 2.0F;
            float labelY = position.getY() - labelSize.getHeight() / 2.0F;
            if (hasOrientation) {
                if (isBelowOrigin) {
                    labelY = position.getY() - labelSize.getHeight();
                } else {
                    labelY = position.getY();
                }
            }
            // positionLabel runs first because the bounds handed to applyLabelBounds are read from
            // labelFrame.layout afterwards.
            DataLabelRenderer.positionLabel(labelX, labelY, labelFrame, labelSize.copy(), categoryLayout);
            DataLabelRenderer.applyLabelBounds(allSeries, seriesIndex, pointIndex, labelFrame.layout.bounds.copy(), categoryLayout, categoryLayout.getPrimaryCategoryAxisData());
        }
    }

    /**
     * Draws one bar for the series' bar-shape code and works out the top and bottom end scales
     * against the full width and depth. The stacked formulas measure from the stack total: top =
     * (total - stackBase) / total and bottom = (total - (stackBase - value)) / total. A zero total
     * gives 1, and a zero value reuses scaleHolder[0] for both ends. Codes outside 0 to 5 draw
     * nothing.
     */
    private static void layoutBar3DLabel(DataLabel dataLabel, float x, float width, float depth, float basePosition, float height, double stackBase, double[] scaleHolder, ChartCategoryLayout categoryLayout) {
        ChartSeries series = dataLabel.getSeries();
        // Both scales default to 1; the codes below override them as needed.
        double fullScale = 1.0;
        double bottomScale = 1.0;
        switch (series.getChartFormat().getBar3DShape()) {
            // Code 0: a box with both ends at full size.
            case 0:
                drawBox(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) fullScale, (float) bottomScale);
                break;
            // Code 1: a round body whose top scale is 0 unless the chart type is stacked or
            // percent-stacked, where the stack scales apply.
            case 1: {
                double topScale;
                if (!ChartTypes.isStacked(series.getChartFormat().getType()) && !ChartTypes.isPercentStacked(series.getChartFormat().getType())) {
                    topScale = 0.0;
                } else {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        bottomScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        // Example: total 100, stack base 60 and value 20 give top (100 - 60) / 100
                        // = 0.4 and bottom (100 - 40) / 100 = 0.6, so each segment is a slice of
                        // one shape that narrows toward the stack total.
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        bottomScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        // Negative values measure against the negative total in the same way.
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        bottomScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                }
                // drawCylinder receives both scales and shrinks the radii at each end by them.
                drawCylinder(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) topScale, (float) bottomScale);
                break;
            }
            // Code 2: a round body. Plain stacking measures against the largest positive and most
            // negative category totals from computeMaxStackSums. Percent stacking uses this
            // point's own totals. Anything else tapers by computeTaperRatio with a full-size base.
            case 2: {
                double topScale;
                double baseScale;
                if (ChartTypes.isStacked(series.getChartFormat().getType())) {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeMaxStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder, categoryLayout);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        baseScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                } else if (ChartTypes.isPercentStacked(series.getChartFormat().getType())) {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        baseScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                } else {
                    // Neither stacked nor percent-stacked: the top scales by the distance from the
                    // crossing value, and the base stays full.
                    topScale = (float) computeTaperRatio(dataLabel, categoryLayout);
                    baseScale = 1.0;
                }
                drawCylinder(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) topScale, (float) baseScale);
                break;
            }
            // Code 3: a round body at full size at both ends.
            case 3:
                drawCylinder(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) fullScale, (float) bottomScale);
                break;
            // Code 4: a box whose top scale is 0 when not stacked. For plain stacking, the axis
            // base (value-axis minimum for one group, maximum for two, else 0) is subtracted from
            // the denominators and from the first series' value.
            case 4: {
                double topScale;
                if (ChartTypes.isStacked(series.getChartFormat().getType())) {
                    ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
                    ChartSeries firstSeries = allSeries.get_Item(0);
                    int axisGroups = AxisLabelLayout.countAxisGroups(allSeries);
                    double axisBase = 0.0;
                    if (axisGroups == 1) {
                        axisBase = categoryLayout.getPrimaryValueAxisData().getMinValue();
                    } else if (axisGroups == 2) {
                        axisBase = categoryLayout.getPrimaryValueAxisData().getMaxValue();
                    }
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        bottomScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        double value = dataLabel.getValue();
                        if (series == firstSeries) {
                            value -= axisBase;
                        }
                        // Example: positive total 100, axis base 20, stack base 60 and a
                        // first-series value of 40 (20 after the base) give top (100 - 60) / 80 =
                        // 0.5 and bottom (100 - 40) / 80 = 0.75.
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / (positiveTotal - axisBase);
                        bottomScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - value)) / (positiveTotal - axisBase);
                    } else {
                        double value = dataLabel.getValue();
                        if (series == firstSeries) {
                            value -= axisBase;
                        }
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / (negativeTotal - axisBase);
                        bottomScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - value)) / (negativeTotal - axisBase);
                    }
                } else if (ChartTypes.isPercentStacked(series.getChartFormat().getType())) {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        bottomScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        bottomScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        bottomScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                } else {
                    topScale = 0.0;
                }
                drawBox(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) topScale, (float) bottomScale);
                break;
            }
            // Code 5: a box with the same scale choices as code 2.
            case 5: {
                double topScale;
                double baseScale;
                if (ChartTypes.isStacked(series.getChartFormat().getType())) {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeMaxStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder, categoryLayout);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        baseScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                } else if (ChartTypes.isPercentStacked(series.getChartFormat().getType())) {
                    double[] positiveHolder = {0.0};
                    double[] negativeHolder = {0.0};
                    computeStackSums(series.getCategoryLayout().getAllSeries(), dataLabel.getPointIndex(), positiveHolder, negativeHolder);
                    double positiveTotal = positiveHolder[0];
                    double negativeTotal = negativeHolder[0];
                    if (dataLabel.getValue() == 0.0) {
                        topScale = scaleHolder[0];
                        baseScale = scaleHolder[0];
                    } else if (dataLabel.getValue() > 0.0) {
                        topScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - stackBase) / positiveTotal;
                        baseScale = positiveTotal == 0.0 ? 1.0 : (positiveTotal - (stackBase - dataLabel.getValue())) / positiveTotal;
                    } else {
                        topScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - stackBase) / negativeTotal;
                        baseScale = negativeTotal == 0.0 ? 1.0 : (negativeTotal - (stackBase - dataLabel.getValue())) / negativeTotal;
                    }
                } else {
                    topScale = (float) computeTaperRatio(dataLabel, categoryLayout);
                    baseScale = 1.0;
                }
                drawBox(dataLabel, categoryLayout, x, width, depth, basePosition, height, (float) topScale, (float) baseScale);
                break;
            }
            default:
                break;
        }
    }

    // Returns the requested corner of the rotated footprint centred on the plot for the given width and depth.
    static FloatPoint projectCorner(ChartCategoryLayout categoryLayout, float y, float width, float depth, int corner) {
        FloatPoint center = new FloatPoint(categoryLayout.getBackWall().getX() + categoryLayout.getBackWall().getWidth() / 2.0F, y);
        // The angle within the current quarter turn, folded into 0..45. Example: rotation 100
        // gives 10; rotation 60 gives 90 - 60 = 30.
        int angle = categoryLayout.getClampedRotationY() % 90;
        if (angle >= 45) {
            angle = 90 - angle;
        }
        // Octant 0..8 from the rotation; 8 is reached only at exactly 360 and is treated like 0.
        int octant = categoryLayout.getClampedRotationY() / 45;
        float front;
        float side;
        // In octants 0, 3, 4, 7 and 8 the width runs along the front edge and the depth sideways;
        // in 1, 2, 5 and 6 the two swap.
        switch (octant) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                front = width;
                side = depth;
                break;
            default:
                front = depth;
                side = width;
                break;
        }
        // Projected shift of the sideways extent: horizontal by the folded angle, vertical by the
        // X rotation. Example: side 40 at angle 30 gives sideX 20; with rotationX 15, sideY is
        // about 10.35.
        float sideX = side * (float) MathUtils.sin(angle * 3.141592653589793 / 180.0);
        float sideY = side * (float) MathUtils.sin(categoryLayout.getRotationX() * 3.141592653589793 / 180.0);
        // Four footprint corners. The switch below fills each from the centre, so their order
        // around the shape is fixed per octant and callers pick one by index.
        FloatPoint[] corners = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class), 4));
        switch (octant) {
            // Octant 0: corners 0 and 1 form the front edge, and 2 and 3 the back edge, shifted
            // right by sideX and by sideY vertically. Example: centre X 200, front 100 and sideX
            // 20 give X values 140, 240, 260 and 160.
            case 0:
            case 8:
                corners[0].setX(center.getX() - (front + sideX) / 2.0F);
                corners[1].setX(corners[0].getX() + front);
                corners[2].setX(corners[1].getX() + sideX);
                corners[3].setX(corners[0].getX() + sideX);
                corners[0].setY(center.getY() + sideY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - sideY);
                corners[3].setY(corners[2].getY());
                break;
            // Octants 1 and 2 lay out the sideways extent first; octant 2 swaps which of corners 0
            // and 1 takes the leftmost X.
            case 1:
                corners[0].setX(center.getX() - (front + sideX) / 2.0F);
                corners[1].setX(corners[0].getX() + sideX);
                corners[2].setX(corners[1].getX() + front);
                corners[3].setX(corners[0].getX() + front);
                corners[0].setY(center.getY() - sideY / 2.0F);
                corners[1].setY(corners[0].getY() + sideY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                break;
            case 2:
                corners[1].setX(center.getX() - (front + sideX) / 2.0F);
                corners[0].setX(corners[1].getX() + sideX);
                corners[2].setX(corners[1].getX() + front);
                corners[3].setX(corners[0].getX() + front);
                corners[0].setY(center.getY() - sideY / 2.0F);
                corners[1].setY(corners[0].getY() + sideY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                break;
            // Octant 3: corner 1 takes the left end and corner 0 lies one front width to its
            // right, with the back edge shifted by sideY the other way.
            case 3:
                corners[1].setX(center.getX() - (front + sideX) / 2.0F);
                corners[0].setX(corners[1].getX() + front);
                corners[2].setX(corners[1].getX() + sideX);
                corners[3].setX(corners[2].getX() + front);
                corners[0].setY(center.getY() - sideY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + sideY);
                corners[3].setY(corners[2].getY());
                break;
            // Octants 4 to 7 mirror 0 to 3, building from the right end of the footprint leftward.
            case 4:
                corners[0].setX(center.getX() + (front + sideX) / 2.0F);
                corners[1].setX(corners[0].getX() - front);
                corners[2].setX(corners[1].getX() - sideX);
                corners[3].setX(corners[2].getX() + front);
                corners[0].setY(center.getY() - sideY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + sideY);
                corners[3].setY(corners[2].getY());
                break;
            case 5:
                corners[0].setX(center.getX() + (front + sideX) / 2.0F);
                corners[1].setX(corners[0].getX() - sideX);
                corners[2].setX(corners[1].getX() - front);
                corners[3].setX(corners[0].getX() - front);
                corners[0].setY(center.getY() + sideY / 2.0F);
                corners[1].setY(corners[0].getY() - sideY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                break;
            case 6:
                corners[1].setX(center.getX() + (front + sideX) / 2.0F);
                corners[0].setX(corners[1].getX() - sideX);
                corners[2].setX(corners[1].getX() - front);
                corners[3].setX(corners[0].getX() - front);
                corners[0].setY(center.getY() + sideY / 2.0F);
                corners[1].setY(corners[0].getY() - sideY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                break;
            case 7:
                corners[1].setX(center.getX() + (front + sideX) / 2.0F);
                corners[0].setX(corners[1].getX() - front);
                corners[2].setX(corners[1].getX() - sideX);
                corners[3].setX(corners[2].getX() - front);
                corners[0].setY(center.getY() + sideY / 2.0F);
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - sideY);
                corners[3].setY(corners[2].getY());
                break;
            default:
                break;
        }
        // A corner index outside 0..3 throws from the array access.
        return corners[corner];
    }

    /**
     * Returns the two depth-edge points of a series' lane at height basePosition + height, for a
     * ribbon point at x. Lanes split the wall depth evenly by series count. Series in the front
     * half (number at most count / 2) use front corner 0 or 1 and step back by twice the depth;
     * the others use back corner 3 or 2 and step forward.
     */
    static FloatPoint[] computeStackedFacePoints(float basePosition, float height, float x, float depth, int seriesNumber, int seriesCount, ChartCategoryLayout categoryLayout) {
        // Gap depth setting as a percent of the shape depth; for example, depth 40 and gap 150
        // give 60.
        float gapDepthSize = depth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8) / 100.0F;
        // Two points: index 0 at the lane's near face and index 1 twice the depth further along.
        FloatPoint[] points = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class), 2));
        float centerX = categoryLayout.getBackWall().getCenterX();
        // Lane size and the middle series number; with 3 series the middle is 1.5, so only series
        // 1 is in the front half.
        float seriesDepth = categoryLayout.getBackWall().getDepth() / seriesCount;
        float middle = seriesCount / 2.0F;
        // A reversed title-data axis mirrors the series number: with 3 series, 1 becomes 3. The
        // front-half test also requires the axis not to be reversed, so in that case every series
        // takes the back branch.
        if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            seriesNumber = seriesCount + 1 - seriesNumber;
        }
        if (seriesNumber <= middle && !categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            // Example: depth 40, gap size 60, wall depth 300 with 3 series (lane 100, middle 1.5)
            // and series 1 give (50 + 30 + 40) * 2 = 240 for the first point and 240 - 80 = 160
            // for the second.
            float depthOffset = ((middle - seriesNumber) * seriesDepth + gapDepthSize / 2.0F + depth) * 2.0F;
            if (x <= centerX) {
                float span = 2.0F * (centerX - x);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset, 0).copyTo(points[0]);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset - depth * 2.0F, 0).copyTo(points[1]);
            } else {
                float span = 2.0F * (x - centerX);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset, 1).copyTo(points[0]);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset - depth * 2.0F, 1).copyTo(points[1]);
            }
        } else {
            // Example with the same numbers for series 3: (150 - 30 - 40) * 2 = 160, and 160 + 80
            // = 240 for the second point.
            float depthOffset = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth) * 2.0F;
            if (x <= centerX) {
                float span = 2.0F * (centerX - x);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset, 3).copyTo(points[0]);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset + depth * 2.0F, 3).copyTo(points[1]);
            } else {
                float span = 2.0F * (x - centerX);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset, 2).copyTo(points[0]);
                projectCorner(categoryLayout, basePosition + height, span, depthOffset + depth * 2.0F, 2).copyTo(points[1]);
            }
        }
        return points;
    }

    /**
     * Depth-lane shapes by bar-shape code: 0 and 4 are boxes, and 1 and 3 are round bodies. A
     * taper of 1 keeps the top full and 0 shrinks it. Codes 2 and 5, and any other code, draw
     * nothing here.
     */
    private static void layoutSurfaceLabel(DataLabel dataLabel, float basePosition, float height, float x, float width, float depth, int seriesNumber, int seriesCount, ChartCategoryLayout categoryLayout) {
        switch (dataLabel.getSeries().getChartFormat().getBar3DShape()) {
            case 0:
                drawDepthBox(dataLabel, basePosition, height, x, width, depth, seriesNumber, seriesCount, 1.0F, categoryLayout);
                break;
            case 1:
                drawDepthCylinder(dataLabel, basePosition, height, x, width, depth, seriesNumber, seriesCount, 0.0F, categoryLayout);
                break;
            case 3:
                drawDepthCylinder(dataLabel, basePosition, height, x, width, depth, seriesNumber, seriesCount, 1.0F, categoryLayout);
                break;
            case 4:
                drawDepthBox(dataLabel, basePosition, height, x, width, depth, seriesNumber, seriesCount, 0.0F, categoryLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the eight corners of a box in its series' depth lane: 0 to 3 on the base at
     * basePosition and 4 to 7 on the top, shifted by height. The loop's first pass fills the left
     * edge (corners 0, 3, 4 and 7), and the second pass the right edge (1, 2, 5 and 6).
     */
    private static void drawDepthBox(DataLabel dataLabel, float basePosition, float height, float x, float width, float depth, int seriesNumber, int seriesCount, float taper, ChartCategoryLayout categoryLayout) {
        float gapDepthSize = depth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8) / 100.0F;
        FloatPoint[] corners = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class), 8));
        float centerX = categoryLayout.getBackWall().getCenterX();
        float bottomX = x;
        // The top starts inset by half its lost width: a taper of 1 keeps it at x, and a taper of
        // 0 puts it at the bar's middle.
        float topX = x + width * (1.0F - taper) / 2.0F;
        float seriesDepth = categoryLayout.getBackWall().getDepth() / seriesCount;
        float middle = seriesCount / 2.0F;
        if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            seriesNumber = seriesCount + 1 - seriesNumber;
        }
        // Same front-half test as computeStackedFacePoints; a reversed title-data axis sends every
        // series to the back half.
        boolean front = seriesNumber <= middle && !categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed();
        // Lane position of the shape's near face. For the front half it is negated, which equals
        // ((middle - number) * lane + gap / 2 + depth) * 2, the value computeStackedFacePoints
        // uses.
        float depthOffset = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth) * 2.0F;
        int leftCorner;
        int rightCorner;
        if (front) {
            depthOffset = -depthOffset;
            leftCorner = 0;
            rightCorner = 1;
        } else {
            leftCorner = 3;
            rightCorner = 2;
        }
        // backOffset 3 writes the first pass's back corner to index 3; after the switch to 1, the
        // second pass writes its back corner to index 2.
        int backOffset = 3;
        FloatPoint projected = FloatPoint.EMPTY.copy();
        for (int k = 0; k < 2; k++) {
            // Left of the centre the left corner of the chosen pair is used, and right of it the
            // right corner, so the span end lands on bottomX.
            if (bottomX <= centerX) {
                float span = 2.0F * (centerX - bottomX);
                projectCorner(categoryLayout, basePosition, span, depthOffset, leftCorner).copyTo(corners[k]);
                float backDepth;
                if (front) {
                    backDepth = depthOffset - depth * 2.0F;
                } else {
                    backDepth = depthOffset + depth * 2.0F;
                }
                projectCorner(categoryLayout, basePosition, span, backDepth, leftCorner).copyTo(corners[k + backOffset]);
            } else {
                float span = 2.0F * (bottomX - centerX);
                projectCorner(categoryLayout, basePosition, span, depthOffset, rightCorner).copyTo(corners[k]);
                float backDepth;
                if (front) {
                    backDepth = depthOffset - depth * 2.0F;
                } else {
                    backDepth = depthOffset + depth * 2.0F;
                }
                projectCorner(categoryLayout, basePosition, span, backDepth, rightCorner).copyTo(corners[k + backOffset]);
            }
            // The top depth starts from the same lane position. With taper 1 it then steps by
            // twice the depth for the back corner, like the base; with any other taper both top
            // corners share one depth, narrowed by insetDepth.
            float topDepth = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth) * 2.0F;
            if (front) {
                topDepth = -topDepth;
            }
            if (topX <= centerX) {
                float span = 2.0F * (centerX - topX);
                // Example: front half, topDepth 240, depth 40 and taper 0; insetDepth gives 200
                // for both top corners, the middle of a base that spans 240 to 160.
                projectCorner(categoryLayout, basePosition, span, insetDepth(topDepth, front, depth, taper), leftCorner).copyTo(projected);
                corners[k + 4].setX(projected.getX());
                corners[k + 4].setY(projected.getY() + height);
                // Only a full-size top steps to its back corner.
                if (taper == 1.0F) {
                    if (front) {
                        topDepth -= depth * 2.0F;
                    } else {
                        topDepth += depth * 2.0F;
                    }
                }
                projectCorner(categoryLayout, basePosition, span, insetDepth(topDepth, front, depth, taper), leftCorner).copyTo(projected);
                corners[k + backOffset + 4].setX(projected.getX());
                corners[k + backOffset + 4].setY(projected.getY() + height);
            } else {
                float span = 2.0F * (topX - centerX);
                projectCorner(categoryLayout, basePosition, span, insetDepth(topDepth, front, depth, taper), rightCorner).copyTo(projected);
                corners[k + 4].setX(projected.getX());
                corners[k + 4].setY(projected.getY() + height);
                if (taper == 1.0F) {
                    if (front) {
                        topDepth -= depth * 2.0F;
                    } else {
                        topDepth += depth * 2.0F;
                    }
                }
                projectCorner(categoryLayout, basePosition, span, insetDepth(topDepth, front, depth, taper), rightCorner).copyTo(projected);
                corners[k + backOffset + 4].setX(projected.getX());
                corners[k + backOffset + 4].setY(projected.getY() + height);
            }
            // Second pass: the back corners go to index k + 1, and both edges advance by the base
            // width and the tapered top width.
            backOffset = 1;
            bottomX += width;
            topX += width * taper;
            depthOffset = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth) * 2.0F;
            if (front) {
                depthOffset = -depthOffset;
            }
        }
        // The corners feed the same outline, face and cap drawing as drawBox.
        drawBoxFaces(categoryLayout, dataLabel, corners, height);
    }

    /**
     * Round body in a series' depth lane. The base ellipse is sampled once per degree around
     * depthCenter, and each sample at angle a also gives the point for 360 - a. The top ellipse
     * repeats this with radii scaled by taper and is raised by height. Both maps end with keys 0
     * through 360 (361 entries), which drawCylinderFaces reads in full.
     */
    private static void drawDepthCylinder(DataLabel dataLabel, float basePosition, float height, float x, float width, float depth, int seriesNumber, int seriesCount, float taper, ChartCategoryLayout categoryLayout) {
        float centerX = categoryLayout.getBackWall().getCenterX();
        GenericDictionary<Integer, FloatPoint> basePoints = new GenericDictionary<>();
        GenericDictionary<Integer, FloatPoint> endPoints = new GenericDictionary<>();
        float middleX = x + width / 2.0F;
        float gapDepthSize = depth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8) / 100.0F;
        float seriesDepth = categoryLayout.getBackWall().getDepth() / seriesCount;
        float middle = seriesCount / 2.0F;
        if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            seriesNumber = seriesCount + 1 - seriesNumber;
        }
        boolean front = seriesNumber <= middle && !categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed();
        // Lane centre: as in drawDepthBox but with half the depth, so the ellipse sits in the
        // middle of the lane. Example with the numbers used there, front half: (50 + 30 + 20) * 2
        // = 200.
        float depthCenter = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth / 2.0F) * 2.0F;
        int leftCorner;
        int rightCorner;
        if (front) {
            depthCenter = -depthCenter;
            leftCorner = 0;
            rightCorner = 1;
        } else {
            leftCorner = 3;
            rightCorner = 2;
        }
        // one sample per degree of the half circle; the other half is mirrored
        for (int angle = 0; angle <= 180; angle++) {
            double radians = angle * 3.141592653589793 / 180.0;
            // Depth offset and horizontal position of the sample. Example: width 40, middle 100
            // and angle 60 give X = 100 + 20 * 0.5 = 110 and a depth offset of depth * 0.866.
            float depthRadius = (float) (depth * MathUtils.sin(radians));
            float pointX = (float) (middleX + width / 2.0F * MathUtils.cos(radians));
            if (pointX <= centerX) {
                float span = 2.0F * (centerX - pointX);
                // Each key is added only once: angle 0 yields keys 360 and 0, and angle 180 yields
                // 180 twice, so the second is skipped.
                if (!basePoints.containsKey(360 - angle)) {
                    basePoints.addItem(Integer.valueOf(360 - angle), projectCorner(categoryLayout, basePosition, span, offsetByAngle(360 - angle, front, depthCenter, depthRadius), leftCorner).copy());
                }
                if (!basePoints.containsKey(angle)) {
                    basePoints.addItem(Integer.valueOf(angle), projectCorner(categoryLayout, basePosition, span, offsetByAngle(angle, front, depthCenter, depthRadius), leftCorner).copy());
                }
            } else {
                float span = 2.0F * (pointX - centerX);
                if (!basePoints.containsKey(360 - angle)) {
                    basePoints.addItem(Integer.valueOf(360 - angle), projectCorner(categoryLayout, basePosition, span, offsetByAngle(360 - angle, front, depthCenter, depthRadius), rightCorner).copy());
                }
                if (!basePoints.containsKey(angle)) {
                    basePoints.addItem(Integer.valueOf(angle), projectCorner(categoryLayout, basePosition, span, offsetByAngle(angle, front, depthCenter, depthRadius), rightCorner).copy());
                }
            }
            // Top ellipse: the same sample with both radii multiplied by taper; a taper of 0
            // collapses it to the centre point.
            float endX = (float) (middleX + width / 2.0F * taper * MathUtils.cos(radians));
            float endRadius = (float) (depth * taper * MathUtils.sin(radians));
            if (endX <= centerX) {
                float span = 2.0F * (centerX - endX);
                if (!endPoints.containsKey(360 - angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, offsetByAngle(360 - angle, front, depthCenter, endRadius), leftCorner).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(360 - angle), point.copy());
                }
                if (!endPoints.containsKey(angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, offsetByAngle(angle, front, depthCenter, endRadius), leftCorner).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(angle), point.copy());
                }
            } else {
                float span = 2.0F * (endX - centerX);
                if (!endPoints.containsKey(360 - angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, offsetByAngle(360 - angle, front, depthCenter, endRadius), rightCorner).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(360 - angle), point.copy());
                }
                if (!endPoints.containsKey(angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, offsetByAngle(angle, front, depthCenter, endRadius), rightCorner).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(angle), point.copy());
                }
            }
        }
        // Both outlines go to the shared face drawing.
        drawCylinderFaces(dataLabel, basePoints, endPoints, height);
    }

    /**
     * Moves along the depth by the sample offset, on the side set by the angle; the front and back
     * halves use opposite signs. Example: centre 200, offset 40, front half: angle 90 gives 160
     * and angle 270 gives 240.
     */
    private static float offsetByAngle(int angle, boolean front, float center, float offset) {
        if (front) {
            if (angle <= 180) {
                return center - offset;
            }
            return center + offset;
        }
        if (angle <= 180) {
            return center + offset;
        }
        return center - offset;
    }

    /**
     * Pulls a depth position inward by depth * (1 - taper): subtracted for the front half and
     * added for the back. A taper of 1 leaves it unchanged.
     */
    private static float insetDepth(float position, boolean front, float depth, float taper) {
        float result;
        if (front) {
            result = position - depth * (1.0F - taper);
        } else {
            result = position + depth * (1.0F - taper);
        }
        return result;
    }

    /**
     * Joins consecutive non-null segments into quads. The first non-null entry seeds previous and
     * the scan resumes after it; a null resets previous, so the next entry only reseeds it.
     * Example: [A, null, B, C] draws only the B to C quad.
     */
    private static void drawSurfaceSegments(ChartCategoryLayout categoryLayout, ResizableList<SurfaceSegment> segments) {
        // With one segment or none there is no pair to join.
        if (segments.size() > 1) {
            FloatPoint[] previous = null;
            int i;
            for (i = 0; i < segments.size(); i++) {
                if (segments.get_Item(i) != null) {
                    previous = segments.get_Item(i).getCorners();
                    i++;
                    break;
                }
            }
            for (int j = i; j < segments.size(); j++) {
                if (segments.get_Item(j) != null) {
                    SurfaceSegment segment = segments.get_Item(j);
                    DataLabel dataLabel = segment.getLabel();
                    FloatPoint[] current = segment.getCorners();
                    drawSurfaceQuad(categoryLayout, dataLabel, previous, current);
                    previous = current;
                } else {
                    previous = null;
                }
            }
        }
    }

    private static void drawSurfaceQuad(ChartCategoryLayout categoryLayout, DataLabel dataLabel, FloatPoint[] previous, FloatPoint[] current) {
        // A null on either end, or a null label, leaves the quad undrawn.
        if (previous != null && current != null && dataLabel != null) {
            GraphicsPath path = new GraphicsPath();
            // Quad from index 0 of each point pair, then index 1, back to the start.
            path.addPolygon(new FloatPoint[]{previous[0], current[0], current[1], previous[1]});
            path.closeFigure();
            float shade = 1.0F;
            // At rotation 0, 180 or 360 the shade comes from the current segment's two Y values.
            // At 90 or 270 it comes from the change in the index-0 Y between segments, and at
            // other angles from the line test below. A darkened face gets 0.6666667 instead of 1.
            if (categoryLayout.getClampedRotationY() != 0 && categoryLayout.getClampedRotationY() != 360 && categoryLayout.getClampedRotationY() != 180) {
                if (categoryLayout.getClampedRotationY() != 90 && categoryLayout.getClampedRotationY() != 270) {
                    // The line test needs distinct X values for the slope and distinct Y values;
                    // otherwise the shade stays 1.
                    if (previous[1].getX() != current[1].getX() && previous[1].getY() != current[1].getY()) {
                        // line through the back edges; the face is darkened when the front point lies on the far side of it
                        float origin = 0.0F;
                        // Y values are negated (origin minus Y) before the line is fitted.
                        // Example: previous (0, 10) and current (10, 0) at index 1 give slope 1
                        // and intercept -10. A current index-0 point (10, -5) has pointY 5 against
                        // lineY 0, so at rotation 30 the face is darkened.
                        float slope = (origin - previous[1].getY() - (origin - current[1].getY())) / (previous[1].getX() - current[1].getX());
                        float intercept = origin - current[1].getY() - slope * current[1].getX();
                        float pointY = origin - current[0].getY();
                        float lineY = slope * current[0].getX() + intercept;
                        if (categoryLayout.getClampedRotationY() > 0 && categoryLayout.getClampedRotationY() < 90 || categoryLayout.getClampedRotationY() > 270 && categoryLayout.getClampedRotationY() < 360) {
                            if (pointY > lineY) {
                                shade = 0.6666667F;
                            }
                        } else if (categoryLayout.getClampedRotationY() > 90 && categoryLayout.getClampedRotationY() < 270 && pointY < lineY) {
                            shade = 0.6666667F;
                        }
                    }
                } else if (!(current[0].getY() > previous[0].getY())) {
                    shade = 0.6666667F;
                }
            } else if (current[1].getY() > current[0].getY()) {
                if (categoryLayout.getClampedRotationY() == 0 || categoryLayout.getClampedRotationY() == 360) {
                    shade = 0.6666667F;
                }
            } else if (categoryLayout.getClampedRotationY() != 0 && categoryLayout.getClampedRotationY() != 360) {
                shade = 0.6666667F;
            }
            // Fills first, then outlines the four edges on top.
            dataLabel.shadePath(path, shade);
            dataLabel.drawLine(previous[0].copy(), current[0].copy());
            dataLabel.drawLine(current[0].copy(), current[1].copy());
            dataLabel.drawLine(current[1].copy(), previous[1].copy());
            dataLabel.drawLine(previous[1].copy(), previous[0].copy());
        }
    }

    /**
     * Label anchor for a shape in a depth lane, using the same lane arithmetic as
     * computeStackedFacePoints. The rotation octant sets how far along the width the point sits
     * and how far it is pulled in from the lane's near face (none, half or the full depth). The
     * height is moved by labelOffset according to isBelowOrigin before projection.
     */
    private static FloatPoint computeSliceLabelPointPlaceholder(float basePosition, float height, float x, float width, float depth, int seriesNumber, int seriesCount, boolean isBelowOrigin, ChartCategoryLayout categoryLayout) {
        int octant = categoryLayout.getClampedRotationY() / 45;
        float xOffset = 0.0F;
        float depthInset = 0.0F;
        switch (octant) {
            case 0:
            case 8:
                xOffset = width / 2.0F;
                break;
            // Octants 1 and 2: right end of the bar, at the middle of its depth.
            case 1:
                xOffset = width;
                depthInset = depth / 2.0F;
                break;
            case 2:
                xOffset = width;
                depthInset = depth / 2.0F;
                break;
            // Octants 3 and 4: middle of the bar, at the lane's far face.
            case 3:
                xOffset = width / 2.0F;
                depthInset = depth;
                break;
            case 4:
                xOffset = width / 2.0F;
                depthInset = depth;
                break;
            case 5:
                xOffset = 0.0F;
                depthInset = depth / 2.0F;
                break;
            case 6:
                xOffset = 0.0F;
                depthInset = depth / 2.0F;
                break;
            case 7:
                xOffset = width / 2.0F;
                break;
            default:
                break;
        }
        float centerX = categoryLayout.getBackWall().getCenterX();
        float pointX = x + xOffset;
        // The same offset from DataLabelMetrics as the other anchors, added or subtracted by
        // isBelowOrigin.
        float labelOffset = DataLabelMetrics.labelOffset;
        float labelY;
        if (isBelowOrigin) {
            labelY = height - labelOffset;
        } else {
            labelY = height + labelOffset;
        }
        FloatPoint result = new FloatPoint();
        float gapDepthSize = depth * Operators.convertValue(categoryLayout.getChart().getPlotArea().getChartGroups().getGroup(0).getGroupSettings().getGapDepth(), 8) / 100.0F;
        float seriesDepth = categoryLayout.getBackWall().getDepth() / seriesCount;
        float middle = seriesCount / 2.0F;
        if (categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            seriesNumber = seriesCount + 1 - seriesNumber;
        }
        if (seriesNumber <= middle && !categoryLayout.getTitleData().getAxisModel().isPlotOrderReversed()) {
            // Example for a front-half series: lane 100, middle 1.5, series 1, gap size 60, depth
            // 40 and octant 1 (inset 20) give (50 + 30 + 40 - 20) * 2 = 200, the lane middle.
            float depthOffset = ((middle - seriesNumber) * seriesDepth + gapDepthSize / 2.0F + depth - depthInset) * 2.0F;
            if (pointX <= centerX) {
                projectCorner(categoryLayout, basePosition + labelY, 2.0F * (centerX - pointX), depthOffset, 0).copyTo(result);
            } else {
                projectCorner(categoryLayout, basePosition + labelY, 2.0F * (pointX - centerX), depthOffset, 1).copyTo(result);
            }
        } else {
            float depthOffset = ((seriesNumber - middle) * seriesDepth - gapDepthSize / 2.0F - depth + depthInset) * 2.0F;
            if (pointX <= centerX) {
                projectCorner(categoryLayout, basePosition + labelY, 2.0F * (centerX - pointX), depthOffset, 3).copyTo(result);
            } else {
                projectCorner(categoryLayout, basePosition + labelY, 2.0F * (pointX - centerX), depthOffset, 2).copyTo(result);
            }
        }
        return result;
    }

    /**
     * Returns the top scale for a tapered shape that is not stacked: this label's distance from
     * the crossing value against the largest such distance on the same side. Example: crossesAt 0,
     * largest positive distance 80 and position 20 give (80 - 20) / 80 = 0.75. If no point lies on
     * that side, the result is 1.
     */
    static double computeTaperRatio(DataLabel dataLabel, ChartCategoryLayout categoryLayout) {
        double positiveMax = 0.0;
        double negativeMax = 0.0;
        double crossesAt = categoryLayout.getPrimaryValueAxisData().getCrossesAt();
        ResizableList<ChartSeries> allSeries = categoryLayout.getAllSeries();
        // i runs over the length of the label's own series and indexes every other series at i, so
        // each series needs at least that many labels.
        for (int i = 0; i < dataLabel.getSeries().getDataLabels().size(); i++) {
            for (int j = 0; j < allSeries.size(); j++) {
                DataLabel other = allSeries.get_Item(j).getDataLabels().get_Item(i);
                // Null labels are passed over; values equal to crossesAt count toward neither
                // side.
                if (other != null) {
                    double value = other.getValue();
                    if (value > crossesAt && positiveMax < value - crossesAt) {
                        positiveMax = value - crossesAt;
                    }
                    if (value < crossesAt && negativeMax < crossesAt - value) {
                        negativeMax = crossesAt - value;
                    }
                }
            }
        }
        double position = categoryLayout.getPrimaryValueAxisData().toAxisPosition(dataLabel.getValue());
        // The side is chosen from the raw value, but the distance uses its position from
        // toAxisPosition.
        if (dataLabel.getValue() >= crossesAt) {
            return positiveMax == 0.0 ? 1.0 : (positiveMax - (position - crossesAt)) / positiveMax;
        }
        return negativeMax == 0.0 ? 1.0 : (negativeMax - (crossesAt - position)) / negativeMax;
    }

    /**
     * Fills the two holders with the sum of the positive values and the sum of the negative values
     * at one point index over all series; zeros add to neither. Example: 30, -10, 20 and 0 give 50
     * and -10. Every series needs a non-null label at that index.
     */
    static void computeStackSums(ResizableList<ChartSeries> seriesList, int pointIndex, double[] positiveSum, double[] negativeSum) {
        positiveSum[0] = 0.0;
        negativeSum[0] = 0.0;
        for (int i = 0; i < seriesList.size(); i++) {
            double value = seriesList.get_Item(i).getDataLabels().get_Item(pointIndex).getValue();
            if (value > 0.0) {
                positiveSum[0] += value;
            }
            if (value < 0.0) {
                negativeSum[0] += value;
            }
        }
    }

    /**
     * Largest positive stack and most negative stack over all point indexes below
     * getMaxPointCount, each found with computeStackSums. Example: point sums (50, -10) and (70,
     * -5) give 70 and -10. Both start at 0, so with no positive values the maximum stays 0.
     */
    static void computeMaxStackSums(ResizableList<ChartSeries> seriesList, int pointIndex, double[] positiveMax, double[] negativeMin, ChartCategoryLayout categoryLayout) {
        positiveMax[0] = 0.0;
        negativeMin[0] = 0.0;
        int pointCount = ChartCategoryLayout.getMaxPointCount(seriesList);
        for (int i = 0; i < pointCount; i++) {
            double[] positiveHolder = {0.0};
            double[] negativeHolder = {0.0};
            computeStackSums(seriesList, i, positiveHolder, negativeHolder);
            double positiveSum = positiveHolder[0];
            double negativeSum = negativeHolder[0];
            if (positiveSum > positiveMax[0]) {
                positiveMax[0] = positiveSum;
            }
            if (negativeSum < negativeMin[0]) {
                negativeMin[0] = negativeSum;
            }
        }
    }

    /**
     * Box for a single bar: base corners 0 to 3 at depth * bottomScale and top corners 4 to 7 at
     * depth * topScale, raised by height. Each end is inset by half its lost width, and each pass
     * advances by the scaled width, so a topScale of 0 shrinks the top to one point over the bar's
     * middle.
     */
    private static void drawBox(DataLabel dataLabel, ChartCategoryLayout categoryLayout, float x, float width, float depth, float basePosition, float height, float topScale, float bottomScale) {
        // Eight corner slots, filled through the projections below.
        FloatPoint[] corners = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class), 8));
        float centerX = categoryLayout.getBackWall().getCenterX();
        int backOffset = 3;
        FloatPoint projected = FloatPoint.EMPTY.copy();
        float topX = x + width * (1.0F - topScale) / 2.0F;
        float bottomX = x + width * (1.0F - bottomScale) / 2.0F;
        for (int k = 0; k < 2; k++) {
            // Left of the centre, the projected footprint's left corners 0 and 3 land on bottomX;
            // right of it, corners 1 and 2 do.
            if (bottomX <= centerX) {
                float span = 2.0F * (centerX - bottomX);
                projectCorner(categoryLayout, basePosition, span, depth * bottomScale, 0).copyTo(corners[k]);
                projectCorner(categoryLayout, basePosition, span, depth * bottomScale, 3).copyTo(corners[k + backOffset]);
            } else {
                float span = 2.0F * (bottomX - centerX);
                projectCorner(categoryLayout, basePosition, span, depth * bottomScale, 1).copyTo(corners[k]);
                projectCorner(categoryLayout, basePosition, span, depth * bottomScale, 2).copyTo(corners[k + backOffset]);
            }
            if (topX <= centerX) {
                float span = 2.0F * (centerX - topX);
                projectCorner(categoryLayout, basePosition, span, depth * topScale, 0).copyTo(projected);
                corners[k + 4].setX(projected.getX());
                corners[k + 4].setY(projected.getY() + height);
                projectCorner(categoryLayout, basePosition, span, depth * topScale, 3).copyTo(projected);
                corners[k + backOffset + 4].setX(projected.getX());
                corners[k + backOffset + 4].setY(projected.getY() + height);
            } else {
                float span = 2.0F * (topX - centerX);
                projectCorner(categoryLayout, basePosition, span, depth * topScale, 1).copyTo(projected);
                corners[k + 4].setX(projected.getX());
                corners[k + 4].setY(projected.getY() + height);
                projectCorner(categoryLayout, basePosition, span, depth * topScale, 2).copyTo(projected);
                corners[k + backOffset + 4].setX(projected.getX());
                corners[k + backOffset + 4].setY(projected.getY() + height);
            }
            backOffset = 1;
            bottomX += width * bottomScale;
            topX += width * topScale;
        }
        drawBoxFaces(categoryLayout, dataLabel, corners, height);
    }

    /**
     * Draws the box outline, then fills the face chosen by the rotation with fillPath and shades
     * its neighbour at 0.5. It then caps one end according to rotationX: 0.6666667 above 0,
     * 0.33333334 below 0, and no cap at exactly 0. A zero height draws only the base outline and a
     * base cap.
     */
    private static void drawBoxFaces(ChartCategoryLayout categoryLayout, DataLabel dataLabel, FloatPoint[] corners, float height) {
        new GraphicsPath().addPolygon(corners);
        // Base outline: edges 0 to 1, 1 to 2, 2 to 3 and 3 to 0.
        dataLabel.drawLine(corners[0].copy(), corners[1].copy());
        dataLabel.drawLine(corners[1].copy(), corners[2].copy());
        dataLabel.drawLine(corners[2].copy(), corners[3].copy());
        dataLabel.drawLine(corners[0].copy(), corners[3].copy());
        // The top outline and the four vertical edges are drawn only for a non-zero height.
        if (height != 0.0F) {
            dataLabel.drawLine(corners[4].copy(), corners[5].copy());
            dataLabel.drawLine(corners[5].copy(), corners[6].copy());
            dataLabel.drawLine(corners[6].copy(), corners[7].copy());
            dataLabel.drawLine(corners[4].copy(), corners[7].copy());
            dataLabel.drawLine(corners[0].copy(), corners[4].copy());
            dataLabel.drawLine(corners[1].copy(), corners[5].copy());
            dataLabel.drawLine(corners[2].copy(), corners[6].copy());
            dataLabel.drawLine(corners[3].copy(), corners[7].copy());
        }
        if (height != 0.0F) {
            // the two visible side faces depend on the rotation around the vertical axis
            if (categoryLayout.getClampedRotationY() > 45 && categoryLayout.getClampedRotationY() != 360) {
                // Each 45-degree band names the filled face first and the shaded neighbour second;
                // for example, (45, 90] fills 1-2-6-5 and shades 0-1-5-4.
                if (categoryLayout.getClampedRotationY() > 45 && categoryLayout.getClampedRotationY() <= 90) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[1], corners[2], corners[6], corners[5]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[5], corners[4]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 90 && categoryLayout.getClampedRotationY() <= 135) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[1], corners[2], corners[6], corners[5]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[2], corners[3], corners[7], corners[6]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 135 && categoryLayout.getClampedRotationY() <= 180) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[2], corners[3], corners[7], corners[6]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[1], corners[2], corners[6], corners[5]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 180 && categoryLayout.getClampedRotationY() <= 225) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[2], corners[3], corners[7], corners[6]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[3], corners[0], corners[4], corners[7]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 225 && categoryLayout.getClampedRotationY() <= 270) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[3], corners[0], corners[4], corners[7]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[2], corners[3], corners[7], corners[6]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 270 && categoryLayout.getClampedRotationY() <= 315) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[3], corners[0], corners[4], corners[7]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[5], corners[4]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                } else if (categoryLayout.getClampedRotationY() > 315 && categoryLayout.getClampedRotationY() < 360) {
                    GraphicsPath sideFace = new GraphicsPath();
                    sideFace.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[5], corners[4]});
                    dataLabel.fillPath(sideFace);
                    GraphicsPath otherFace = new GraphicsPath();
                    otherFace.addPolygon(new FloatPoint[]{corners[3], corners[0], corners[4], corners[7]});
                    dataLabel.shadePath(otherFace, 0.5F);
                    dataLabel.drawPath(sideFace);
                    dataLabel.drawPath(otherFace);
                }
            } else {
                // Rotation of 45 or less, or exactly 360: fills 0-1-5-4 and shades 1-2-6-5.
                GraphicsPath sideFace = new GraphicsPath();
                sideFace.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[5], corners[4]});
                dataLabel.fillPath(sideFace);
                GraphicsPath otherFace = new GraphicsPath();
                otherFace.addPolygon(new FloatPoint[]{corners[1], corners[2], corners[6], corners[5]});
                dataLabel.shadePath(otherFace, 0.5F);
                dataLabel.drawPath(sideFace);
                dataLabel.drawPath(otherFace);
            }
            if (categoryLayout.getRotationX() > 0) {
                // With rotationX above 0, a height at or below 0 caps top corners 4 to 7 and a
                // positive height caps base corners 0 to 3; below 0 the choice swaps.
                if (height <= 0.0F) {
                    GraphicsPath cap = new GraphicsPath();
                    cap.addPolygon(new FloatPoint[]{corners[4], corners[5], corners[6], corners[7]});
                    dataLabel.shadePath(cap, 0.6666667F);
                    dataLabel.drawPath(cap);
                } else {
                    GraphicsPath cap = new GraphicsPath();
                    cap.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[2], corners[3]});
                    dataLabel.shadePath(cap, 0.6666667F);
                    dataLabel.drawPath(cap);
                }
            } else if (categoryLayout.getRotationX() < 0) {
                if (height <= 0.0F) {
                    GraphicsPath cap = new GraphicsPath();
                    cap.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[2], corners[3]});
                    dataLabel.shadePath(cap, 0.33333334F);
                    dataLabel.drawPath(cap);
                } else {
                    GraphicsPath cap = new GraphicsPath();
                    cap.addPolygon(new FloatPoint[]{corners[4], corners[5], corners[6], corners[7]});
                    dataLabel.shadePath(cap, 0.33333334F);
                    dataLabel.drawPath(cap);
                }
            }
        } else {
            // Zero height: a single cap on the base, shaded 0.6666667 for rotationX above 0 and
            // 0.33333334 otherwise, including 0.
            GraphicsPath cap = new GraphicsPath();
            cap.addPolygon(new FloatPoint[]{corners[0], corners[1], corners[2], corners[3]});
            if (categoryLayout.getRotationX() > 0) {
                dataLabel.shadePath(cap, 0.6666667F);
            } else {
                dataLabel.shadePath(cap, 0.33333334F);
            }
            dataLabel.drawPath(cap);
        }
    }

    /**
     * Round body for a single bar. Both ellipses are centred on the bar's middle, with the base
     * radii scaled by bottomScale, the top radii by topScale, and the top raised by height. Keys
     * run 0 to 360 as in drawDepthCylinder. Samples under key 360 - angle use corner 0 or 1 and
     * those under key angle use 3 or 2, which places the two halves on opposite depth sides.
     */
    private static void drawCylinder(DataLabel dataLabel, ChartCategoryLayout categoryLayout, float x, float width, float depth, float basePosition, float height, float topScale, float bottomScale) {
        float centerX = categoryLayout.getBackWall().getCenterX();
        GenericDictionary<Integer, FloatPoint> basePoints = new GenericDictionary<>();
        GenericDictionary<Integer, FloatPoint> endPoints = new GenericDictionary<>();
        float middleX = x + width / 2.0F;
        for (int angle = 0; angle <= 180; angle++) {
            double radians = angle * 3.141592653589793 / 180.0;
            float depthRadius = (float) (depth * MathUtils.sin(radians));
            // Example: middle 100, width 40, bottomScale 0.5 and angle 0 give X = 100 + 10 = 110.
            float pointX = (float) (middleX + width * bottomScale / 2.0F * MathUtils.cos(radians));
            if (pointX <= centerX) {
                float span = 2.0F * (centerX - pointX);
                if (!basePoints.containsKey(360 - angle)) {
                    basePoints.addItem(Integer.valueOf(360 - angle), projectCorner(categoryLayout, basePosition, span, depthRadius * bottomScale, 0).copy());
                }
                if (!basePoints.containsKey(angle)) {
                    basePoints.addItem(Integer.valueOf(angle), projectCorner(categoryLayout, basePosition, span, depthRadius * bottomScale, 3).copy());
                }
            } else {
                float span = 2.0F * (pointX - centerX);
                if (!basePoints.containsKey(360 - angle)) {
                    basePoints.addItem(Integer.valueOf(360 - angle), projectCorner(categoryLayout, basePosition, span, depthRadius * bottomScale, 1).copy());
                }
                if (!basePoints.containsKey(angle)) {
                    basePoints.addItem(Integer.valueOf(angle), projectCorner(categoryLayout, basePosition, span, depthRadius * bottomScale, 2).copy());
                }
            }
            float endX = (float) (middleX + width * topScale / 2.0F * MathUtils.cos(radians));
            if (endX <= centerX) {
                float span = 2.0F * (centerX - endX);
                if (!endPoints.containsKey(360 - angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, depthRadius * topScale, 0).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(360 - angle), point.copy());
                }
                if (!endPoints.containsKey(angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, depthRadius * topScale, 3).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(angle), point.copy());
                }
            } else {
                float span = 2.0F * (endX - centerX);
                if (!endPoints.containsKey(360 - angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, depthRadius * topScale, 1).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(360 - angle), point.copy());
                }
                if (!endPoints.containsKey(angle)) {
                    FloatPoint point = projectCorner(categoryLayout, basePosition, span, depthRadius * topScale, 2).copy();
                    point.setY(point.getY() + height);
                    endPoints.addItem(Integer.valueOf(angle), point.copy());
                }
            }
        }
        drawCylinderFaces(dataLabel, basePoints, endPoints, height);
    }

    /**
     * Paints a round body from its two outlines. The leftmost and rightmost points of each outline
     * bound the visible side, which is shaded in strips from 180 + rotation to 360 + rotation
     * degrees. One end cap and the arc of the other end are then chosen by rotationX and the sign
     * of height, followed by two straight side lines. Both maps must hold every key from 0 to 360.
     */
    private static void drawCylinderFaces(DataLabel dataLabel,
            GenericDictionary<Integer, FloatPoint> basePoints,
            GenericDictionary<Integer, FloatPoint> endPoints,
            float height) {
        // Rotation and layout come from the label's own series.
        ChartCategoryLayout categoryLayout = dataLabel.getSeries().getCategoryLayout();
        int rotation = categoryLayout.getClampedRotationY();
        FloatPoint baseRight = new FloatPoint();
        FloatPoint baseLeft = new FloatPoint();
        int baseRightKey = 0;
        int baseLeftKey = 0;
        FloatPoint[] baseRightHolder = {baseRight};
        FloatPoint[] baseLeftHolder = {baseLeft};
        int[] baseRightKeyHolder = {baseRightKey};
        int[] baseLeftKeyHolder = {baseLeftKey};
        // The extreme points and their keys come back through one-element arrays and are copied
        // into the locals; the base keys later bound the arc drawn by drawArc.
        findHorizontalExtremes(basePoints, baseRightHolder, baseLeftHolder, baseRightKeyHolder, baseLeftKeyHolder);
        baseRightHolder[0].copyTo(baseRight);
        baseLeftHolder[0].copyTo(baseLeft);
        int rightKey = baseRightKeyHolder[0];
        int leftKey = baseLeftKeyHolder[0];
        FloatPoint endRight = new FloatPoint();
        FloatPoint endLeft = new FloatPoint();
        int endRightKey = 0;
        int endLeftKey = 0;
        FloatPoint[] endRightHolder = {endRight};
        FloatPoint[] endLeftHolder = {endLeft};
        int[] endRightKeyHolder = {endRightKey};
        int[] endLeftKeyHolder = {endLeftKey};
        findHorizontalExtremes(endPoints, endRightHolder, endLeftHolder, endRightKeyHolder, endLeftKeyHolder);
        endRightHolder[0].copyTo(endRight);
        endLeftHolder[0].copyTo(endLeft);
        int unusedEndRightKey = endRightKeyHolder[0];
        int unusedEndLeftKey = endLeftKeyHolder[0];
        // A zero height has no side to shade.
        if (height != 0.0F) {
            // the visible half of the mantle is filled in strips with a shade that depends on the angle
            int startAngle = 180;
            int endAngle = 360;
            float shade = 0.5F;
            // Strips are normally 7.5 degrees wide; each loop step adds the strip's span to the
            // angle.
            float step = 7.5F;
            float span;
            for (float angle = startAngle + rotation; angle <= endAngle + rotation; angle = angle + (span - step) + step) {
                // The start key is the angle wrapped by 360 and converted to an int.
                int startKey = Operators.convertToInt(angle % 360.0F, 13);
                FloatPoint baseStart = basePoints.get_Item(startKey).copy();
                FloatPoint endStart = endPoints.get_Item(startKey).copy();
                // The first strip starts exactly at the left extremes instead of at the sampled
                // key.
                if (angle == startAngle + rotation) {
                    baseLeft.copyTo(baseStart);
                    endLeft.copyTo(endStart);
                }
                span = step;
                // At the listed offsets of the angle past 180, some only for certain rotations,
                // the strip doubles to 15 degrees.
                if (angle - startAngle == 45.0F && rotation <= 30 || angle - startAngle == 135.0F && rotation > 30 || angle - startAngle == 90.0F
                        || angle - startAngle == 180.0F || angle - startAngle == 225.0F && rotation > 120 || angle - startAngle == 270.0F
                        || angle - startAngle == 315.0F && rotation > 210 || angle - startAngle == 360.0F
                        || angle - startAngle == 405.0F && rotation > 300 || angle - startAngle == 450.0F) {
                    span = 2.0F * step;
                }
                // The first strip is shortened so that later strips start on multiples of 7.5.
                // Example: rotation 20 gives a span of 7.5 - 5 = 2.5, so the second strip starts
                // at 202.5.
                if (angle == startAngle + rotation) {
                    span = step - rotation % step;
                }
                // The stop key is clamped to the end angle and wrapped into 0..359; a strip
                // reaching the end finishes on the right extremes.
                int stopKey = angle + span > endAngle + rotation ? (endAngle + rotation) % 360
                        : Operators.convertToInt(Float.valueOf((angle + span) % 360.0F), 13);
                FloatPoint baseStop = basePoints.get_Item(stopKey).copy();
                FloatPoint endStop = endPoints.get_Item(stopKey).copy();
                if (angle + span >= endAngle + rotation) {
                    baseRight.copyTo(baseStop);
                    endRight.copyTo(endStop);
                }
                GraphicsPath strip = new GraphicsPath();
                FloatPoint[] baseArc = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class),
                        Operators.convertToInt(Float.valueOf(span), 13) + 1));
                int baseIndex = 0;
                for (int key = Operators.convertToInt(angle, 13); key
                        <= Operators.convertToInt(angle, 13) + Operators.convertToInt(span, 13); key++) {
                    basePoints.get_Item(key % 360).copyTo(baseArc[baseIndex]);
                    baseIndex++;
                }
                // Closed strip: along the base chord, up to the top, back along the top chord and
                // down again.
                strip.addLine(baseStart.copy(), baseStop.copy());
                strip.addLine(baseStop.copy(), endStop.copy());
                FloatPoint[] endArc = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class),
                        Operators.convertToInt(Float.valueOf(span), 13) + 1));
                int endIndex = 0;
                for (int key = Operators.convertToInt(angle, 13) + Operators.convertToInt(span, 13); key
                        >= Operators.convertToInt(angle, 13); key--) {
                    endPoints.get_Item(key % 360).copyTo(endArc[endIndex]);
                    endIndex++;
                }
                strip.addLine(endStop.copy(), endStart.copy());
                strip.addLine(endStart.copy(), baseStart.copy());
                // The shade ramps up and then down with the strip's offset, and the peak band
                // shifts with the rotation range. Example at rotation 0: offset 0 gives 0.75 and
                // offset 45 gives 1.125 - 0.125 = 1.0, which the step below turns into 0.98888889.
                if (rotation >= 0 && rotation <= 30) {
                    if (angle - startAngle < 45.0F) {
                        shade = 0.75F + 0.5F * ((angle - startAngle) / 90.0F);
                    } else {
                        shade = 1.125F - 0.5F * ((angle - startAngle) / 180.0F);
                    }
                } else if (rotation > 30 && rotation <= 120) {
                    if (angle - startAngle < 135.0F) {
                        shade = 0.625F + 0.5F * ((angle - startAngle) / 180.0F);
                    } else {
                        shade = 1.375F - 0.5F * ((angle - startAngle) / 180.0F);
                    }
                } else if (rotation > 120 && rotation <= 210) {
                    if (angle - startAngle < 225.0F) {
                        shade = 0.625F + 0.5F * ((angle - startAngle - 90.0F) / 180.0F);
                    } else {
                        shade = 1.375F - 0.5F * ((angle - startAngle - 90.0F) / 180.0F);
                    }
                } else if (rotation > 210 && rotation <= 300) {
                    if (angle - startAngle < 315.0F) {
                        shade = 0.625F + 0.5F * ((angle - startAngle - 180.0F) / 180.0F);
                    } else {
                        shade = 1.375F - 0.5F * ((angle - startAngle - 180.0F) / 180.0F);
                    }
                } else if (rotation > 300 && rotation <= 360) {
                    if (angle - startAngle < 405.0F) {
                        shade = 0.625F + 0.5F * ((angle - startAngle - 270.0F) / 180.0F);
                    } else {
                        shade = 1.375F - 0.5F * ((angle - startAngle - 270.0F) / 180.0F);
                    }
                }
                // A shade of exactly 1 is lowered by 0.011111111.
                if (shade == 1.0F) {
                    shade -= 0.011111111F;
                }
                dataLabel.shadePath(strip, shade);
            }
        }
        GraphicsPath basePath = new GraphicsPath();
        GraphicsPath endPath = new GraphicsPath();
        // The outlines are sized from the base map and filled for keys 0 to 360, so both maps must
        // hold exactly 361 entries.
        FloatPoint[] baseOutline = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class),
                basePoints.size()));
        FloatPoint[] endOutline = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class),
                basePoints.size()));
        // Every key from 0 to 360 is read from both maps.
        for (int key = 0; key <= 360; key++) {
            basePoints.get_Item(key).copyTo(baseOutline[key]);
            endPoints.get_Item(key).copyTo(endOutline[key]);
        }
        basePath.addLines(baseOutline);
        endPath.addLines(endOutline);
        // With rotationX above 0, a negative height shades the top outline at 0.7 and draws the
        // base arc between the extreme keys; a positive height does the reverse; a zero height
        // shades only the base. Below 0 the roles swap and the shade is 0.33333334.
        if (categoryLayout.getRotationX() > 0) {
            if (height < 0.0F) {
                dataLabel.shadePath(endPath, 0.7F);
                dataLabel.drawPath(endPath);
                drawArc(dataLabel, rightKey, leftKey, basePoints);
            } else if (height > 0.0F) {
                dataLabel.shadePath(basePath, 0.7F);
                dataLabel.drawPath(basePath);
                drawArc(dataLabel, rightKey, leftKey, endPoints);
            } else {
                dataLabel.shadePath(basePath, 0.7F);
                dataLabel.drawPath(basePath);
            }
        } else if (categoryLayout.getRotationX() < 0) {
            if (height < 0.0F) {
                dataLabel.shadePath(basePath, 0.33333334F);
                dataLabel.drawPath(basePath);
                drawArc(dataLabel, rightKey, leftKey, endPoints);
            } else if (height > 0.0F) {
                dataLabel.shadePath(endPath, 0.33333334F);
                dataLabel.drawPath(endPath);
                drawArc(dataLabel, rightKey, leftKey, basePoints);
            } else {
                dataLabel.shadePath(basePath, 0.33333334F);
                dataLabel.drawPath(basePath);
            }
        } else {
            // At rotationX 0 only two straight lines are drawn, across the base and across the
            // top, between their extremes.
            GraphicsPath edges = new GraphicsPath();
            edges.addLine(baseLeft.getX(), baseLeft.getY(), baseRight.getX(), baseRight.getY());
            edges.addLine(endLeft.getX(), endLeft.getY(), endRight.getX(), endRight.getY());
            dataLabel.drawPath(edges);
        }
        // Side silhouettes join the left extremes and the right extremes; startFigure keeps the
        // two lines separate.
        if (height != 0.0F) {
            GraphicsPath silhouette = new GraphicsPath();
            silhouette.startFigure();
            silhouette.addLine(baseLeft.getX(), baseLeft.getY(), endLeft.getX(), endLeft.getY());
            silhouette.startFigure();
            silhouette.addLine(baseRight.getX(), baseRight.getY(), endRight.getX(), endRight.getY());
            dataLabel.drawPath(silhouette);
        }
    }

    /**
     * Finds the points with the largest and the smallest X, and their keys. FloatPoint.EMPTY marks
     * a result not yet set, so the first entry fills both, and a stored point equal to EMPTY is
     * replaced by the next entry. On ties the earlier entry in iteration order is kept, since only
     * a strictly larger or smaller X replaces it.
     */
    private static void findHorizontalExtremes(GenericDictionary<Integer, FloatPoint> points,
            FloatPoint[] rightmost,
            FloatPoint[] leftmost, int[] rightKey, int[] leftKey) {
        FloatPoint.EMPTY.copyTo(rightmost[0]);
        FloatPoint.EMPTY.copyTo(leftmost[0]);
        rightKey[0] = 0;
        leftKey[0] = 0;
        Iterator iterator = points.entryIterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair) iterator.next();
                // The rightmost point is replaced on a strictly larger X, or while it is still
                // unset.
                if (FloatPoint.areEqual(rightmost[0], FloatPoint.EMPTY)
                        || ((FloatPoint) entry.getValue()).getX() > rightmost[0].getX()) {
                    ((FloatPoint) entry.getValue()).copyTo(rightmost[0]);
                    rightKey[0] = (Integer) entry.getKey();
                }
                if (!FloatPoint.areEqual(leftmost[0], FloatPoint.EMPTY)
                        && !(((FloatPoint) entry.getValue()).getX() < leftmost[0].getX())) {
                    continue;
                }
                ((FloatPoint) entry.getValue()).copyTo(leftmost[0]);
                leftKey[0] = (Integer) entry.getKey();
            }
        } finally {
            // The iterator is disposed in finally when it implements Disposable, even if the scan
            // throws.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Draws the outline from startKey to endKey in increasing key order. When the start is past
     * the end the range wraps: start 350 and end 10 become 350 to 370, 21 points read with key %
     * 360. The callers pass the right extreme as endKey and the left as startKey.
     */
    static void drawArc(DataLabel dataLabel, int endKey, int startKey, GenericDictionary<Integer, FloatPoint> points) {
        if (startKey > endKey) {
            endKey += 360;
        }
        // The array length is the inclusive key count, endKey - startKey + 1.
        FloatPoint[] arc = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(Operators.typeOf(FloatPoint.class),
                (int) MathUtils.abs(endKey - startKey + 1)));
        int index = 0;
        for (int key = startKey; key <= endKey; key++) {
            points.get_Item(key % 360).copyTo(arc[index]);
            index++;
        }
        GraphicsPath path = new GraphicsPath();
        path.addLines(arc);
        dataLabel.drawPath(path);
    }

    public void cloneTo(SeriesLabelLayout other) {
    }

    /**
     * New instance passed through cloneTo; the class has no fields to carry over.
     */
    public SeriesLabelLayout cloneInstance() {
        SeriesLabelLayout copy = new SeriesLabelLayout();
        cloneTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return cloneInstance();
    }

    private boolean equalsCore(SeriesLabelLayout other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and objects of other types are unequal, and the same reference is equal without
        // further checks; otherwise equalsCore decides.
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SeriesLabelLayout)) {
            return false;
        }
        return equalsCore((SeriesLabelLayout) obj);
    }

    /**
     * Same result as clone().
     */
    @Override
    public Object Clone() {
        return cloneInstance();
    }

    /**
     * A ribbon point: its label and the two depth-edge points from computeStackedFacePoints.
     * drawSurfaceSegments joins consecutive entries into quads and draws each quad with the later
     * entry's label.
     */
    private static class SurfaceSegment {
        private DataLabel label;
        private FloatPoint[] corners;

        public SurfaceSegment(DataLabel label, FloatPoint[] corners) {
            this.label = label;
            this.corners = corners;
        }

        public DataLabel getLabel() {
            return label;
        }

        public FloatPoint[] getCorners() {
            return corners;
        }
    }

    /**
     * One stacked segment waiting to be drawn: x is the start along the category direction, y the
     * start along the value direction, length the signed extent, and value the stack base passed
     * to layoutBar3DLabel. computeSeriesSegment orders these by y + length.
     */
    private static class AngleValueAdapter {
        private DataLabel label;
        private float x;
        private float y;
        private float length;
        private double value;

        public AngleValueAdapter(DataLabel label, float x, float y, float length, double value) {
            this.label = label;
            this.x = x;
            this.y = y;
            this.length = length;
            this.value = value;
        }

        public DataLabel label() {
            return label;
        }

        public float x() {
            return x;
        }

        public float y() {
            return y;
        }

        public float length() {
            return length;
        }

        public double value() {
            return value;
        }
    }
}

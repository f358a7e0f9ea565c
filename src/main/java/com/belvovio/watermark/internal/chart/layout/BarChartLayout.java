/*
 * Lays out and draws the bars of a 3D bar chart on the chart's back wall, then places their data
 * labels. Each entry point sizes the category slots and the bar width from the wall and from the
 * gap width of chart group 0. When the category axis type is 2 it hands off to a date-axis
 * variant. It then walks every category and series and turns each visible point's value into a
 * signed length on the wall. Side-by-side bars are drawn as they are met; stack-style and percent
 * bars are first ordered per category by insertSegment and drawn afterwards. renderBarShape picks
 * renderBox or renderCylinder and their end scales, and both build outlines from
 * BarGeometry.createCorner and paint through the DataLabel, while label anchors are queued and
 * handed to applyLabels last.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Has only static methods and no fields. Every list it fills is created inside a call, so separate
 * calls share nothing except the layout context they are given.
 */
class BarChartLayout {
    /**
     * Places one bar per series side by side inside each category slot. categoryPointPos is the
     * wall position where every bar starts, and originPointPos is the axis position subtracted
     * from each value before scaling. Bars are drawn as soon as their length is known, while label
     * anchors are only queued and are placed together once every bar of every category has been
     * drawn.
     */
    static void layoutBars(float categoryPointPos, double originPointPos, int categoryCount,
                           ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        int seriesCount = allSeries.size();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();
        // Category axis type 2 sends the whole chart to layoutDateAxisBars and returns at once.
        // That path derives its own category count from the axis range, so the categoryCount
        // argument plays no part there.
        if (renderContext.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutDateAxisBars(categoryPointPos, originPointPos, renderContext);
            return;
        }
        // Collects one entry per drawn point in drawing order; applyLabels consumes it at the end.
        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        // Each category owns an equal share of the wall width. For example, a width of 400 with 4
        // categories gives slots of 100. A categoryCount of 0 makes this a float division by zero,
        // which yields an infinite slot size instead of an exception.
        float categorySize = renderContext.getBackWall().getWidth() / categoryCount;
        // Passing the real series count sizes the slot for one bar per series, so the series of a
        // category sit next to each other rather than sharing a position.
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount, seriesCount);
        float depth = renderContext.getBackWall().getDepth();
        // The gap is the group gap width taken as a percent of one bar width. It is read from
        // chart group 0 for all series. With a bar width of 20 and a gap width of 150 the gap is
        // 20 * 150 / 100 = 30, and half of it is left before the first bar of each slot.
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                            .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                            8) / 100;
        for (int category = 0; category < categoryCount; category++) {
            ResizableList<ChartSeries> series = allSeries;
            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                series.reverse();
            }
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                // Positions are measured back from the wall bottom as slot start, then half the
                // gap, then one bar width per earlier series. With slots of 100, a bar width of 20
                // and a gap of 30, category 1 and series 2 sit at bottom - (100 + 15 + 40) =
                // bottom - 155.
                float seriesPos = renderContext.getBackWall().getBottom() -
                                  (category * categorySize + gap / 2 + serie * seriesBarWidth);
                ResizableList<DataLabel> labels = s.getLabels();
                // With a reversed category axis the slot loop still runs forward, but the point is
                // read from the mirrored index. With 4 categories, slot 0 shows point 3 and slot 3
                // shows point 0.
                int categoryIndex = category;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    categoryIndex = categoryCount - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                // A null or hidden point leaves its slot empty and gets no label entry. Otherwise
                // the bar length is the value's axis position minus the origin, taken as a share
                // of the axis range and multiplied by the wall height. An axis position of 50 with
                // origin 0, range 0..100 and height 300 gives 150. The result is signed, so values
                // on the other side of the origin give negative lengths.
                if (point != null && !point.isHidden()) {
                    // compute snapped data point position
                    float itemPos = (float) (valueAxis.toAxisPosition(point.getValue()) - originPointPos) /
                               (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) *
                               renderContext.getBackWall().getHeight();
                    // A reversed value axis flips the sign, so the bar grows the other way from
                    // the same start position.
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        itemPos = -itemPos;
                    }

                    // draw the bar and label
                    renderBarShape(point, seriesPos, seriesBarWidth, depth,
                                   categoryPointPos, itemPos, java.lang.Double.NaN, renderContext);
                    // The label anchor comes from the bar's far end. It uses the same position,
                    // width, depth, start and length as the drawn shape, so the label follows the
                    // bar whatever the shape code.
                    FloatPoint position = computeBarCorner(renderContext, seriesPos,
                                                           seriesBarWidth, depth,
                                                           categoryPointPos, itemPos).copy();
                    labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                          position.copy()));
                }
            }
        }
        // Labels are placed only after all categories have been drawn, in the order their anchors
        // were queued.
        applyLabels(labelPositions, renderContext);
    }

    /**
     * Same side-by-side layout as layoutBars, but a slot is chosen by how many base units each
     * rounded category value lies past the category axis minimum rather than by its position in
     * the list. Values that skip units therefore leave empty slots between the bars.
     */
    private static void layoutDateAxisBars(float categoryPointPos, double originPointPos,
                                           ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        ChartWall backWall = renderContext.getBackWall();
        int seriesCount = allSeries.size();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();

        // compute axis information
        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        // Both category axis bounds are converted to ints. The slot count is the number of base
        // units between them plus one, so equal bounds still give one slot.
        int max = TypeUtils.convertToInt(categoryAxis.getMaxValue(), 14);
        int min = TypeUtils.convertToInt(categoryAxis.getMinValue(), 14);
        int baseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        int categoryCount = AxisRenderer.diffUnits(baseUnit, max, min, false) + 1;
        float categorySize = backWall.getWidth() / categoryCount;
        // The bar width is sized from the derived slot count and the real series count, as in
        // layoutBars.
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount,
                                                                            seriesCount);
        float depth = renderContext.getBackWall().getDepth();
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                           .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                           8) / 100;

        // Category values are rounded to ints first. Each value then picks its own slot, so the
        // number of drawn categories, count, can differ from the slot count categoryCount.
        ResizableList<Integer> categories = AxisLabelLayout.toRoundedValues(renderContext.getCategories(), false);
        int count = categories.size();
        for (int index = 0; index < count; index++) {
            // Slot offset = slot size * base-unit distance from the axis minimum to the value
            // aligned to its unit, plus half the gap. With slots of 50, a value 3 units past the
            // minimum and a gap of 10, the offset is 50 * 3 + 5 = 155.
            float categoryPos = categorySize *
                                AxisRenderer.diffUnits(baseUnit,
                                          AxisRenderer.alignToUnit(baseUnit,
                                                                     IntHelper2.normalizeInt(IntHelper2.unboxInt(categories.get_Item(index))),
                                                                     false),
                                          TypeUtils.convertToInt(categoryAxis.getMinValue(), 14),
                                          false) + gap / 2;
            // One bar width is added here because each series subtracts one bar width before use.
            // Series 0 therefore lands exactly at bottom - categoryPos and each later series one
            // bar width further on.
            float categoryPointPos1 = renderContext.getBackWall().getBottom() - categoryPos + seriesBarWidth;
            ResizableList<ChartSeries> series = allSeries;
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                categoryPointPos1 -= seriesBarWidth;
                ResizableList<DataLabel> labels = s.getLabels();
                int categoryIndex = index;
                // Mirroring here uses count, the number of rounded category values, rather than
                // the slot count. With 5 values, index 0 reads point 4.
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    categoryIndex = count - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                // The length is computed exactly as in layoutBars, relative to originPointPos and
                // scaled by the value axis range.
                if (point != null && !point.isHidden()) {
                    // compute snapped data point position
                    float itemPos = (float) (valueAxis.toAxisPosition(point.getValue()) - originPointPos) /
                                    (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) *
                                    renderContext.getBackWall().getHeight();
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        itemPos = -itemPos;
                    }

                    // draw the bar and label
                    renderBarShape(point, categoryPointPos1, seriesBarWidth, depth,
                                   categoryPointPos, itemPos, java.lang.Double.NaN, renderContext);
                    FloatPoint position = computeBarCorner(renderContext, categoryPointPos1,
                                                           seriesBarWidth, depth,
                                                           categoryPointPos, itemPos).copy();
                    labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                          position.copy()));
                }
            }
        }

        // Label placement waits until every category has been drawn.
        applyLabels(labelPositions, renderContext);
    }

    /**
     * Stack-style layout: all series of a category share one slot, and each point covers the span
     * between its stack start and end as adjusted by ChartLayoutHelper.clampStackedValues. The
     * pieces of one category are gathered first, ordered by end position and then drawn, while
     * label anchors are queued for the end of the call. originPointPos only travels on to the
     * date-axis variant.
     */
    static void layoutCrossedBars(double originPointPos, int categoryCount,
                                  ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();

        // compute axis information
        float categoryPointPos = (float) (0.0F);
        // categoryPointPos is the wall offset where the spans start. Unreversed it is top + height
        // - max / (max - min) * height; for top 0, height 300, min -50 and max 100 that is 300 -
        // 200 = 100. Reversed it is top + |max / (max - min)| * height, which gives 200 for the
        // same axis.
        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
            categoryPointPos = renderContext.getBackWall().getTop() +
                               (float) MathUtils.abs(valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue()
                                                                                        - valueAxis.getMinValue()))
                               * renderContext.getBackWall().getHeight();
        } else {
            categoryPointPos = renderContext.getBackWall().getTop() + renderContext.getBackWall().getHeight()
                               - ((float) valueAxis.getMaxValue()
                                          / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) *
                                  renderContext.getBackWall().getHeight());
        }

        // The start position is computed before the date check, so the date-axis variant receives
        // it ready-made instead of working it out again.
        if (renderContext.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutDateAxisCrossedBars(categoryPointPos, originPointPos, renderContext);
            return;
        }

        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        float categorySize = renderContext.getBackWall().getWidth() / categoryCount;
        // A series count of 1 gives every category a single bar-wide slot, which all of its series
        // share.
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount, 1);
        float depth = renderContext.getBackWall().getDepth();
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                           .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                           8) / 100;
        for (int category = 0; category < categoryCount; category++) {
            // Holds the drawable pieces of the current category. insertSegment keeps it sorted by
            // end position, and it is drawn in full once the series loop ends.
            ResizableList<BarSegment> negativeSegments = new ResizableList<BarSegment>();
            ResizableList<ChartSeries> series = allSeries;
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                // No per-series term is added, so every series of the category starts at the same
                // slot position and the spans alone separate them.
                float seriesPos = renderContext.getBackWall().getBottom() -
                                  (category * categorySize + gap / 2);
                ResizableList<DataLabel> labels = s.getLabels();
                int categoryIndex = category;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    categoryIndex = categoryCount - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                if (point != null && !point.isHidden()) {
                    // compute snapped data points positions
                    double negativeStart = point.getValue(), negativeEnd = 0.0;
                    // The span starts as (value, 0) and is rewritten in place through one-element
                    // arrays, since Java has no out parameters. The returned flag decides whether
                    // this point is drawn and labelled at all.
                    double[] tempRef_negativeStart = new double[]{negativeStart};
                    double[] tempRef_negativeEnd = new double[]{negativeEnd};
                    boolean visible = ChartLayoutHelper.clampStackedValues(tempRef_negativeStart,
                                                                           tempRef_negativeEnd,
                                                                           series, serie, categoryIndex,
                                                                           valueAxis.getMaxValue(),
                                                                           valueAxis.getMinValue());
                    negativeStart = tempRef_negativeStart[0];
                    negativeEnd = tempRef_negativeEnd[0];
                    if (visible) {
                        // Both span ends become wall lengths at the same scale. With an axis range
                        // of 150 and a height of 300, a start of 30 gives s2 = 60 and an end of 10
                        // gives s1 = 20. A range of zero makes these float divisions infinite or
                        // NaN.
                        float s2 = (float) negativeStart /
                                   (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) *
                                   renderContext.getBackWall().getHeight();
                        float s1 = (float) negativeEnd /
                                   (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) *
                                   renderContext.getBackWall().getHeight();
                        float barPos;
                        // The bar start moves from categoryPointPos by s1 - s2. Reversed, with a
                        // start of 200, this gives 200 - (20 - 60) = 240. The length becomes -60,
                        // so the span runs back toward the origin.
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            barPos = categoryPointPos - (s1 - s2);
                            s2 = -s2;
                        } else {
                            // Unreversed, with a start of 100, this gives 100 + (20 - 60) = 60 and
                            // a length of 60.
                            barPos = categoryPointPos + (s1 - s2);
                            // A start beyond the wall top is clipped. With the top at 0 and a
                            // start of -20, the length loses 20 and the start moves to 0. Only
                            // this branch clips.
                            if (barPos < renderContext.getBackWall().getTop()) {
                                s2 -= (renderContext.getBackWall().getTop() - barPos);
                                barPos = renderContext.getBackWall().getTop();
                            }
                        }

                        // draw the bar and label
                        insertSegment(negativeStart,
                                      new BarSegment(point, seriesPos, barPos, s2,
                                                     negativeEnd), negativeSegments, valueAxis);
                        // The label anchor is the middle of the span, not the far end as in
                        // layoutBars.
                        FloatPoint position = computeBarAnchor(renderContext, seriesPos, seriesBarWidth,
                                                               depth, barPos, s2).copy();
                        labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                              position.copy()));
                    }
                }
            }

            // Segments are drawn in ascending end position rather than series order, so a segment
            // drawn later paints over any overlapping one drawn before it. Each segment's stored
            // end value reaches renderBarShape as p4.
            for (int i = 0; i < negativeSegments.size(); i++) {
                BarSegment segment = negativeSegments.get_Item(i);
                renderBarShape(segment.getPoint(), segment.getX(), seriesBarWidth, depth,
                               segment.getY(), segment.getWidth(), segment.getAngle(), renderContext);
            }
            negativeSegments.clear();
        }

        applyLabels(labelPositions, renderContext);
    }

    /**
     * Date-axis form of layoutCrossedBars. Slot positions come from base-unit distances as in
     * layoutDateAxisBars, and each point gets a stack span that is ordered with insertSegment
     * before drawing. Here a span start beyond the wall top is not clipped.
     */
    private static void layoutDateAxisCrossedBars(float categoryPointPos, double originPointPos,
                                                  ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();

        // compute axis information
        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        int max = TypeUtils.convertToInt(categoryAxis.getMaxValue(), 14);
        int min = TypeUtils.convertToInt(categoryAxis.getMinValue(), 14);
        int baseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        // The slot count covers every base unit between the rounded axis bounds. A slot count of 1
        // is then passed for the bar width, because all series share each slot.
        int categoryCount = AxisRenderer.diffUnits(baseUnit, max, min, false) + 1;
        float categorySize = renderContext.getBackWall().getWidth() / categoryCount;
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount, 1);
        float depth = renderContext.getBackWall().getDepth();
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                           .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                           8) / 100;

        ResizableList<Integer> categories = AxisLabelLayout.toRoundedValues(renderContext.getCategories(), false);
        int count = categories.size();
        for (int index = 0; index < count; index++) {
            // A fresh segment list for each category value keeps the draw ordering local to that
            // value.
            ResizableList<BarSegment> negativeSegments = new ResizableList<BarSegment>();

            // Same offset rule as layoutDateAxisBars: slot size * unit distance from the axis
            // minimum, plus half the gap.
            float categoryPos = categorySize *
                                AxisRenderer.diffUnits(baseUnit,
                                          AxisRenderer.alignToUnit(baseUnit,
                                                                     IntHelper2.normalizeInt(IntHelper2.unboxInt(categories.get_Item(index))),
                                                                     false),
                                          TypeUtils.convertToInt(categoryAxis.getMinValue(), 14),
                                          false) + gap / 2;
            // No bar-width pre-offset is needed, because every series of the category uses this
            // one position.
            float categoryPointPos1 = renderContext.getBackWall().getBottom() - categoryPos;
            ResizableList<ChartSeries> series = allSeries;
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                ResizableList<DataLabel> labels = s.getLabels();
                int categoryIndex = index;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    // Mirroring uses count, the number of rounded category values.
                    categoryIndex = count - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                if (point != null && !point.isHidden()) {
                    // compute snapped data points positions
                    double negativeStart = point.getValue(), negativeEnd = 0.0;
                    // The span (value, 0) is adjusted in place by clampStackedValues, and its flag
                    // decides whether the point is drawn and labelled.
                    double[] tempRef_negativeStart2 = new double[]{negativeStart};
                    double[] tempRef_negativeEnd2 = new double[]{negativeEnd};
                    boolean visible = ChartLayoutHelper.clampStackedValues(tempRef_negativeStart2,
                                                                           tempRef_negativeEnd2,
                                                                           series, serie, categoryIndex,
                                                                           valueAxis.getMaxValue(),
                                                                           valueAxis.getMinValue());
                    negativeStart = tempRef_negativeStart2[0];
                    negativeEnd = tempRef_negativeEnd2[0];
                    if (visible) {
                        // Same scaling as layoutCrossedBars. With a range of 150 and a height of
                        // 300, the stack ends 30 and 10 become 60 and 20.
                        float s2 = (float) negativeStart / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                   * renderContext.getBackWall().getHeight();
                        float s1 = (float) negativeEnd / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                   * renderContext.getBackWall().getHeight();
                        float barPos;
                        // Reversed spans run back from categoryPointPos, with a negated length, as
                        // in layoutCrossedBars.
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            barPos = categoryPointPos - (s1 - s2);
                            s2 = -s2;
                        } else {
                            barPos = categoryPointPos + (s1 - s2);
                        }

                        // draw the bar and label
                        insertSegment(negativeStart,
                                      new BarSegment(point, categoryPointPos1, barPos, s2,
                                                     negativeEnd), negativeSegments, valueAxis);
                        FloatPoint position = computeBarAnchor(renderContext, categoryPointPos1, seriesBarWidth,
                                                               depth, barPos, s2).copy();
                        labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                              position.copy()));
                    }
                }
            }

            // Drawn in the order insertSegment produced, so pieces with larger end positions are
            // painted last.
            for (int i = 0; i < negativeSegments.size(); i++) {
                BarSegment segment = negativeSegments.get_Item(i);
                renderBarShape(segment.getPoint(), segment.getX(), seriesBarWidth, depth,
                               segment.getY(), segment.getWidth(), segment.getAngle(), renderContext);
            }
            negativeSegments.clear();
        }

        applyLabels(labelPositions, renderContext);
    }

    /**
     * Percent form of the stack-style layout. Each point's span is divided by the category total
     * across all series and multiplied by 100 before it is scaled by the axis range, so the value
     * axis is read in percent. Drawing order and label handling match layoutCrossedBars.
     */
    static void layoutPercentBars(double originPointPos, int categoryCount,
                                  ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();

        // compute axis information
        float categoryPointPos = (float) (0.0F);
        // The reversed branch matches layoutCrossedBars. The unreversed branch uses top + |min /
        // (max - min)| * height; for min -50, max 100 and height 300 that is 100. For a range of
        // 0..100 it is the top itself.
        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
            categoryPointPos = renderContext.getBackWall().getTop() +
                               (float) MathUtils.abs(valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue()
                                                                                        - valueAxis.getMinValue()))
                               * renderContext.getBackWall().getHeight();
        } else {
            categoryPointPos = renderContext.getBackWall().getTop() +
                               (float) MathUtils.abs(valueAxis.getMinValue() / (float) (valueAxis.getMaxValue()
                                                                                        - valueAxis.getMinValue()))
                               * renderContext.getBackWall().getHeight();
        }

        if (renderContext.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            layoutDatePercentBars(categoryPointPos, originPointPos, renderContext);
            return;
        }

        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        float categorySize = renderContext.getBackWall().getWidth() / categoryCount;
        // One shared bar-wide slot per category, as in layoutCrossedBars.
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount, 1);
        float depth = renderContext.getBackWall().getDepth();
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                           .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                           8) / 100;
        for (int category = 0; category < categoryCount; category++) {
            ResizableList<BarSegment> negativeSegments = new ResizableList<BarSegment>();
            ResizableList<ChartSeries> series = allSeries;
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                // All series of a category start from the same slot position; only their spans
                // differ.
                float seriesPos = renderContext.getBackWall().getBottom() -
                                  (category * categorySize + gap / 2);
                ResizableList<DataLabel> labels = s.getLabels();
                int categoryIndex = category;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    categoryIndex = categoryCount - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                if (point != null && !point.isHidden()) {
                    // compute snapped data point positions
                    double total = ChartLayoutHelper.sumValues(series, categoryIndex);
                    // The total is summed over every series for this category. A zero total skips
                    // the point with neither bar nor label, which also keeps the division below
                    // from running with zero.
                    if (total == 0) {
                        continue;
                    }
                    // Both span ends start at the point's value. clampStackedToAxis then sets them
                    // using the series list, the total and the axis, and its flag decides whether
                    // the point is drawn.
                    double percentageStart = point.getValue(), percentageEnd = percentageStart;
                    double[] tempRef_percentageStart2 = new double[]{percentageStart};
                    double[] tempRef_percentageEnd2 = new double[]{percentageEnd};
                    boolean visible = ChartLayoutHelper.clampStackedToAxis(tempRef_percentageStart2,
                                                                           tempRef_percentageEnd2,
                                                                           series, serie, categoryIndex,
                                                                           total, valueAxis);
                    percentageStart = tempRef_percentageStart2[0];
                    percentageEnd = tempRef_percentageEnd2[0];
                    if (visible) {
                        // Value to length: value * 100 / total gives a percent, which is then
                        // scaled by the axis range to the wall height. A start of 30 with a total
                        // of 60, an axis of 0..100 and a height of 300 gives 50 percent, so s2 =
                        // 150.
                        float s2 =
                                (float) percentageStart * 100.0F / (float) total /
                                (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * renderContext.getBackWall().getHeight();
                        float s1 =
                                (float) percentageEnd * 100.0F / (float) total /
                                (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * renderContext.getBackWall().getHeight();
                        float barPos;
                        // A reversed axis moves the start the other way and negates the length, as
                        // in the stack-style layout. No clipping against the wall top is applied
                        // here.
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            barPos = categoryPointPos - (s1 - s2);
                            s2 = -s2;
                        } else {
                            barPos = categoryPointPos + (s1 - s2);
                        }

                        // draw the bar and label
                        insertSegment(percentageStart,
                                      new BarSegment(point, seriesPos, barPos, s2,
                                                     percentageEnd), negativeSegments, valueAxis);
                        // The label anchor sits at the middle of the percent span.
                        FloatPoint position = computeBarAnchor(renderContext, seriesPos, seriesBarWidth,
                                                               depth, barPos, s2).copy();
                        labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                              position.copy()));
                    }
                }
            }

            // Each category's pieces are drawn in ascending end position and then discarded.
            for (int i = 0; i < negativeSegments.size(); i++) {
                BarSegment segment = negativeSegments.get_Item(i);
                renderBarShape(segment.getPoint(), segment.getX(), seriesBarWidth, depth,
                               segment.getY(), segment.getWidth(), segment.getAngle(), renderContext);
            }
            negativeSegments.clear();
        }

        applyLabels(labelPositions, renderContext);
    }

    /**
     * Date-axis form of layoutPercentBars. Slots come from base-unit distances of the rounded
     * category values from the axis minimum, and spans are percentages of each category total. A
     * zero total skips the point without a bar or label.
     */
    private static void layoutDatePercentBars(float categoryPointPos, double originPointPos,
                                              ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        ChartAxis categoryAxis = renderContext.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = renderContext.getPrimaryValueAxisData();

        ResizableList<LabelEntry> labelPositions = new ResizableList<LabelEntry>();
        int max = TypeUtils.convertToInt(categoryAxis.getMaxValue(), 14);
        int min = TypeUtils.convertToInt(categoryAxis.getMinValue(), 14);
        int baseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        // Slot count is the number of base units between the rounded axis bounds plus one.
        int categoryCount = AxisRenderer.diffUnits(baseUnit, max, min, false) + 1;
        float categorySize = renderContext.getBackWall().getWidth() / categoryCount;
        float seriesBarWidth = renderContext.getBackWall().computeSlotWidth(true, categoryCount, 1);
        float depth = renderContext.getBackWall().getDepth();
        float gap = seriesBarWidth * TypeUtils.toFloat(renderContext.getChart().getChartData().getChartTypes()
                                                                           .getChartGroup(0).getGroupSettings().getGapWidth(),
                                                                           8) / 100;

        // Rounded category values drive both slot placement and the mirrored point index.
        ResizableList<Integer> categories = AxisLabelLayout.toRoundedValues(renderContext.getCategories(), false);
        int count = categories.size();
        for (int index = 0; index < count; index++) {
            ResizableList<BarSegment> negativeSegments = new ResizableList<BarSegment>();
            // Offset = slot size * unit distance from the axis minimum + half the gap; 50 * 2 + 5
            // = 105 for a value two units past the minimum with a gap of 10.
            float categoryPos = categorySize *
                                AxisRenderer.diffUnits(baseUnit,
                                          AxisRenderer.alignToUnit(baseUnit,
                                                                     IntHelper2.normalizeInt(IntHelper2.unboxInt(categories.get_Item(index))),
                                                                     false),
                                          TypeUtils.convertToInt(categoryAxis.getMinValue(), 14),
                                          false) + gap / 2;
            float categoryPointPos1 = renderContext.getBackWall().getBottom() - categoryPos;

            ResizableList<ChartSeries> series = allSeries;
            for (int serie = 0; serie < series.size(); serie++) {
                ChartSeries s = series.get_Item(serie);
                int seriesIndex = s.getIndex();
                ResizableList<DataLabel> labels = s.getLabels();
                int categoryIndex = index;
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    categoryIndex = count - 1 - categoryIndex;
                }
                DataLabel point = labels.get_Item(categoryIndex);
                if (point != null && !point.isHidden()) {
                    // compute snapped data points positions
                    double total = ChartLayoutHelper.sumValues(series, categoryIndex);
                    // A zero category total skips the point before any division by it.
                    if (total == 0) {
                        continue;
                    }
                    double percentageStart = point.getValue(), percentageEnd = percentageStart;
                    double[] tempRef_percentageStart2 = new double[]{percentageStart};
                    double[] tempRef_percentageEnd2 = new double[]{percentageEnd};
                    boolean visible = ChartLayoutHelper.clampStackedToAxis(tempRef_percentageStart2,
                                                                           tempRef_percentageEnd2,
                                                                           series, serie, categoryIndex,
                                                                           total, valueAxis);
                    percentageStart = tempRef_percentageStart2[0];
                    percentageEnd = tempRef_percentageEnd2[0];
                    if (visible) {
                        // Same percent scaling as layoutPercentBars: 30 out of 60 on a 0..100 axis
                        // with height 300 gives 150.
                        float s2 =
                                (float) percentageStart * 100.0F / (float) total /
                                (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * renderContext.getBackWall().getHeight();
                        float s1 =
                                (float) percentageEnd * 100.0F / (float) total /
                                (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                                * renderContext.getBackWall().getHeight();
                        float barPos;
                        if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            barPos = categoryPointPos - (s1 - s2);
                            s2 = -s2;
                        } else {
                            barPos = categoryPointPos + (s1 - s2);
                        }

                        // draw the bar and label
                        insertSegment(percentageStart,
                                      new BarSegment(point, categoryPointPos1, barPos, s2,
                                                     percentageEnd), negativeSegments, valueAxis);
                        FloatPoint position = computeBarAnchor(renderContext, categoryPointPos1, seriesBarWidth,
                                                               depth, barPos, s2).copy();
                        labelPositions.addItem(new LabelEntry(seriesIndex, categoryIndex,
                                                              position.copy()));
                    }
                }
            }

            // Draw order follows end position, not series order.
            for (int i = 0; i < negativeSegments.size(); i++) {
                BarSegment segment = negativeSegments.get_Item(i);
                renderBarShape(segment.getPoint(), segment.getX(), seriesBarWidth, depth,
                               segment.getY(), segment.getWidth(), segment.getAngle(), renderContext);
            }
            negativeSegments.clear();
        }

        applyLabels(labelPositions, renderContext);
    }

    /**
     * Keeps segments sorted by end position y + width, ascending. With ends [50, 80], a new end of
     * 70 goes to index 1, and a new end of 90 reaches the last index and is appended. On a tie
     * with an unreversed axis, a negative value goes before the equal segment and any other value
     * after it. A reversed axis puts a positive value before and any other value after.
     */
    private static void insertSegment(double value, BarSegment segment,
                                      ResizableList<BarSegment> segments, ChartAxis valueAxis) {
        // The end position is the sort key. Width is signed, so a reversed span ends before its
        // start.
        float segmentEndPos = segment.getY() + segment.getWidth();
        if (segments.size() != 0) {
            for (int i = 0; i < segments.size(); i++) {
                BarSegment s = segments.get_Item(i);
                float currentEndPos = s.getY() + s.getWidth();
                if (segmentEndPos < currentEndPos) {
                    segments.insertItem(i, segment);
                    return;
                } else if (segmentEndPos == currentEndPos) {
                    if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (value > 0) {
                            segments.insertItem(i, segment);
                            return;
                        } else {
                            segments.insertItem(i + 1, segment);
                            return;
                        }
                    } else {
                        if (value < 0) {
                            segments.insertItem(i, segment);
                            return;
                        } else {
                            segments.insertItem(i + 1, segment);
                            return;
                        }
                    }
                } else if (i == segments.size() - 1) {
                    segments.addItem(segment);
                    return;
                }
            }
        } else {
            // An empty list simply takes the segment.
            segments.addItem(segment);
        }
    }

    /**
     * Returns the label anchor at the far end of a bar. The x comes from a corner built at the
     * bar's end position. The y is centred on the bar width plus a depth shift below a reference
     * corner. createCorner gets a size of twice the end's distance from the wall middle and a flag
     * for the side of the middle and the running direction.
     */
    private static FloatPoint computeBarCorner(ChartCategoryLayout layout, float seriesPos,
                                               float seriesBarWidth, float depth,
                                               float categoryPointPos, float itemPos) {
        FloatPoint barCorner = new FloatPoint();
        float valueEndPos = categoryPointPos + itemPos;
        float categoryPointPos3 = layout.getBackWall().getMidY();
        if (valueEndPos <= categoryPointPos3) {
            // With the wall middle at 150 and the end at 100, the size is 100.
            float upSize = 2 * (categoryPointPos3 - valueEndPos);
            // Ends at or before the middle use flag 0 when the start lies past the end and 3
            // otherwise. Ends past the middle use 1 or 2 under the same test.
            int flag = (categoryPointPos > valueEndPos) ? 0 : 3;
            BarGeometry.createCorner(layout, seriesPos, upSize, depth, flag).copyTo(barCorner);
        } else {
            int flag = (categoryPointPos > valueEndPos) ? 1 : 2;
            float downSize = 2 * (valueEndPos - categoryPointPos3);

            BarGeometry.createCorner(layout, seriesPos, downSize, depth, flag).copyTo(barCorner);
        }
        // A corner with size 1 and flag 0 supplies the y reference. The result sits half of (bar
        // width + depth * sin of the X rotation in degrees) before it. With width 20, depth 20 and
        // rotation 30, depth * 0.5 = 10, so y = reference - 15.
        FloatPoint bottomLeftCorner = BarGeometry.createCorner(layout, seriesPos, 1.0F, depth, 0)
                                                 .copy();
        float cornerOffset = depth *
                             (float) MathUtils.sin(layout.getClampedRotationX() * java.lang.Math.PI /
                                                   180);
        return new FloatPoint(barCorner.getX(),
                              bottomLeftCorner.getY() - (seriesBarWidth + cornerOffset) / 2);
    }

    /**
     * Returns the label anchor at the middle of a span. The midpoint categoryPointPos + itemPos /
     * 2 is compared with the wall middle, and the corner is built half a bar width before the
     * series position with flag 0 at or before the middle and 1 past it. A start of 60 with length
     * 60 gives a midpoint of 90; with the middle at 150, the size is 2 * 60 = 120 and the flag is
     * 0.
     */
    private static FloatPoint computeBarAnchor(ChartCategoryLayout layout, float seriesPos,
                                               float seriesBarWidth, float depth,
                                               float categoryPointPos, float itemPos) {
        float categoryPointPos2 = categoryPointPos + itemPos / 2;
        float categoryPointPos3 = layout.getBackWall().getMidY();
        if (categoryPointPos2 <= categoryPointPos3) {
            float cornerSize = 2 * (categoryPointPos3 - categoryPointPos2);
            float seriesPos2 = seriesPos - seriesBarWidth / 2;
            return BarGeometry.createCorner(layout, seriesPos2, cornerSize, depth, 0);
        } else {
            float cornerSize = 2 * (categoryPointPos2 - categoryPointPos3);
            float seriesPos2 = seriesPos - seriesBarWidth / 2;
            return BarGeometry.createCorner(layout, seriesPos2, cornerSize, depth, 1);
        }
    }

    /**
     * Handles the queued entries in their queued order. Each label is measured for its series and
     * point, with the wall height converted to int passed along, and is then placed in a rectangle
     * whose corner is the anchor and whose size is the measured one. Because this runs after
     * drawing, each label is placed only once all bars exist.
     */
    private static void applyLabels(ResizableList<LabelEntry> labels,
                                    ChartCategoryLayout renderContext) {
        ResizableList<ChartSeries> allSeries = renderContext.getAllSeries();
        for (int i = 0; i < labels.size(); i++) {
            LabelEntry label = labels.get_Item(i);
            int seriesIndex = label.getSeriesIndex();
            int categoryIndex = label.getPointIndex();
            FloatPoint position = label.getPosition().copy();
            FloatSize size = LabelFormatter.measureLabel(allSeries, seriesIndex, categoryIndex,
                                                         TypeUtils.convertToInt(Float.valueOf(
                                                                 renderContext.getBackWall()
                                                                              .getHeight()), 13),
                                                         renderContext,
                                                         renderContext.getPrimaryCategoryAxisData())
                                 .copy();
            LabelFormatter.placeLabel(allSeries, seriesIndex, categoryIndex,
                                      new FloatRectangle(position.getX(), position.getY(),
                                                         size.getWidth(), size.getHeight()).copy(),
                                      renderContext,
                                      renderContext.getPrimaryCategoryAxisData());
        }
    }

    /**
     * Chooses the renderer and the two end scales from the series' 3D bar shape code. Codes 0 and
     * 3 call renderBox and renderCylinder at full scale. Codes 1 and 4 call renderCylinder and
     * renderBox with stack scaling for stacked or clustered types, and a start scale of 0
     * otherwise. Codes 2 and 5 do the same with stack scaling or BarGeometry.computeScale. Any
     * other code draws nothing. p4 is the point's stack end value.
     */
    private static void renderBarShape(DataLabel point, float seriesPos, float seriesBarWidth,
                                       float depth, float categoryPointPos, float itemPos,
                                       double p4, ChartCategoryLayout renderContext) {
        ChartSeries series = point.getSeries();
        // Both scales default to 1, a full-size face at each end; the renderers use the second at
        // the bar start and the first at the far end.
        double scale = 1.0;
        double scale2 = 1.0;
        switch (series.getChartType().getBar3DShape()) {
            case 0:
                renderBox(point, renderContext, seriesPos, seriesBarWidth, depth,
                          categoryPointPos, itemPos, (float) scale, (float) scale2);
                break;
            case 1: {
                double startScale;
                // Types that are neither stacked nor clustered shrink the far end to scale 0 and
                // keep the start at full size.
                if (!ChartTypeKinds.isStacked(series.getChartType().getType())
                    && !ChartTypeKinds.isClustered(series.getChartType().getType())) {
                    startScale = 0.0;
                } else {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    // Positive values scale against the stack sum, and other values against the
                    // max, both returned by computeStackRange. With sum 100, p4 50 and a value of
                    // 30, the start scale is (100 - 50) / 100 = 0.5 and the end scale is (100 -
                    // (50 - 30)) / 100 = 0.8. A zero sum or max gives 1.
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        scale2 = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        scale2 = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                }
                renderCylinder(point, renderContext, seriesPos, seriesBarWidth, depth,
                               categoryPointPos, itemPos, (float) startScale, (float) scale2);
                break;
            }
            case 2: {
                double startScale;
                double endScale;
                // Stacked types use the computeStackRange overload that also receives the layout
                // context, while clustered types use the one without it.
                if (ChartTypeKinds.isStacked(series.getChartType().getType())) {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max,
                                                  renderContext);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        endScale = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        endScale = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                } else if (ChartTypeKinds.isClustered(series.getChartType().getType())) {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        endScale = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        endScale = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                } else {
                    // Other types take the start scale from computeScale, narrowed to float, and
                    // keep the end at full scale.
                    startScale = (float) BarGeometry.computeScale(point, renderContext);
                    endScale = 1.0;
                }
                renderCylinder(point, renderContext, seriesPos, seriesBarWidth, depth,
                               categoryPointPos, itemPos, (float) startScale, (float) endScale);
                break;
            }
            // Full-scale renderCylinder with both scales left at 1.
            case 3:
                renderCylinder(point, renderContext, seriesPos, seriesBarWidth, depth,
                               categoryPointPos, itemPos, (float) scale, (float) scale2);
                break;
            // Mirrors code 1 but draws through renderBox: a start scale of 0 unless the type is
            // stacked or clustered.
            case 4: {
                double startScale;
                if (!ChartTypeKinds.isStacked(series.getChartType().getType())
                    && !ChartTypeKinds.isClustered(series.getChartType().getType())) {
                    startScale = 0.0;
                } else {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        scale2 = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        scale2 = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                }
                renderBox(point, renderContext, seriesPos, seriesBarWidth, depth,
                          categoryPointPos, itemPos, (float) startScale, (float) scale2);
                break;
            }
            // Mirrors code 2 but draws through renderBox.
            case 5: {
                double startScale;
                double endScale;
                if (ChartTypeKinds.isStacked(series.getChartType().getType())) {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max,
                                                  renderContext);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        endScale = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        endScale = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                } else if (ChartTypeKinds.isClustered(series.getChartType().getType())) {
                    double[] tempRef_sum = new double[]{0.0};
                    double[] tempRef_max = new double[]{0.0};
                    BarGeometry.computeStackRange(series.getRenderContext().getAllSeries(),
                                                  point.getCategoryIndex(), tempRef_sum, tempRef_max);
                    double sum = tempRef_sum[0];
                    double max = tempRef_max[0];
                    if (point.getValue() > 0) {
                        startScale = (sum == 0) ? 1 : (sum - p4) / sum;
                        endScale = (sum == 0) ? 1 : (sum - (p4 - point.getValue())) / sum;
                    } else {
                        startScale = (max == 0) ? 1 : (max - p4) / max;
                        endScale = (max == 0) ? 1 : (max - (p4 - point.getValue())) / max;
                    }
                } else {
                    startScale = (float) BarGeometry.computeScale(point, renderContext);
                    endScale = 1.0;
                }
                renderBox(point, renderContext, seriesPos, seriesBarWidth, depth,
                          categoryPointPos, itemPos, (float) startScale, (float) endScale);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds eight corners for two levels: level 0 at the bar start with scale2, and level 1 at
     * start + itemPos with scale1. Each level sets two corners from createCorner and two more one
     * scaled bar width away in y. Level 0 fills indices 0, 3, 4 and 7, and level 1 fills 1, 2, 5
     * and 6. The faces are polygons over these indices, painted in a fixed order.
     */
    private static void renderBox(DataLabel point, ChartCategoryLayout renderContext,
                                  float seriesPos, float seriesBarWidth, float depth,
                                  float categoryPointPos, float itemPos, float scale1, float scale2) {
        FloatPoint[] cornerPoint = (FloatPoint[]) ArrayUtil.unwrap(
                ArrayUtil.createInstance(TypeUtils.typeOf(FloatPoint.class), 8));

        // compute corner for bottom left point
        float categoryPointPos3 = renderContext.getBackWall().getMidY();
        float categoryPointPos4 = categoryPointPos;
        // yEven is 3 on the first level and 1 on the second, so the second corner index yIndex +
        // yEven is 3 and then 2.
        int yEven = 3;
        FloatPoint previousPoint = FloatPoint.origin.copy();
        // the first level uses scale2, the second one scale1
        float currentDepth = depth * scale2;
        float previousWidth = seriesBarWidth * scale2;
        // The level start is shifted by half the width removed by the scale. A bar width of 20
        // with scale 0.5 gives seriesPos - 5, and scale 1 leaves seriesPos unchanged.
        float xPos = seriesPos - (seriesBarWidth * (1 - scale2) / 2);
        for (int yIndex = 0; yIndex < 2; yIndex++) {
            // Corners are built from twice the level's distance to the wall middle. A level at or
            // before the middle uses flags 0 and 3, and one past it uses flags 1 and 2.
            if (categoryPointPos4 <= categoryPointPos3) {
                float levelSize = 2 * (categoryPointPos3 - categoryPointPos4);
                BarGeometry.createCorner(renderContext, xPos, levelSize, currentDepth, 0)
                           .copyTo(cornerPoint[yIndex]);
                cornerPoint[yIndex + 4].setX(cornerPoint[yIndex].getX());
                // The partner corner keeps the same x and sits one scaled bar width lower in y,
                // giving the opposite edge of the face.
                cornerPoint[yIndex + 4].setY(cornerPoint[yIndex].getY() - previousWidth);

                BarGeometry.createCorner(renderContext, xPos, levelSize, currentDepth, 3)
                           .copyTo(cornerPoint[yIndex + yEven]);
                cornerPoint[yIndex + yEven + 4].setX(cornerPoint[yIndex + yEven].getX());
                cornerPoint[yIndex + yEven + 4].setY(cornerPoint[yIndex + yEven].getY() - previousWidth);
            } else {
                float levelSize = 2 * (categoryPointPos4 - categoryPointPos3);
                BarGeometry.createCorner(renderContext, xPos, levelSize, currentDepth, 1)
                           .copyTo(cornerPoint[yIndex]);
                cornerPoint[yIndex + 4].setX(cornerPoint[yIndex].getX());
                cornerPoint[yIndex + 4].setY(cornerPoint[yIndex].getY() - previousWidth);

                BarGeometry.createCorner(renderContext, xPos, levelSize, currentDepth, 2)
                           .copyTo(cornerPoint[yIndex + yEven]);

                cornerPoint[yIndex + yEven + 4].setX(cornerPoint[yIndex + yEven].getX());
                cornerPoint[yIndex + yEven + 4].setY(cornerPoint[yIndex + yEven].getY() - previousWidth);
            }
            // After the first pass, the level moves by the bar length and takes scale1 for its
            // depth, width and start shift.
            yEven = 1;
            categoryPointPos4 = categoryPointPos4 + itemPos;
            currentDepth = depth * scale1;
            previousWidth = seriesBarWidth * scale1;
            xPos = seriesPos - (seriesBarWidth * (1 - scale1) / 2);
        }

        // A zero-length bar skips these two faces. The face over corners 0, 1, 5, 4 is stroked and
        // filled. The face over 4, 5, 6, 7 is filled with factor 2/3, then the first face plainly,
        // then the second face plainly again.
        if (itemPos != 0) {
            // render front face brush
            GraphicsPath path = new GraphicsPath();
            FloatPoint[] p2 = new FloatPoint[]{
                    cornerPoint[0],
                    cornerPoint[1],
                    cornerPoint[5], cornerPoint[4]
            };
            path.addPolygon(p2);
            point.strokePath(path);

            GraphicsPath path2 = new GraphicsPath();
            FloatPoint[] p3 = new FloatPoint[]{
                    cornerPoint[4],
                    cornerPoint[5],
                    cornerPoint[6], cornerPoint[7]
            };
            path2.addPolygon(p3);

            point.fillPath(path2, 2 / 3f);
            point.fillPath(path);
            point.fillPath(path2);
        }

        // The last face depends on the sign of the length. Positive uses corners 1, 2, 6, 5 with
        // factor 1/2; negative uses 0, 3, 7, 4 with factor 0; zero uses 0, 3, 7, 4 with factor
        // 1/2. Each is filled once with its factor and once with the plain overload.
        if (itemPos > 0) {
            // render right face brush
            GraphicsPath path = new GraphicsPath();
            FloatPoint[] p2 = new FloatPoint[]{
                    cornerPoint[1], cornerPoint[2],
                    cornerPoint[6],
                    cornerPoint[5]
            };
            path.addPolygon(p2);

            point.fillPath(path, 1 / 2f);
            point.fillPath(path);
        } else if (itemPos < 0) {
            GraphicsPath path = new GraphicsPath();
            FloatPoint[] p2 = new FloatPoint[]{
                    cornerPoint[0], cornerPoint[3],
                    cornerPoint[7],
                    cornerPoint[4]
            };
            path.addPolygon(p2);

            point.fillPath(path, 0 / 2f);
            point.fillPath(path);
        } else {
            GraphicsPath path = new GraphicsPath();
            FloatPoint[] p2 = new FloatPoint[]{
                    cornerPoint[0], cornerPoint[3],
                    cornerPoint[7],
                    cornerPoint[4]
            };
            path.addPolygon(p2);

            point.fillPath(path, 1 / 2f);
            point.fillPath(path);
        }
    }

    /**
     * Samples two ellipses at whole degrees: ellipse1 at the bar start with scale2 and ellipse2 at
     * start + itemPos with scale1. Their extreme points in y bound the side band. The band is
     * filled slice by slice, with shading factors that depend on the slice angle and the X
     * rotation. The end faces are closed curves through all sampled points, and edge lines join
     * the extremes.
     */
    private static void renderCylinder(DataLabel point, ChartCategoryLayout renderContext,
                                       float seriesPos, float seriesBarWidth, float depth,
                                       float categoryPointPos, float itemPos, float scale1,
                                       float scale2) {
        float categoryPointPos1 = categoryPointPos;

        float categoryPointPos3 = renderContext.getBackWall().getMidY();
        GenericDictionary<Integer, FloatPoint> ellipse1 = null;
        ellipse1 = new GenericDictionary<Integer, FloatPoint>();
        GenericDictionary<Integer, FloatPoint> ellipse2 = new GenericDictionary<Integer, FloatPoint>();
        float seriesPos2 = seriesPos - seriesBarWidth / 2;
        // Each angle a in 0..90 adds keys 180 - a, 180 + a, a and 360 - a, so the keys span 0 to
        // 360. The guards drop the three repeats (180 at a = 0, and 90 and 270 at a = 90), leaving
        // 361 keys that the face loop further down reads one by one.
        for (int angle = 0; angle <= 90; angle++) {
            double anglerad = angle * java.lang.Math.PI / 180;

            // points of the first ellipse
            float currentDepth = (float) (depth * scale2 * MathUtils.cos(anglerad));
            // At 0 degrees a point lies at full scaled depth on the centre position. At 90 degrees
            // the depth is 0 and the point lies half the scaled width to either side, tracing a
            // quarter ellipse per key group.
            float cylinderWidthStart = (float) (seriesPos2 - (seriesBarWidth * scale2 / 2) *
                                                             MathUtils.sin(anglerad));
            float cylinderWidthEnd = (float) (seriesPos2 + (seriesBarWidth * scale2 / 2) *
                                                           MathUtils.sin(anglerad));

            // Keys 90..270 use flag 0, or 1 past the wall middle, and the rest use flag 3, or 2.
            // These are the same flag pairs renderBox uses for its corners.
            if (categoryPointPos1 <= categoryPointPos3) {
                float categoryPointPos2 = 2 * (categoryPointPos3 - categoryPointPos1);
                if (!ellipse1.containsKey(180 - angle)) {
                    ellipse1.addItem(180 - angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthStart,
                                                                           categoryPointPos2,
                                                                           currentDepth, 0).copy());
                }
                if (!ellipse1.containsKey(180 + angle)) {
                    ellipse1.addItem(180 + angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthEnd,
                                                                           categoryPointPos2,
                                                                           currentDepth, 0).copy());
                }

                if (!ellipse1.containsKey(0 + angle)) {
                    ellipse1.addItem(0 + angle, BarGeometry
                                                     .createCorner(renderContext, cylinderWidthStart,
                                                                   categoryPointPos2, currentDepth, 3).copy());
                }
                if (!ellipse1.containsKey(360 - angle)) {
                    ellipse1.addItem(360 - angle, BarGeometry
                                                       .createCorner(renderContext, cylinderWidthEnd,
                                                                     categoryPointPos2, currentDepth, 3).copy());
                }
            } else {
                float categoryPointPos2 = 2 * (categoryPointPos1 - categoryPointPos3);
                if (!ellipse1.containsKey(180 - angle)) {
                    ellipse1.addItem(180 - angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthStart,
                                                                           categoryPointPos2,
                                                                           currentDepth, 1).copy());
                }
                if (!ellipse1.containsKey(180 + angle)) {
                    ellipse1.addItem(180 + angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthEnd,
                                                                           categoryPointPos2,
                                                                           currentDepth, 1).copy());
                }

                if (!ellipse1.containsKey(0 + angle)) {
                    ellipse1.addItem(0 + angle, BarGeometry
                                                     .createCorner(renderContext, cylinderWidthStart,
                                                                   categoryPointPos2, currentDepth, 2).copy());
                }
                if (!ellipse1.containsKey(360 - angle)) {
                    ellipse1.addItem(360 - angle, BarGeometry
                                                       .createCorner(renderContext, cylinderWidthEnd,
                                                                     categoryPointPos2, currentDepth, 2).copy());
                }
            }

            // points of the second ellipse
            float categoryPointPos4 = categoryPointPos1 + itemPos;
            // The second ellipse repeats the sampling at the far end, with scale1 in place of
            // scale2.
            currentDepth = (float) (depth * scale1 * MathUtils.cos(anglerad));
            cylinderWidthStart = (float) (seriesPos2 - (seriesBarWidth * scale1 / 2) *
                                                       MathUtils.sin(anglerad));
            cylinderWidthEnd = (float) (seriesPos2 + (seriesBarWidth * scale1 / 2) *
                                                     MathUtils.sin(anglerad));

            if (categoryPointPos4 <= categoryPointPos3) {
                float categoryPointPos2 = 2 * (categoryPointPos3 - categoryPointPos4);

                if (!ellipse2.containsKey(180 - angle)) {
                    ellipse2.addItem(180 - angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthStart,
                                                                           categoryPointPos2,
                                                                           currentDepth, 0).copy());
                }
                if (!ellipse2.containsKey(180 + angle)) {
                    ellipse2.addItem(180 + angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthEnd,
                                                                           categoryPointPos2,
                                                                           currentDepth, 0).copy());
                }

                if (!ellipse2.containsKey(0 + angle)) {
                    ellipse2.addItem(0 + angle, BarGeometry
                                                     .createCorner(renderContext, cylinderWidthStart,
                                                                   categoryPointPos2, currentDepth, 3).copy());
                }
                if (!ellipse2.containsKey(360 - angle)) {
                    ellipse2.addItem(360 - angle, BarGeometry
                                                       .createCorner(renderContext, cylinderWidthEnd,
                                                                     categoryPointPos2, currentDepth, 3).copy());
                }
            } else {
                float categoryPointPos2 = 2 * (categoryPointPos4 - categoryPointPos3);
                if (!ellipse2.containsKey(180 - angle)) {
                    ellipse2.addItem(180 - angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthStart,
                                                                           categoryPointPos2,
                                                                           currentDepth, 1).copy());
                }
                if (!ellipse2.containsKey(180 + angle)) {
                    ellipse2.addItem(180 + angle, BarGeometry.createCorner(renderContext,
                                                                           cylinderWidthEnd,
                                                                           categoryPointPos2,
                                                                           currentDepth, 1).copy());
                }

                if (!ellipse2.containsKey(0 + angle)) {
                    ellipse2.addItem(0 + angle, BarGeometry
                                                     .createCorner(renderContext, cylinderWidthStart,
                                                                   categoryPointPos2, currentDepth, 2).copy());
                }
                if (!ellipse2.containsKey(360 - angle)) {
                    ellipse2.addItem(360 - angle, BarGeometry
                                                       .createCorner(renderContext, cylinderWidthEnd,
                                                                     categoryPointPos2, currentDepth, 2).copy());
                }
            }
        }

        // find the min and max points of the first ellipse
        FloatPoint min1 = new FloatPoint(), max1 = new FloatPoint();
        int min1Index = 0, max1Index = 0;
        FloatPoint[] tempRef_min1 = new FloatPoint[]{min1};
        FloatPoint[] tempRef_max1 = new FloatPoint[]{max1};
        int[] tempRef_min1Index = new int[]{min1Index};
        int[] tempRef_max1Index = new int[]{max1Index};
        // min1 receives the point with the largest y and max1 the one with the smallest y,
        // together with their angle keys. The same follows for the second ellipse.
        findExtremePoints(ellipse1, tempRef_min1, tempRef_max1, tempRef_min1Index, tempRef_max1Index);
        tempRef_min1[0].copyTo(min1);
        tempRef_max1[0].copyTo(max1);
        min1Index = tempRef_min1Index[0];
        max1Index = tempRef_max1Index[0];

        // find the min and max points of the second ellipse
        FloatPoint min2 = new FloatPoint(), max2 = new FloatPoint();
        int min2Index = 0, max2Index = 0;
        FloatPoint[] tempRef_min2 = new FloatPoint[]{min2};
        FloatPoint[] tempRef_max2 = new FloatPoint[]{max2};
        int[] tempRef_min2Index = new int[]{min2Index};
        int[] tempRef_max2Index = new int[]{max2Index};
        findExtremePoints(ellipse2, tempRef_min2, tempRef_max2, tempRef_min2Index, tempRef_max2Index);
        tempRef_min2[0].copyTo(min2);
        tempRef_max2[0].copyTo(max2);
        min2Index = tempRef_min2Index[0];
        max2Index = tempRef_max2Index[0];

        // render the side segments
        if (itemPos != 0) {
            // The side band runs from 90 - rotX to 270 - rotX degrees in slices of 11.75 degrees.
            // With rotX 20, that is 70 to 250.
            int emptyAngle = 90;
            int totalAngle = 270;
            float halfFactor = 0.5F;
            int clampedRotationX = renderContext.getClampedRotationX();
            float defaultEvenSlice = 11.75F;

            float baseOffset = emptyAngle - clampedRotationX;
            float startOfSlice;
            // The step adds startOfSlice; subtracting and then re-adding defaultEvenSlice leaves
            // that value unchanged apart from float rounding.
            for (float angleOffset = baseOffset; angleOffset <= totalAngle - clampedRotationX;
                        angleOffset = angleOffset + (startOfSlice - defaultEvenSlice) + defaultEvenSlice) {
                // The angle is taken modulo 360 and converted to an int key of the sampled points.
                int firstX = TypeUtils.convertToInt(angleOffset % 360.0F, 13);

                FloatPoint firstSregmentMin = ellipse1.get_Item(firstX).copy();
                FloatPoint secondSregmentMin = ellipse2.get_Item(firstX).copy();
                // On the first slice the start points are replaced by the extremes with the
                // smallest y, so the band begins exactly at the outline edge.
                if (angleOffset == baseOffset) {
                    max1.copyTo(firstSregmentMin);
                    max2.copyTo(secondSregmentMin);
                }

                startOfSlice = defaultEvenSlice;
                // A slice that starts exactly 30 degrees past 90 (with X rotation at most 30), 75
                // degrees past, or 120 degrees past (with X rotation over 30) is twice as wide.
                if (angleOffset - emptyAngle == 30.0F && clampedRotationX <= 30
                    || angleOffset - emptyAngle == 75.0F
                    || angleOffset - emptyAngle == 120.0F && clampedRotationX > 30) {
                    startOfSlice = 2.0F * defaultEvenSlice;
                }

                // The first slice takes rotX mod 11.75 when that is not 0, so later slices start
                // at 90 minus a multiple of 11.75. With rotX 20 the first slice is 8.25 wide, and
                // the next starts at 70 + 8.25 = 78.25 = 90 - 11.75.
                if (angleOffset == baseOffset && clampedRotationX % defaultEvenSlice != 0) {
                    startOfSlice = clampedRotationX % defaultEvenSlice;
                }

                // A slice that would pass 270 - rotX ends there instead. A slice that reaches that
                // angle ends on the extremes with the largest y rather than on sampled points.
                int firstXOfUnevenSlice = angleOffset + startOfSlice > totalAngle - clampedRotationX
                                          ? (totalAngle - clampedRotationX) % 360
                                          : TypeUtils.convertToInt(Float.valueOf((angleOffset + startOfSlice) % 360.0F), 13);
                FloatPoint firstUnevenSlisceMin = ellipse1.get_Item(firstXOfUnevenSlice).copy();
                FloatPoint secondUnevenSlisceMin = ellipse2.get_Item(firstXOfUnevenSlice).copy();
                if (angleOffset + startOfSlice >= totalAngle - clampedRotationX) {
                    min1.copyTo(firstUnevenSlisceMin);
                    min2.copyTo(secondUnevenSlisceMin);
                }

                GraphicsPath path2 = new GraphicsPath();
                FloatPoint[] p2 = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(
                        TypeUtils.typeOf(FloatPoint.class), TypeUtils.convertToInt(Float.valueOf(startOfSlice), 13) + 1));
                int index = 0;
                for (int i = TypeUtils.convertToInt(angleOffset, 13);
                            i <= TypeUtils.convertToInt(angleOffset, 13) + TypeUtils.convertToInt(startOfSlice, 13); i++) {
                    ellipse1.get_Item(i % 360).copyTo(p2[index++]);
                }

                // The slice is a quadrilateral traced through its start and end points on both
                // ellipses and then closed back to the first start point.
                path2.addLine(firstSregmentMin.copy(), firstUnevenSlisceMin.copy());
                path2.addLine(firstUnevenSlisceMin.copy(), secondUnevenSlisceMin.copy());
                index = 0;
                p2 = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(
                        TypeUtils.typeOf(FloatPoint.class), TypeUtils.convertToInt(Float.valueOf(startOfSlice), 13) + 1));
                for (int i = TypeUtils.convertToInt(angleOffset, 13) + TypeUtils.convertToInt(startOfSlice, 13);
                            i >= TypeUtils.convertToInt(angleOffset, 13); i--) {
                    ellipse2.get_Item(i % 360).copyTo(p2[index++]);
                }

                path2.addLine(secondUnevenSlisceMin.copy(), secondSregmentMin.copy());
                path2.addLine(secondSregmentMin.copy(), firstSregmentMin.copy());

                float colorBrustFactor;
                // The factor rises linearly with the angle past 90 and then falls. For X rotation
                // 0..30 it is 0.9166667 at 0, about 1 at 30, and back to 0.9166667 at 60. Above 30
                // it starts at 0.6666666 and peaks at 120.
                if (clampedRotationX >= 0 && clampedRotationX <= 30) {
                    if (angleOffset - emptyAngle <= 30.0F) {
                        colorBrustFactor = 0.9166667F + 0.5F * ((angleOffset - emptyAngle) / 180.0F);
                    } else {
                        colorBrustFactor = 1.0833334F - 0.5F * ((angleOffset - emptyAngle) / 180.0F);
                    }
                } else {
                    if (angleOffset - emptyAngle <= 120.0F) {
                        colorBrustFactor = 0.6666666F + 0.5F * ((angleOffset - emptyAngle) / 180.0F);
                    } else {
                        colorBrustFactor = 1.3333334F - 0.5F * ((angleOffset - emptyAngle) / 180.0F);
                    }
                }
                // A factor of exactly 1.0 is lowered by 0.011111111 before filling.
                if (colorBrustFactor == 1.0F) {
                    colorBrustFactor -= 0.011111111F;
                }

                point.fillPath(path2, colorBrustFactor);
            }
        }

        // render front and back faces brush and outline
        FloatPoint[] p2 = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(
                TypeUtils.typeOf(FloatPoint.class), ellipse1.size()));
        FloatPoint[] p3 = (FloatPoint[]) ArrayUtil.unwrap(ArrayUtil.createInstance(
                TypeUtils.typeOf(FloatPoint.class), ellipse2.size()));
        // All 361 keys from 0 to 360 are copied in angle order, so each closed curve runs once
        // around its ellipse; the arrays are sized to the dictionaries, which hold exactly those
        // keys.
        for (int i = 0; i <= 360; i++) {
            ellipse1.get_Item(i).copyTo(p2[i]);
            ellipse2.get_Item(i).copyTo(p3[i]);
        }
        GraphicsPath path2 = new GraphicsPath();
        path2.addClosedCurve(p2);
        GraphicsPath path3 = new GraphicsPath();
        path3.addClosedCurve(p3);

        // With a Y rotation, one end face is filled. Positive lengths fill the far ellipse with
        // factor 0.7, negative lengths fill the start ellipse with factor 0, and zero fills the
        // start ellipse with factor 0.7. Outlines are added only for nonzero lengths. Without a Y
        // rotation, each ellipse is drawn as a single line between its two extremes.
        if (renderContext.getClampedRotationY() != 0) {
            if (itemPos > 0) {
                point.fillPath(path3, 0.7F);
                point.fillPath(path3);
                BarGeometry.addOutline(point, min1Index, max1Index, ellipse1);
            } else if (itemPos < 0) {
                point.fillPath(path2, 0.0F);
                point.fillPath(path2);
                BarGeometry.addOutline(point, min1Index, max1Index, ellipse2);
            } else {
                point.fillPath(path2, 0.7F);
                point.fillPath(path2);
            }
        } else {
            point.drawLine(new FloatPoint(max1.getX(), max1.getY()),
                           new FloatPoint(min1.getX(), min1.getY()));
            point.drawLine(new FloatPoint(max2.getX(), max2.getY()),
                           new FloatPoint(min2.getX(), min2.getY()));
        }

        // Nonzero lengths also draw the two outer edges linking the matching extremes of both
        // ellipses.
        if (itemPos != 0) {
            point.drawLine(new FloatPoint(max1.getX(), max1.getY()),
                           new FloatPoint(max2.getX(), max2.getY()));
            point.drawLine(new FloatPoint(min1.getX(), min1.getY()),
                           new FloatPoint(min2.getX(), min2.getY()));
        }
    }

    /**
     * Scans every entry once. min receives the point with the largest y and max the one with the
     * smallest y, along with their keys. Both start at the origin, and while a result still equals
     * the origin the next point replaces it without comparing. On equal y the entry met first
     * keeps the place. Results are returned through one-element arrays.
     */
    private static void findExtremePoints(GenericDictionary<Integer, FloatPoint> points,
                                          FloatPoint[] min, FloatPoint[] max,
                                          int[] min_index, int[] max_index) {
        FloatPoint.origin.copyTo(min[0]);
        FloatPoint.origin.copyTo(max[0]);
        min_index[0] = 0;
        max_index[0] = 0;

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair p = (KeyValuePair) iterator.next();
                if (FloatPoint.isEqual(min[0], FloatPoint.origin)
                    || ((FloatPoint) p.getValue()).getY() > min[0].getY()) {
                    ((FloatPoint) p.getValue()).copyTo(min[0]);
                    min_index[0] = (Integer) p.getKey();
                }
                if (FloatPoint.isEqual(max[0], FloatPoint.origin)
                    || ((FloatPoint) p.getValue()).getY() < max[0].getY()) {
                    ((FloatPoint) p.getValue()).copyTo(max[0]);
                    max_index[0] = (Integer) p.getKey();
                }
            }
        } finally {
            // The iterator is disposed if it implements Disposable, even when the scan throws.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * One drawable piece of a stack-style bar, held until its category is drawn in sorted order. y
     * is the span start and width the signed length, so y + width is the sort key in
     * insertSegment. The angle field holds the clamped end value, which the layouts pass to
     * renderBarShape as p4.
     */
    private static class BarSegment {
        private DataLabel point;
        private float x;
        private float y;
        private float width;
        private double angle;

        public BarSegment(DataLabel point, float x, float y, float size, double angle) {
            this.point = point;
            this.x = x;
            this.y = y;
            this.width = size;
            this.angle = angle;
        }

        public final DataLabel getPoint() {
            return point;
        }

        public final float getX() {
            return x;
        }

        public final float getY() {
            return y;
        }

        public final float getWidth() {
            return width;
        }

        public final double getAngle() {
            return angle;
        }
    }
}

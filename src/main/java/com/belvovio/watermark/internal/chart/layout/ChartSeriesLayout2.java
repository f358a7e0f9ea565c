/*
 * Computes screen geometry for category-chart series and draws their line paths. The layout
 * methods place clustered or stacked bars and line, marker or area points for one series. They
 * return BarSlot or PointLayout records, which placeBarLabels or placeMarkerLabels later turn into
 * label positions, so layout must run before label placement. Along the way they store the fill
 * rectangles, bounds, tracker positions and error-bar heights in each DataLabel. They also record
 * drop, high-low, series and up-down bar geometry on the series, and render smoothed or clipped
 * polylines through the layout's style options. Everything is static and works on the objects
 * passed in; the instance members only provide copying and equality for a class with no fields.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Positions the bars, line points, data labels and helper lines of chart series.
 */
class ChartSeriesLayout2 extends ChartComponent {

    public ChartSeriesLayout2() {
    }

    /**
     * Remembers one drawn stacked bar and whether it was flipped, so connectSeriesLines can join
     * it to the next bar of the same series.
     */
    private static class SeriesLine {
        private FloatRectangle rect = new FloatRectangle();
        private boolean up;

        public SeriesLine(FloatRectangle r, boolean up) {
            r.copyTo(rect);
            this.up = up;
        }

        public FloatRectangle getRect() {
            return rect;
        }

        public boolean isUp() {
            return up;
        }
    }

    /**
     * Builds a fresh instance and lets copyInto fill it; copyInto has nothing to transfer, so the
     * result differs from this one only by identity.
     */
    public ChartSeriesLayout2 copy() {
        ChartSeriesLayout2 result = new ChartSeriesLayout2();
        copyInto(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * No fields exist to compare, so any two instances count as equal here.
     */
    private boolean Equals(ChartSeriesLayout2 other) {
        return true;
    }

    /**
     * Null gives false and the same reference gives true. Any other ChartSeriesLayout2 reaches the
     * private Equals, which returns true, so all instances compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ChartSeriesLayout2)) {
            return false;
        }

        return Equals((ChartSeriesLayout2) obj);
    }

    /**
     * Both clone and Clone return copy(), so either name yields an equivalent new instance.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Lays out one rectangle per visible point of a clustered column series and returns BarSlot
     * entries for label placement. Bars start at baseline and grow towards the value. The category
     * width is shared by all column series on the same axis, corrected by overlap and gap. For
     * example, a category width of 100 with 3 series, overlap 0 and gap 1.5 gives 100 / (3 - 0 +
     * 1.5) = 22.2 px per bar. The slots come back in point order, and a point gets none when it is
     * hidden or clipped away.
     */
    static ResizableList<BarSlot> layoutClusteredBars(ChartSeries series, IntRectangle plotArea, float baseline,
            double crossValue, int pointCount, ChartCategoryLayout layout) {
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int columnSeriesCount;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        // Counting, axis choice and the later position lookup all use the series' own axis flag,
        // so primary and secondary clusters are sized independently.
        if (!series.getOptions().getPlotOnSecondAxis()) {
            columnSeriesCount = countColumnSeries(allSeries, false);
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            columnSeriesCount = countColumnSeries(allSeries, true);
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        double maxScaled = valueAxis.getMaxScaled();
        double minScaled = valueAxis.getMinScaled();
        // On a logarithmic axis, maxScaled and minScaled are already in log space, so the crossing
        // value is converted the same way before heights are measured against it.
        double crossScaled = valueAxis.getAxisModel().isLogarithmic() ? valueAxis.toLogValue(crossValue) : crossValue;
        // These defaults, 0 overlap and 150 percent gap, apply only when no column series exists
        // on this axis. Otherwise the first column series supplies both values for every series in
        // the cluster, so all clustered bars share one width.
        float overlap = 0.0F;
        float gapWidth = 1.5F;
        ChartSeries firstColumnSeries = findFirstColumnSeries(allSeries, series.getOptions().getPlotOnSecondAxis());

        if (firstColumnSeries != null) {
            // Overlap and gap width are stored as percentages; dividing by 100 turns 50 into 0.5
            // so they can multiply bar widths.
            overlap = firstColumnSeries.getOptions().getOverlap() / 100.0F;
            gapWidth = firstColumnSeries.getOptions().getGapWidth() / 100.0F;
        }

        ResizableList<BarSlot> slots = new ResizableList<>();
        int unusedCount = 0;
        int categoryCount;

        // category axis type 2 is a date axis
        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            // In the category-axis type 2 branch, the category count is the axis' scaled base unit
            // instead of the number of points.
            categoryCount = categoryAxis.getScaledBaseUnit();
        } else {
            categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        }

        // Pixel width of one category slot; a 400 px plot with 8 categories gives 50.
        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        // Position of this series within its cluster, which sets its horizontal offset. A result
        // of -1 means the series is not among the counted ones, and an empty list is returned.
        int seriesPosition = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), new int[]{0});

        if (seriesPosition == -1) {
            return slots;
        }

        int seriesIndex = series.getIndex();
        ResizableList<DataLabel> points = series.getDataLabels();

        for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
            DataLabel point = points.get_Item(pointIndex);
            // Example with overlap 0.5: 100 / (3 - 0.5 * 2 + 1.5) = 28.6 px. Overlap widens bars
            // because neighbours share part of their width.
            float barWidth = (float) categoryWidth / (columnSeriesCount - overlap * (columnSeriesCount - 1) + gapWidth);
            float barX = computeBarPosition(plotArea.copy(), series, barWidth, overlap, gapWidth, seriesPosition,
                    categoryWidth, pointIndex);

            if (point != null && !point.isHidden()) {
                double value = point.getValue();
                // Height is measured from the crossing value, and the sign follows (cross -
                // value). With cross 0, value 25, axis 0..100 and a 200 px plot, barHeight = -50:
                // negative for values above the crossing.
                float barHeight = (float) (crossScaled - value) / (float) (maxScaled - minScaled) * plotArea.getHeight();
                // Captured before the sign is normalised; zero-height bars still get a slot and a
                // label but no fill rectangle.
                boolean isZeroHeight = barHeight == 0.0F;
                FloatPoint labelAnchor = new FloatPoint(barX + barWidth / 2.0F, baseline);
                // Clustered bars have no stack, so stack height and stack total are passed as NaN.
                adjustDataLabel(series, plotArea.copy(), value, pointIndex, valueAxis, labelAnchor.copy(), barHeight,
                        Float.NaN, Double.NaN);
                float barTop = baseline;

                // On a normal axis a negative height (value above the crossing) is made positive
                // and the top moves up by it: value 25 spans baseline-50 to baseline. On a
                // reversed axis positive heights move the top up instead, and negative ones hang
                // down from the baseline.
                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    if (barHeight < 0.0F) {
                        barHeight = -barHeight;
                        barTop -= barHeight;
                    }
                } else if (barHeight < 0.0F) {
                    barHeight = -barHeight;
                } else {
                    barTop -= barHeight;
                }

                // Bars narrower than 1 px are drawn 1 px wide. The extra pixel of height lets the
                // rectangle cover the baseline row.
                FloatRectangle bar = barWidth < 1.0F
                        ? new FloatRectangle(barX, barTop, 1.0F, barHeight + 1.0F)
                        : new FloatRectangle(barX, barTop, barWidth, barHeight + 1.0F).copy();

                // Clips the part above the plot area by shrinking the height and moving the top
                // down to the plot's top edge.
                if (bar.getY() < plotArea.getY()) {
                    bar.setHeight(bar.getHeight() - (plotArea.getY() - bar.getY()));
                    bar.setY(plotArea.getY());
                }

                // Only an overhang of more than 1 px below the plot triggers trimming, and then
                // the bottom is cut exactly to the plot's bottom edge.
                if (bar.getBottom() > plotArea.getBottom() + 1) {
                    bar.setHeight(bar.getHeight() - (bar.getBottom() - plotArea.getBottom()));
                }

                // Bars wholly left or right of the plot produce nothing. Partly visible bars are
                // cut at whichever side they cross.
                if (bar.getRight() >= plotArea.getX() && bar.getLeft() <= plotArea.getRight()) {
                    if (bar.getX() < plotArea.getX()) {
                        bar.setWidth(bar.getWidth() - (plotArea.getX() - bar.getX()));
                        bar.setX(plotArea.getX());
                    } else if (bar.getRight() > plotArea.getRight()) {
                        bar.setWidth(bar.getWidth() - (bar.getRight() - plotArea.getRight()));
                    }

                    // bars clipped to less than a third of their width are skipped
                    if (bar.getWidth() + 1.0F >= (barWidth - 1.0F) / 3.0F) {
                        if (!isZeroHeight) {
                            fillBarRect(point, bar.copy(), baseline, plotArea.copy());
                        }

                        boolean flipped;

                        // A top above the baseline marks a bar growing upwards, so the slot is
                        // flipped. A zero value sits on the baseline and is flipped unless the
                        // value axis is reversed, which keeps its label on the same side as
                        // positive bars.
                        if (bar.getY() < baseline) {
                            flipped = true;
                        } else {
                            flipped = value != 0.0 ? false : !valueAxis.getAxisModel().isPlotOrderReversed();
                        }

                        slots.addItem(new BarSlot(seriesIndex, pointIndex, bar.copy(), categoryAxis, flipped));
                    }
                }
            }
        }

        return slots;
    }

    /**
     * Returns the left x of one bar. In the ordinary branch, offset = categoryWidth * pointIndex +
     * gap / 2 + seriesPosition * (barWidth - overlapWidth). With categoryWidth 100, barWidth 20,
     * gap factor 1.5 (30 px), no overlap, series 1 and point 2, that is 200 + 15 + 20 = 235, added
     * to the plot's x. A reversed axis measures the same offset from the right edge and also
     * subtracts barWidth, so the bar's right side lands where its left side would be.
     */
    private static float computeBarPosition(IntRectangle plotArea, ChartSeries series, float barWidth, float overlap,
            float gapWidth, int seriesPosition, double categoryWidth, int pointIndex) {
        ChartCategoryLayout layout = series.getLayout();
        ResizableList<Integer> categories;
        ChartAxis categoryAxis;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            // Category values are rounded into integers here because the type 2 branch places bars
            // by category value rather than by index.
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
            categoryAxis = layout.getPrimaryCategoryAxisData();
        } else {
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
            categoryAxis = layout.getSecondaryCategoryAxisData();
        }

        boolean isDateAxis = categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2;
        int minValue = TypeUtils.toInt(categoryAxis.getMinValue(), 14);
        float overlapWidth = barWidth * overlap;
        float gap = barWidth * gapWidth;
        int baseUnitScale = categoryAxis.getAxisModel().getBaseUnitScale();
        float unusedOffset = 0.0F;
        float position;

        if (!isDateAxis) {
            float offset = (float) categoryWidth * pointIndex + gap / 2.0F + seriesPosition * (barWidth - overlapWidth);

            // When the axis does not sit between categories and there is no data table, the origin
            // moves back half a category. The first category then straddles the plot's left edge,
            // and its left half is later clipped.
            if (!categoryAxis.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
                offset -= (float) (categoryWidth / 2.0);
            }

            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                position = plotArea.getX() + plotArea.getWidth() - offset - barWidth;
            } else {
                position = plotArea.getX() + offset;
            }
        } else {
            // The type 2 branch measures the offset from the number of base units between the
            // aligned category value and the axis minimum. Gaps in the category values therefore
            // leave gaps between bars, instead of packing bars by index.
            float offset = (float) (categoryWidth * AxisRenderer.diffUnits(baseUnitScale,
                    AxisRenderer.alignToUnit(baseUnitScale,
                    IntHelper2.toInt(IntHelper2.fromBoxed(categories.get_Item(pointIndex))), false),
                    minValue, false));

            if (!categoryAxis.isAxisBetweenCategories() && !layout.getChart().hasDataTable()) {
                offset -= (float) (categoryWidth / 2.0);
            }

            float start;

            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                // Here the half gap and a 1 px inset are applied to the cluster start. Series
                // positions then move left on a reversed axis and right otherwise, keeping series
                // order mirrored with the axis.
                start = plotArea.getX() + plotArea.getWidth() - offset - gap / 2.0F - barWidth - 1.0F;
            } else {
                start = plotArea.getX() + offset + gap / 2.0F + 1.0F;
            }

            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                position = start - seriesPosition * (barWidth - overlapWidth);
            } else {
                position = start + seriesPosition * (barWidth - overlapWidth);
            }
        }

        return position;
    }

    /**
     * Computes the lower and upper error amounts for one point, converts them to pixel heights and
     * moves the anchor to the point's end. It writes all three into the point's label position.
     * Nothing happens unless the series' label content exists and is visible. The point at
     * pointIndex must exist in the series' data labels, because its label position is written at
     * the end.
     */
    private static void adjustDataLabel(ChartSeries series, IntRectangle plotArea, double value, int pointIndex,
            ChartAxis valueAxis, FloatPoint anchor, float barHeight, float stackHeight, double stackTotal) {
        ContentOperator errorBars = (ContentOperator) series.getOptions().getLabelContent();
        double maxScaled = valueAxis.getMaxScaled();
        double minScaled = valueAxis.getMinScaled();
        double lowerAmount = 0.0;
        double upperAmount = 0.0;
        float unusedLower = 0.0F;
        float unusedUpper = 0.0F;

        if (errorBars != null && errorBars.isVisible()) {
            switch (errorBars.getValueType()) {
            // Value type 0 reads the lower and upper amounts from the point's own error values. A
            // failed parse leaves parsed unchanged, so a failing first value gives 0 and a failing
            // second value repeats the lower amount.
            case 0: {
                double parsed = 0.0;

                try {
                    parsed = series.getDataLabels().size() > pointIndex
                            ? BarValueUtil.parseValue(series.getDataLabels().get_Item(pointIndex).getFormat()
                            .getErrorBars().getYMinus())
                            : 0.0;
                } catch (RuntimeException e) {
                    CoreUtils.ignoreException(e);
                }

                lowerAmount = parsed;

                try {
                    parsed = series.getDataLabels().size() > pointIndex
                            ? BarValueUtil.parseValue(series.getDataLabels().get_Item(pointIndex).getFormat()
                            .getErrorBars().getYPlus())
                            : 0.0;
                } catch (RuntimeException e) {
                    CoreUtils.ignoreException(e);
                }

                upperAmount = parsed;
                break;
            }

            // A fixed amount is used for both directions.
            case 1:
                lowerAmount = errorBars.getValue();
                upperAmount = lowerAmount;
                break;

            case 2:
                // Percentage of the point's own value, for example 10 percent of 40 gives 4 in
                // each direction. A negative value gives negative amounts.
                lowerAmount = errorBars.getValue() * value / 100.0;
                upperAmount = lowerAmount;
                break;

            case 4:
                // Both directions take the series total.
                lowerAmount = series.getTotal();
                upperAmount = series.getTotal();
                break;

            default:
                break;
            }

            // percent-stacked series are measured as a share of the stack total
            if (series.matchesType(new int[]{2}) || series.matchesType(new int[]{21, 24})) {
                // Callers pass the stacked value as stackTotal. Both amounts become percentages of
                // it, matching the percent-scaled heights of those series.
                upperAmount = upperAmount * 100.0 / stackTotal;
                lowerAmount = lowerAmount * 100.0 / stackTotal;
            }

            // Amounts are converted to pixels on the value axis scale: 5 units on a 0..100 axis in
            // a 200 px plot gives 10 px.
            float lowerHeight = (float) lowerAmount / (float) (maxScaled - minScaled) * plotArea.getHeight();
            float upperHeight = (float) upperAmount / (float) (maxScaled - minScaled) * plotArea.getHeight();

            // Type 0 adds barHeight while line types subtract it, because their callers compute
            // the height with opposite signs, (cross - value) for clustered bars and (value -
            // cross) for lines. Both end at baseline - (value - cross) / range * height, the y of
            // the value itself.
            if (series.matchesType(new int[]{0})) {
                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    anchor.setY(anchor.getY() + barHeight);
                } else {
                    anchor.setY(anchor.getY() - barHeight);
                }
            } else if (series.matchesType(new int[]{19, 22, 58})) {
                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    anchor.setY(anchor.getY() - barHeight);
                } else {
                    anchor.setY(anchor.getY() + barHeight);
                }
            } else if (series.matchesType(new int[]{1}) || series.matchesType(new int[]{20, 23})
                    || series.matchesType(new int[]{2}) || series.matchesType(new int[]{21, 24})) {
                // Stacked types move by the stack height: up for positive values and down for zero
                // or negative ones on a normal axis, mirrored on a reversed one.
                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    if (value <= 0.0) {
                        anchor.setY(anchor.getY() + stackHeight);
                    } else {
                        anchor.setY(anchor.getY() - stackHeight);
                    }
                } else if (value <= 0.0) {
                    anchor.setY(anchor.getY() - stackHeight);
                } else {
                    anchor.setY(anchor.getY() + stackHeight);
                }
            }

            // The label position's X and Y carry the lower and upper error heights in pixels, not
            // coordinates; only setLocation holds the anchor point.
            series.getDataLabels().get_Item(pointIndex).getLabelPosition().setX(lowerHeight);
            series.getDataLabels().get_Item(pointIndex).getLabelPosition().setY(upperHeight);
            series.getDataLabels().get_Item(pointIndex).getLabelPosition().setLocation(anchor.copy());
        }
    }

    /**
     * Stores the rectangle used for filling and the bounds used for labels and hit areas. The fill
     * rectangle is set only when the point's fill type is not 0, and the bounds are set in every
     * case.
     */
    private static void fillBarRect(DataLabel point, FloatRectangle bar, float baseline, IntRectangle plotArea) {
        if (point.getFormat().getShapeProps().getFillFormat().getFillType() != 0) {
            // The layout methods have already cut overhangs larger than 1 px, so at most a
            // one-pixel overhang remains here. It is removed only when the point has no visible
            // outline, meaning a line fill type of 0 or a width of 0.
            if (bar.getBottom() > plotArea.getBottom()
                    && (point.getFormat().getShapeProps().getLineFormat().getFillSpec().getFillType() == 0
                    || point.getFormat().getShapeProps().getLineFormat().getWidth() == 0.0)) {
                bar.setHeight(bar.getHeight() - (bar.getBottom() - plotArea.getBottom()));
            }

            point.setFillRect(bar.copy());
        }

        // bar already carries any trim made above, so the bounds match the fill rectangle whenever
        // that trim ran.
        point.setBounds(bar.copy());
    }

    /**
     * Places the label text of each BarSlot collected by the bar layout methods. Slot order
     * decides label order.
     */
    static void placeBarLabels(ResizableList<BarSlot> slots, ChartCategoryLayout layout) {
        for (int i = 0; i < slots.size(); i++) {
            BarSlot slot = slots.get_Item(i);
            int seriesIndex = slot.getSeriesIndex();
            int pointIndex = slot.getPointIndex();
            FloatRectangle bounds = slot.getBounds().copy();
            // The slot's axis is compared by reference with the primary axis; anything else
            // resolves to the secondary category axis.
            ChartAxis axis = slot.getAxis() == layout.getPrimaryCategoryAxisData()
                    ? layout.getPrimaryCategoryAxisData() : layout.getSecondaryCategoryAxisData();
            boolean flipped = slot.isFlipped();
            // Labels may use the layout's rounded width times ChartLayoutHelper.TOLERANCE as their
            // maximum width.
            int maxWidth = TypeUtils.toInt(layout.getWidthRounded() * ChartLayoutHelper.TOLERANCE, 13);

            placeLabelText(seriesIndex, pointIndex, bounds.copy(), flipped, maxWidth, layout, axis);
        }
    }

    /**
     * Measures one data label, centres it horizontally on the bar, picks a vertical spot from the
     * label symbol's position and the slot's flipped state, then hands the result to
     * LabelFormatter. Example: bar x 40 and width 20 with a 30 px label gives x = 40 + 10 - 15 =
     * 35.
     */
    private static void placeLabelText(int seriesIndex, int pointIndex, FloatRectangle bounds, boolean flipped,
            int maxWidth, ChartCategoryLayout layout, ChartAxis axis) {
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        CheckBoxSymbol symbol = allSeries.get_Item(seriesIndex).getDataLabels().get_Item(pointIndex).getSymbol();
        FloatSize labelSize = LabelFormatter.measureLabel(allSeries, seriesIndex, pointIndex, maxWidth, layout, axis).copy();
        float x = bounds.getX() + bounds.getWidth() / 2.0F - labelSize.getWidth() / 2.0F;
        float unusedOffset = 0.0F;
        int unusedFirst = 0;
        int unusedSecond = 0;
        float y;

        switch (symbol.getPosition()) {
        // Position 2 centres the label vertically inside the bar.
        case 2:
            y = bounds.getY() + bounds.getHeight() / 2.0F - labelSize.getHeight() / 2.0F;
            break;

        // Position 3 puts the label just inside the bar's top, 5 px down, or for flipped bars 1 px
        // above the bottom edge. Position 4 does the reverse, so both stay inside the bar on
        // opposite ends.
        case 3:
            if (flipped) {
                y = bounds.getY() + bounds.getHeight() - labelSize.getHeight() + -1;
                break;
            }

            y = bounds.getY() + 5;
            break;

        case 4:
            if (flipped) {
                y = bounds.getY() + 5;
                break;
            }

            y = bounds.getY() + bounds.getHeight() - labelSize.getHeight() + -1;
            break;

        default:
            // Other positions place the label outside the bar: 1 px above its top when flipped, 5
            // px below its bottom otherwise.
            if (flipped) {
                y = bounds.getY() - labelSize.getHeight() + -1;
                break;
            }

            y = bounds.getY() + bounds.getHeight() + 5;
            break;
        }

        // For type 0 series the label is pulled back within the bar's bottom (including
        // LabelFormatter.GAP) when flipped. When not flipped, it is pushed down so it does not
        // start above the bar's top.
        if (allSeries.get_Item(seriesIndex).matchesType(new int[]{0})) {
            if (flipped) {
                if (y + LabelFormatter.GAP + labelSize.getHeight() > bounds.getBottom()) {
                    y -= y + LabelFormatter.GAP + labelSize.getHeight() - bounds.getBottom();
                }
            } else if (y < bounds.getY()) {
                y += bounds.getY() - y;
            }
        }

        // setPosition stores the final spot on the symbol. layoutLabel then works from the
        // symbol's frame bounds, so the two calls must stay in this order.
        LabelFormatter.setPosition(x, y, symbol, labelSize.copy(), layout);
        LabelFormatter.layoutLabel(allSeries, seriesIndex, pointIndex, symbol.frame.bounds.copy(), layout, axis);
    }

    /**
     * Draws the line of one series through the given points, clipped to the plot area. Null
     * entries and null DataLabels break the line into separate segments. The smooth flag chooses
     * drawSegmentsSplit for straight segments or drawSmoothCurve for curves. Drawing goes into the
     * layout's style options, which are swapped or re-clipped for the duration and restored at the
     * end.
     */
    static void smoothSeriesLine(ChartSeries series, ResizableList<FloatPoint> points, IntRectangle plotArea) {
        WatermarkRenderer renderer = null;

        // With a WatermarkRenderer, drawing goes into a copy, and the copy's content node is later
        // attached as a child of the original's contents. This keeps the series drawing grouped
        // under one node.
        if (TypeUtils.isInstanceOf(series.getLayout().getStyleOptions(), WatermarkRenderer.class)) {
            renderer = (WatermarkRenderer) series.getLayout().getStyleOptions();
            series.getLayout().setStyleOptions(renderer.copy());
        }

        // Any other style object is clipped to the plot area directly, and its previous clip is
        // restored at the end.
        FloatRectangle savedClip = series.getLayout().getStyleOptions().getClipBounds().copy();
        series.getLayout().getStyleOptions().applyBounds(FloatRectangle.fromIntRectangle(plotArea).copy());

        if (series.getOptions().getSmooth()) {
            if (points.size() > 1) {
                ResizableList<FloatPoint> segment = new ResizableList<>();

                for (int i = 0; i < points.size(); i++) {
                    DataLabel point = series.getDataLabels().get_Item(i);

                    // radar charts close the line with the first point
                    if (i == points.size() - 1
                            && (series.getOptions().getType() == 70 || series.getOptions().getType() == 71)) {
                        point = series.getDataLabels().get_Item(0);
                    }

                    // A missing DataLabel ends the current segment: segments of two or more points
                    // are drawn, and shorter ones are dropped.
                    if (point == null) {
                        if (segment.size() > 1) {
                            drawSegmentsSplit(series, segment, plotArea.copy());
                        }

                        segment.clear();
                    } else if (points.get_Item(i) != null) {
                        FloatPoint current = points.get_Item(i).copy();

                        // Points with NaN coordinates are skipped without ending the segment, so
                        // the line joins their neighbours.
                        if (!FloatExtensions.isNaN(current.getX()) && !FloatExtensions.isNaN(current.getY())) {
                            segment.addItem(current.copy());
                        }
                    } else {
                        if (segment.size() > 1) {
                            drawSegmentsSplit(series, segment, plotArea.copy());
                        }

                        segment.clear();
                    }
                }

                if (segment.size() > 1) {
                    drawSegmentsSplit(series, segment, plotArea.copy());
                }
            }
        } else if (points.size() > 1) {
            ResizableList<FloatPoint> segment = new ResizableList<>();
            // The first point is kept even if it has no DataLabel counterpart check, because
            // currentPoint supplies the style of the first run.
            FloatPoint first = points.get_Item(0);
            DataLabel currentPoint = series.getDataLabels().get_Item(0);

            if (first != null) {
                segment.addItem(first.copy());
            }

            for (int i = 1; i < points.size(); i++) {
                FloatPoint next = points.get_Item(i);
                DataLabel nextPoint;

                // Indexes beyond the series' data labels are treated as missing points and end the
                // current run.
                if (i > series.getDataLabels().size() - 1) {
                    nextPoint = null;
                } else {
                    nextPoint = i == points.size() - 1
                            && (series.getOptions().getType() == 70 || series.getOptions().getType() == 71)
                            ? series.getDataLabels().get_Item(0) : series.getDataLabels().get_Item(i);
                }

                if (nextPoint != null && next != null) {
                    // a change of line style ends the current segment
                    if ((currentPoint.getFormat().getShapeProps().getFillFormat().getFillType()
                            != nextPoint.getFormat().getShapeProps().getFillFormat().getFillType()
                            || currentPoint.getFormat().getShapeProps().getLineFormat().getFillSpec().getFillType()
                            != nextPoint.getFormat().getShapeProps().getLineFormat().getFillSpec().getFillType()
                            || currentPoint.getFormat().getShapeProps().getLineFormat().getDashStyle()
                            != nextPoint.getFormat().getShapeProps().getLineFormat().getDashStyle())
                            && segment.size() > 1) {
                        // The finished run uses the style of currentPoint, the label where the run
                        // started. The next run then takes nextPoint's style.
                        drawSmoothCurve(segment.toArray(new FloatPoint[0]), currentPoint);
                        currentPoint = nextPoint;
                        // The last point of the finished run starts the new run too, so
                        // consecutive segments share an end point and the line stays connected.
                        FloatPoint last = segment.get_Item(segment.size() - 1).copy();
                        segment.clear();

                        if (next != null) {
                            segment.addItem(last.copy());
                            segment.addItem(next.copy());
                            continue;
                        }
                    }

                    if (next != null) {
                        segment.addItem(next.copy());
                    }

                    currentPoint = nextPoint;
                } else {
                    // A missing point or missing label draws what was collected and starts empty.
                    // The next valid point therefore begins a new, unconnected run.
                    if (segment.size() > 1) {
                        drawSmoothCurve(segment.toArray(new FloatPoint[0]), currentPoint);
                    }

                    segment.clear();
                    currentPoint = nextPoint;
                }
            }

            if (segment.size() > 1) {
                drawSmoothCurve(segment.toArray(new FloatPoint[0]), currentPoint);
            }
        }

        // The copy now holds everything drawn above. Its contents join the original renderer, and
        // the original is put back on the layout.
        if (renderer != null) {
            Node2 contents = TypeUtils.castTo(series.getLayout().getStyleOptions(), WatermarkRenderer.class)
                    .getContents();
            renderer.getContents().addChild(contents);
            series.getLayout().setStyleOptions(renderer);
        } else {
            series.getLayout().getStyleOptions().applyBounds(savedClip.copy());
        }
    }

    /**
     * Returns the angle at middle in radians. Example: (0,0), (1,0), (2,0) gives sides 1, 1 and 2,
     * so cos = (1 + 1 - 4) / 2 = -1 and the angle is π, a straight line. (0,0), (1,0), (1,1) gives
     * cos 0, which is 90 degrees. Coinciding points make a side 0, and the division then yields
     * NaN.
     */
    private static double angleAtPoint(FloatPoint first, FloatPoint middle, FloatPoint last) {
        double firstSide = MathUtils.sqrt(MathUtils.pow(middle.getY() - first.getY(), 2.0)
                + MathUtils.pow(middle.getX() - first.getX(), 2.0));
        double secondSide = MathUtils.sqrt(MathUtils.pow(last.getY() - middle.getY(), 2.0)
                + MathUtils.pow(last.getX() - middle.getX(), 2.0));
        double oppositeSide = MathUtils.sqrt(MathUtils.pow(last.getY() - first.getY(), 2.0)
                + MathUtils.pow(last.getX() - first.getX(), 2.0));
        // law of cosines
        return MathUtils.acos((MathUtils.pow(firstSide, 2.0) + MathUtils.pow(secondSide, 2.0)
                - MathUtils.pow(oppositeSide, 2.0)) / (2.0 * firstSide * secondSide));
    }

    /**
     * Draws points as a polyline made of curved runs. Turns sharper than 30 degrees are drawn as
     * straight legs between curves. With only two points a single straight line is drawn, and
     * callers pass at least two.
     */
    private static void drawSmoothCurve(FloatPoint[] points, DataLabel point) {
        if (points.length < 3) {
            point.setLine(points[0].copy(), points[1].copy());
        } else {
            FloatPoint[][] holder = {points};
            // The one-element array lets removeNearDuplicates replace the array with a shorter
            // one; cleaned reads the result back.
            removeNearDuplicates(holder);
            FloatPoint[] cleaned = holder[0];
            ResizableList<FloatPoint> run = new ResizableList<>();
            FloatPoint previous = cleaned[0].copy();
            FloatPoint current = cleaned[1].copy();
            run.addItem(previous.copy());
            run.addItem(current.copy());

            for (int i = 2; i < cleaned.length; i++) {
                FloatPoint next = cleaned[i].copy();

                // sharp turns are drawn as straight lines instead of curves
                if (angleAtPoint(previous.copy(), current.copy(), next.copy()) * 180.0 / 3.141592653589793 < 30.0) {
                    // The curve ends at current, the sharp leg current to next is drawn straight,
                    // and the new run starts with that leg. Each leg is therefore drawn as both a
                    // line and the first piece of the next curve.
                    drawCurveSegment(run, point);
                    point.setLine(current.copy(), next.copy());
                    current.copyTo(previous);
                    next.copyTo(current);
                    run.clear();
                    run.addItem(previous.copy());
                    run.addItem(current.copy());
                } else {
                    run.addItem(next.copy());
                    current.copyTo(previous);
                    next.copyTo(current);
                }
            }

            if (run.size() > 1) {
                drawCurveSegment(run, point);
            }
        }
    }

    /**
     * Renders one curved run. The DataLabel only supplies its series and layout; the stroke comes
     * from the series' colour and series-level line format, not from the point's own format.
     */
    private static void drawCurveSegment(ResizableList<FloatPoint> run, DataLabel point) {
        GraphicsPath path = new GraphicsPath();
        ChartSeries series = point.getSeries();
        ChartCategoryLayout layout = series.getLayout();
        // A cardinal spline through the points at the platform's default tension of 0.5.
        path.addCurve(run.toArray(new FloatPoint[0]), 0.5f);
        Brush2 brush = ShapeRenderer.createBrush(series.getColorSource().toColor(),
                (LineFormat2) series.getOptions().getShapeProps().getLineFormat(), layout, 2.25F);
        ShapeFill fill = new ShapeFill(Color2.DEFAULT.toColor());
        layout.getStyleOptions().render(path, brush, fill);
    }

    /**
     * Drops points closer than 1 px in both x and y to the last kept point, marking them EMPTY and
     * counting them. Example: (0,0), (0.5,0.3), (5,5), (5.2,5.9) keeps (0,0) and (5,5). The in-out
     * array is replaced only when something was removed.
     */
    private static void removeNearDuplicates(FloatPoint[][] holder) {
        FloatPoint last = FloatPoint.EMPTY.copy();

        if (holder[0].length > 0) {
            holder[0][0].copyTo(last);
        }

        int removed = 0;

        for (int i = 1; i < holder[0].length; i++) {
            FloatPoint current = holder[0][i].copy();

            // Removal stops once only two points would remain, so an input of three or more leaves
            // at least two for the curve.
            if (holder[0].length - removed <= 2) {
                break;
            }

            if (MathUtils.absFloat(last.getX() - current.getX()) < 1.0F
                    && MathUtils.absFloat(last.getY() - current.getY()) < 1.0F) {
                FloatPoint.EMPTY.copyTo(holder[0][i]);
                removed++;
            } else {
                // Distances are measured from the last kept point, not the previous raw point. A
                // slow drift of many sub-pixel steps is removed until it adds up to 1 px.
                holder[0][i].copyTo(last);
            }
        }

        if (removed > 0) {
            FloatPoint[] result = (FloatPoint[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(
                    TypeUtils.typeOf(FloatPoint.class), holder[0].length - removed));
            int target = 0;

            // Compaction keeps every entry that is not empty, in order, into an array sized to the
            // remaining count.
            for (int i = 0; i < holder[0].length; i++) {
                if (!holder[0][i].isEmpty()) {
                    holder[0][i].copyTo(result[target]);
                    target++;
                }
            }

            holder[0] = result;
        }
    }

    /**
     * Draws a polyline and splits it where points leave or re-enter the plot area. Parts inside
     * are stroked normally, and parts involving outside points go through drawBoundingPolygon.
     * Two-point inputs are drawn in one call. A point from the third of a run on is checked
     * against the bounds only when the slope after it is at least 2 and the rise grows eightfold;
     * others are added to the run without a check.
     */
    private static void drawSegmentsSplit(ChartSeries series, ResizableList<FloatPoint> points, IntRectangle plotArea) {
        GraphicsPath path = new GraphicsPath();
        FloatPoint[] pointArray = points.toArray(new FloatPoint[0]);

        if (pointArray.length > 1) {
            path.addLines(pointArray);
            float tension = 0.3F;

            if (points.size() < 3) {
                ShapeRenderer.drawPath(series.getColorSource().toColor(), Color2.DEFAULT.toColor(), series.getLayout(),
                        path, (FillPair) series.getOptions().getShapeProps());
            } else {
                ResizableList<FloatPoint> run = new ResizableList<>();
                boolean hasOutside = false;
                boolean hasInside = false;

                for (int i = 0; i < points.size(); i++) {
                    FloatPoint current = points.get_Item(i);
                    run.addItem(current.copy());

                    if (run.size() >= 3) {
                        FloatPoint first = run.get_Item(run.size() - 3).copy();
                        FloatPoint middle = run.get_Item(run.size() - 2).copy();
                        // Equal x values divide by zero and give an infinite slope, which passes
                        // the steepness test.
                        float slopeBefore = (middle.getY() - first.getY()) / (middle.getX() - first.getX());
                        float slopeAfter = (current.getY() - middle.getY()) / (current.getX() - middle.getX());
                        float riseBefore = middle.getY() - first.getY();
                        float riseAfter = current.getY() - middle.getY();

                        if (MathUtils.absFloat(slopeAfter) < 2.0F || riseAfter / riseBefore < 8.0F) {
                            continue;
                        }
                    }

                    boolean outside = isOutsideBounds(current.copy(), plotArea.copy());

                    if (outside) {
                        if (hasInside) {
                            // splitIndex is the last point before the one that left the plot. The
                            // loop then absorbs all following outside points, and i-- makes the
                            // outer loop revisit the first point back inside.
                            int splitIndex = run.size() - 1 - 1;
                            i++;

                            for (; i < points.size(); i++) {
                                FloatPoint following = points.get_Item(i);

                                if (!isOutsideBounds(following.copy(), plotArea.copy())) {
                                    break;
                                }

                                run.addItem(following.copy());
                            }

                            i--;

                            if (run.size() != 2 && splitIndex != 0) {
                                if (run.size() > 2) {
                                    path = new GraphicsPath();
                                    // The inside part, up to splitIndex, is stroked as an ordinary
                                    // path, and the rest, from splitIndex to the end, goes to
                                    // drawBoundingPolygon. Both share the split point, so the two
                                    // pieces touch.
                                    path.addLines(copyPointRange(run, 0, splitIndex));
                                    ShapeRenderer.drawPath(series.getColorSource().toColor(), Color2.DEFAULT.toColor(),
                                            series.getLayout(), path, (FillPair) series.getOptions().getShapeProps());
                                    drawBoundingPolygon(copyPointRange(run, splitIndex, run.size() - 1), tension, series);
                                    run.clear();
                                    run.addItem(current.copy());
                                    hasOutside = false;
                                    hasInside = false;
                                }
                            } else {
                                // A run of only two points, or one whose split lands on its first
                                // point, has no inside part to separate, so the whole run is drawn
                                // as an outside piece.
                                drawBoundingPolygon(run.toArray(new FloatPoint[0]), tension, series);
                                run.clear();
                                run.addItem(current.copy());
                                hasOutside = false;
                                hasInside = false;
                            }
                        }
                    } else if (hasOutside) {
                        // Coming back inside after outside points closes the outside run. The
                        // re-entry point starts the next run.
                        drawBoundingPolygon(run.toArray(new FloatPoint[0]), tension, series);
                        run.clear();
                        run.addItem(current.copy());
                        hasOutside = false;
                        hasInside = false;
                    }

                    if (outside) {
                        hasOutside = true;
                    } else {
                        hasInside = true;
                    }
                }

                if (run.size() > 1) {
                    if (hasOutside) {
                        drawBoundingPolygon(run.toArray(new FloatPoint[0]), tension, series);
                    } else {
                        // A run that stayed inside is stroked with the last point's colour and
                        // line format. A line fill type of -1 on that point falls back to the
                        // series' line format. path is the full polyline built at the start unless
                        // a split replaced it.
                        DataLabel lastPoint = series.getDataLabels().get_Item(points.size() - 1);
                        LineFormat2 lineFormat = lastPoint.getFormat().getShapeProps().getLineFormat().getFillSpec()
                                .getFillType() == -1
                                ? (LineFormat2) series.getOptions().getShapeProps().getLineFormat()
                                : (LineFormat2) lastPoint.getFormat().getShapeProps().getLineFormat();
                        Brush2 brush = ShapeRenderer.createBrush(lastPoint.getColorSource().toColor(), lineFormat,
                                series.getLayout(), 2.25F);
                        ShapeFill fill = new ShapeFill(Color2.DEFAULT.toColor());
                        series.getLayout().getStyleOptions().render(path, brush, fill);
                    }
                }
            }
        }
    }

    /**
     * Finds the bounding box of the points, with the first point seeding all four values, then
     * strokes the points as a polyline with the series' colour and shape properties.
     */
    private static void drawBoundingPolygon(FloatPoint[] points, float tension, ChartSeries series) {
        float minX = 0.0F;
        float maxX = 0.0F;
        float minY = 0.0F;
        float maxY = 0.0F;

        for (int i = 0; i < points.length; i++) {
            if (i == 0) {
                minX = points[i].getX();
                maxX = minX;
                minY = points[i].getY();
                maxY = minY;
            } else {
                if (points[i].getX() < minX) {
                    minX = points[i].getX();
                }

                if (points[i].getX() > maxX) {
                    maxX = points[i].getX();
                }

                if (points[i].getY() < minY) {
                    minY = points[i].getY();
                }

                if (points[i].getY() > maxY) {
                    maxY = points[i].getY();
                }
            }
        }

        GraphicsPath path = new GraphicsPath();
        path.addLines(points);
        ShapeRenderer.drawPath(series.getColorSource().toColor(), Color2.DEFAULT.toColor(), series.getLayout(), path,
                (FillPair) series.getOptions().getShapeProps());
    }

    /**
     * Copies an inclusive index range; from 2 to 4 yields three points.
     */
    private static FloatPoint[] copyPointRange(ResizableList<FloatPoint> points, int from, int to) {
        FloatPoint[] result = (FloatPoint[]) ArrayUtil.toJavaArray(ArrayUtil.createInstance(
                TypeUtils.typeOf(FloatPoint.class), to - from + 1));

        for (int i = from; i <= to; i++) {
            points.get_Item(i).copyTo(result[i - from]);
        }

        return result;
    }

    private static boolean isOutsideBounds(FloatPoint point, IntRectangle area) {
        FloatRectangle rect = new FloatRectangle(area.getX(), area.getY(), area.getWidth(), area.getHeight());
        return isOutsideRectangle(point.copy(), rect.copy());
    }

    /**
     * Points exactly on an edge count as inside; only strictly smaller or larger coordinates are
     * outside.
     */
    private static boolean isOutsideRectangle(FloatPoint point, FloatRectangle rect) {
        return point.getX() < rect.getX() | point.getX() > rect.getRight()
                || point.getY() < rect.getY() || point.getY() > rect.getBottom();
    }

    /**
     * Lays out the points of every series of types 19 and 22 on the axis, records each point's
     * tracker position, and draws the line for the given series. It returns PointLayout entries
     * for that series only. High-low lines and up-down bars are then built across all those lines.
     * The one-element boolean arrays are shared out-flags that let the caller draw them only once.
     */
    static ResizableList<PointLayout> layoutFlaggedBars(ChartSeries series, IntRectangle plotArea, float baseline,
            double crossValue, int pointCount, boolean[] barsDrawn, boolean[] linesDrawn, ChartCategoryLayout layout) {
        int[] lineTypes = new int[2];
        lineTypes[0] = 19;
        lineTypes[1] = 22;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        // The secondary axes are used only outside compact layouts, and each falls back to the
        // primary one when it has no model.
        if (series.getOptions().getPlotOnSecondAxis() && !layout.isCompact()) {
            categoryAxis = layout.getSecondaryCategoryAxisData().getAxisModel() == null
                    ? layout.getPrimaryCategoryAxisData() : layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData().getAxisModel() == null
                    ? layout.getPrimaryValueAxisData() : layout.getSecondaryValueAxisData();
        } else {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        }

        // The category-axis type 2 branch is handled by layoutLineMarkers, which places points by
        // category value.
        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return layoutLineMarkers(series, plotArea.copy(), baseline, (float) crossValue, layout);
        }

        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        double maxScaled = valueAxis.getMaxScaled();
        double minScaled = valueAxis.getMinScaled();
        double crossScaled = valueAxis.getAxisModel().isLogarithmic() ? valueAxis.toLogValue(crossValue) : crossValue;
        boolean dropLines = series.getOptions().hasDropLines();
        ResizableList<PointLayout> result = new ResizableList<>();
        int categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> lineSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), lineTypes);
        int missingCount = 0;

        for (int s = 0; s < lineSeries.size(); s++) {
            missingCount = 0;
            ChartSeries current = lineSeries.get_Item(s);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> linePoints = new ResizableList<>();
            ResizableList<DataLabel> currentLabels = current.getDataLabels();

            for (int p = 0; p < pointCount; p++) {
                if (p < currentLabels.size() && !currentLabels.get_Item(p).isHidden()) {
                    DataLabel point = currentLabels.get_Item(p);
                    // Each point starts 1 px into its category. When the axis sits between
                    // categories or a data table is shown, the point moves to the category's
                    // middle: with categoryWidth 50 and p = 3, 151 + 25 = 176 px from the edge.
                    double offset = (float) categoryWidth * p + 1.0F;

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (double) (float) (categoryWidth / 2.0);
                    }

                    double x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    double baseY = baseline;
                    double value = point.getValue();
                    // Height uses the opposite sign to clustered bars, (value - cross), so y =
                    // baseline - height lifts values above the crossing on a normal axis.
                    double height = (value - crossScaled) / (maxScaled - minScaled) * plotArea.getHeight();
                    FloatPoint labelAnchor = new FloatPoint((float) x, baseline);
                    adjustDataLabel(current, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), (float) height,
                            Float.NaN, Double.NaN);
                    double y;

                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        y = baseY - height;
                    } else {
                        y = baseY + height;
                    }

                    FloatPoint position = new FloatPoint((float) x, (float) y);
                    linePoints.addItem(position.copy());
                    // Tracker positions are set for the points of every line series, not only the
                    // one being laid out.
                    point.getTracker().setPosition(new FloatPoint((float) x, (float) y));

                    if (current.equals(series)) {
                        if (dropLines) {
                            // In this method the drop line from the point to the baseline is
                            // recorded through addHiLowLine.
                            series.addHiLowLine(new FloatPoint((float) x, (float) y), new FloatPoint((float) x, baseline));
                        }

                        result.addItem(new PointLayout(currentIndex, p, position.copy(),
                                series.getOptions().getPlotOnSecondAxis()
                                ? layout.getSecondaryCategoryAxisData() : layout.getPrimaryCategoryAxisData(),
                                0.0F));
                    }
                } else {
                    // Missing or hidden points keep a null slot, so list indexes still equal point
                    // indexes. drawUpDownBars and smoothSeriesLine rely on this.
                    linePoints.addItem(null);
                    missingCount++;
                }
            }

            if (current.equals(series) && linePoints.size() > 1) {
                smoothSeriesLine(series, linePoints, plotArea.copy());
            }

            allLines.addItem(linePoints);
        }

        // missingCount is reset for each series, so here it holds the missing points of the last
        // series in lineSeries. With a 400 px plot, 8 categories and none missing, the spacing is
        // 50.
        float barSpacing = plotArea.getWidth() / (categoryCount - missingCount);

        // Both flags are set together after drawing, so a later call for another series on the
        // same chart skips the up-down bars.
        if (!linesDrawn[0] && !barsDrawn[0]) {
            drawUpDownBars(series, allLines, barSpacing, pointCount);
            barsDrawn[0] = true;
            linesDrawn[0] = true;
        }

        return result;
    }

    /**
     * Places the label of one line or area point. The distance starts at 4 px plus the entry's
     * offset and grows by half the marker size when a marker is drawn: a size 8 marker with offset
     * 0 gives 8 px. Position 0 goes below, 2 centred, 5 left, 8 above, and any other value to the
     * right.
     */
    static void placeMarkerLabel(int seriesIndex, int pointIndex, FloatPoint position, int maxWidth,
            ChartCategoryLayout layout, ChartAxis axis, float offset) {
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        DataLabel point = layout.getAllSeries().get_Item(seriesIndex).getDataLabels().get_Item(pointIndex);
        CheckBoxSymbol symbol = point.getSymbol();
        FloatSize labelSize = LabelFormatter.measureLabel(allSeries, seriesIndex, pointIndex, maxWidth, layout, axis).copy();
        float unusedX = 0.0F;
        float unusedY = 0.0F;
        float distance = 4.0F + offset;

        // marker symbol 4 means no marker
        if (point.getFormat().getMarker().getSymbol() != 4) {
            distance += (float) TypeUtils.toInt(point.getFormat().getMarker().getSize() / 2.0F, 13);
        }

        float x;
        float y;

        switch (symbol.getPosition()) {
        case 0:
            x = position.getX() - labelSize.getWidth() / 2.0F;
            y = position.getY() + distance + LabelFormatter.GAP;
            break;

        case 2:
            x = position.getX() - labelSize.getWidth() / 2.0F;
            y = position.getY() - labelSize.getHeight() / 2.0F;
            break;

        case 5:
            x = position.getX() - labelSize.getWidth() - distance;
            y = position.getY() - labelSize.getHeight() / 2.0F;

            // With a legend key shown, side labels move one further GAP away so the key does not
            // touch the marker.
            if (symbol.getFormat().getOptions().getShowLegendKey()) {
                x -= (float) LabelFormatter.GAP;
            }

            break;

        case 8:
            x = position.getX() - labelSize.getWidth() / 2.0F;
            y = position.getY() - labelSize.getHeight() - distance - LabelFormatter.GAP;
            break;

        default:
            x = position.getX() + distance;
            y = position.getY() - labelSize.getHeight() / 2.0F;

            if (symbol.getFormat().getOptions().getShowLegendKey()) {
                x += (float) LabelFormatter.GAP;
            }

            break;
        }

        LabelFormatter.setPosition(x, y, symbol, labelSize.copy(), layout);
        LabelFormatter.layoutLabel(allSeries, seriesIndex, pointIndex, symbol.frame.bounds.copy(), layout, axis);
    }

    /**
     * Places the label of each PointLayout from the line and area methods, using the same axis
     * selection and width limit as placeBarLabels.
     */
    static void placeMarkerLabels(ResizableList<PointLayout> pointLayouts, ChartCategoryLayout layout) {
        for (int i = 0; i < pointLayouts.size(); i++) {
            PointLayout pointLayout = pointLayouts.get_Item(i);
            int seriesIndex = pointLayout.getSeriesIndex();
            int pointIndex = pointLayout.getPointIndex();
            FloatPoint position = pointLayout.getPosition().copy();
            ChartAxis pointAxis = pointLayout.getAxis();
            float offset = pointLayout.getOffset();
            ChartAxis axis = pointAxis == layout.getPrimaryCategoryAxisData()
                    ? layout.getPrimaryCategoryAxisData() : layout.getSecondaryCategoryAxisData();
            int maxWidth = TypeUtils.toInt(layout.getWidthRounded() * ChartLayoutHelper.TOLERANCE, 13);
            placeMarkerLabel(seriesIndex, pointIndex, position.copy(), maxWidth, layout, axis, offset);
        }
    }

    /**
     * Lays out line points on a category-axis type 2 axis for series of types 19, 22 and 58. The x
     * of a point comes from how many base units its category value lies past the axis minimum, not
     * from its index. Points are collected in x order, and each series' line is drawn for the
     * given series. Up-down bars are built from all lines on every call.
     */
    private static ResizableList<PointLayout> layoutLineMarkers(ChartSeries series, IntRectangle plotArea, float baseline,
            double crossValue, ChartCategoryLayout layout) {
        int[] lineTypes = new int[3];
        lineTypes[0] = 19;
        lineTypes[1] = 22;
        lineTypes[2] = 58;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        ChartAxis valueAxis;
        ChartAxis categoryAxis;
        ResizableList<Integer> categories;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            valueAxis = layout.getPrimaryValueAxisData();
            categoryAxis = layout.getPrimaryCategoryAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
        } else {
            valueAxis = layout.getSecondaryValueAxisData();
            categoryAxis = layout.getSecondaryCategoryAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
        }

        double maxScaled = valueAxis.getMaxScaled();
        double minScaled = valueAxis.getMinScaled();
        double crossScaled = valueAxis.getAxisModel().isLogarithmic() ? valueAxis.toLogValue(crossValue) : crossValue;
        boolean dropLines = series.getOptions().hasDropLines();
        int categoryTotal = categories.size();
        int baseUnitScale = categoryAxis.getAxisModel().getBaseUnitScale();
        int minValue = TypeUtils.toInt(categoryAxis.getMinValue(), 14);
        int scaledBaseUnit = categoryAxis.getScaledBaseUnit();
        // Pixel width of one base unit; a 600 px plot spanning 30 units gives 20.
        double unitWidth = (double) plotArea.getWidth() / scaledBaseUnit;
        float barSpacing = 0.0F;
        ResizableList<PointLayout> result = new ResizableList<>();
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> lineSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), lineTypes);
        // groupSeries is read with the same index s as lineSeries, so both lists are expected to
        // list the same series in the same order.
        ResizableList<ChartSeries> groupSeries = series.getLayout().getSeriesInSameGroup(series);

        for (int s = 0; s < lineSeries.size(); s++) {
            ChartSeries current = lineSeries.get_Item(s);
            ChartSeries groupMember = groupSeries.get_Item(s);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> linePoints = new ResizableList<>();
            int limit = MathUtils.minInt(categories.size(), groupMember.getDataLabels().size());

            for (int p = 0; p < limit; p++) {
                DataLabel point = current.getDataLabels().get_Item(p);
                DataLabel trackedPoint = groupMember.getDataLabels().get_Item(s);

                if (point != null && !point.isHidden()) {
                    int category = IntHelper2.toInt(IntHelper2.fromBoxed(categories.get_Item(p)));
                    // Spacing is the pixel width of one major unit starting at this category. It
                    // is overwritten on each visible point, so the last point's value reaches
                    // drawUpDownBars.
                    barSpacing = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale,
                            AxisRenderer.addUnits(categoryAxis.getAxisModel().getBaseUnitScale(),
                            categoryAxis.getMajorUnitScale(),
                            TypeUtils.toInt(Double.valueOf(categoryAxis.getMajorUnit()), 14),
                            category, false), category, false));
                    float offset = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale,
                            AxisRenderer.alignToUnit(baseUnitScale, category, false), minValue, false));

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (float) (unitWidth / 2.0);
                    }

                    float unusedShift = 0.0F;
                    float x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    float baseY = baseline;
                    float value = (float) point.getValue();
                    float height = (float) (value - crossScaled) / (float) (maxScaled - minScaled) * plotArea.getHeight();
                    FloatPoint labelAnchor = new FloatPoint(x, baseline);
                    adjustDataLabel(series, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), height,
                            Float.NaN, Double.NaN);
                    float y;

                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        y = baseY - height;
                    } else {
                        y = baseY + height;
                    }

                    FloatPoint position = new FloatPoint(x, y);

                    // keep the points ordered by x
                    if (linePoints.size() != 0) {
                        int insertAt;

                        // The scan skips null placeholders and inserts before the first point with
                        // a larger x. When none is larger, insertAt reaches the list size and the
                        // point is appended.
                        for (insertAt = 0; insertAt < linePoints.size(); insertAt++) {
                            if (linePoints.get_Item(insertAt) != null) {
                                FloatPoint existing = linePoints.get_Item(insertAt).copy();

                                if (position.getX() < existing.getX()) {
                                    linePoints.insertItem(insertAt, position.copy());
                                    break;
                                }
                            }
                        }

                        if (insertAt == linePoints.size()) {
                            linePoints.addItem(position.copy());
                        }
                    } else {
                        linePoints.addItem(position.copy());
                    }

                    if (current.equals(series)) {
                        if (dropLines) {
                            series.addDropLine(new FloatPoint(x, y), new FloatPoint(x, baseline));
                        }

                        trackedPoint.getTracker().setPosition(new FloatPoint(x, y));
                        result.addItem(new PointLayout(currentIndex, p, position.copy(), categoryAxis, 0.0F));
                    }
                } else {
                    linePoints.addItem(null);
                }
            }

            if (current.equals(series) && linePoints.size() > 1) {
                smoothSeriesLine(series, linePoints, plotArea.copy());
            }

            allLines.addItem(linePoints);
        }

        // Unlike layoutFlaggedBars, this runs on every call with no shared flag, and uses the
        // category count as the number of point slots.
        drawUpDownBars(series, allLines, barSpacing, categoryTotal);
        return result;
    }

    /**
     * Builds high-low lines and up-down bars point by point across several lines. For index p it
     * takes the y of each line that has a point there. high ends as the largest y and low as the
     * smallest, in screen coordinates. first is the y on the first line and last the y on the
     * final line. A single line sets only first, so it never produces an up-down bar.
     */
    private static void drawUpDownBars(ChartSeries series, ResizableList<ResizableList<FloatPoint>> lines, float spacing,
            int pointCount) {
        float gapWidth = series.getOptions().getGapWidth() / 100.0F;

        for (int p = 0; p < pointCount; p++) {
            boolean hasHigh = false;
            boolean hasLow = false;
            float high = 0.0F;
            float low = 0.0F;
            float x = 0.0F;
            boolean hasFirst = false;
            boolean hasLast = false;
            float first = 0.0F;
            float last = 0.0F;

            for (int s = 0; s < lines.size(); s++) {
                ResizableList<FloatPoint> line = lines.get_Item(s);
                FloatPoint point = new FloatPoint();

                if (line.size() > p && line.get_Item(p) != null) {
                    line.get_Item(p).copyTo(point);
                    x = point.getX();

                    if (!hasHigh) {
                        high = point.getY();
                        hasHigh = true;
                    } else if (!hasLow) {
                        if (high < point.getY()) {
                            low = high;
                            high = point.getY();
                            hasLow = true;
                        } else {
                            low = point.getY();
                            hasLow = true;
                        }
                    } else {
                        if (high < point.getY()) {
                            high = point.getY();
                        }

                        if (low > point.getY()) {
                            low = point.getY();
                        }
                    }

                    // first and last come from fixed lines, the first and final ones, whatever
                    // their y. If either lacks point p, no up-down bar is drawn for it.
                    if (s == 0) {
                        first = point.getY();
                        hasFirst = true;
                    } else if (s == lines.size() - 1) {
                        last = point.getY();
                        hasLast = true;
                    }
                }
            }

            // A high-low line needs at least two lines with point p. It is drawn at x of the last
            // line that had one.
            if (series.getOptions().hasHighLowLines() && hasHigh && hasLow) {
                series.addHiLowLine(new FloatPoint(x, high), new FloatPoint(x, low));
            }

            if (series.getOptions().hasUpDownBars() && hasFirst && hasLast) {
                // Bar width is the spacing reduced by the gap factor: spacing 50 with gap 1.5
                // gives 20. The bar is centred on x.
                int barWidth = TypeUtils.toInt(spacing / (1.0F + gapWidth), 13);
                FloatRectangle bar = new FloatRectangle();

                // When first's y is not below last's, the bar spans first to last and is added
                // with false; otherwise it spans last to first and is added with true.
                if (first <= last) {
                    bar.setWidth(barWidth);
                    bar.setHeight(last - first);
                    bar.setX(x - bar.getWidth() / 2.0F);
                    bar.setY(first);
                    series.addUpDownBar(bar.copy(), false);
                } else {
                    bar.setWidth(barWidth);
                    bar.setHeight(first - last);
                    bar.setX(x - bar.getWidth() / 2.0F);
                    bar.setY(last);
                    series.addUpDownBar(bar.copy(), true);
                }
            }
        }
    }

    /**
     * Lays out one series of stacked columns of type 1. Each bar sits on top of the same-signed
     * values of the series before it in the stack. It returns slots for the visible bars and
     * records series lines between consecutive bars.
     */
    static ResizableList<BarSlot> layoutStackedColumns(ChartSeries series, IntRectangle plotArea, int pointCount,
            ChartCategoryLayout layout) {
        int stackedType = 1;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int seriesCount;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            seriesCount = ChartCategoryLayout.countSeries(allSeries, false, stackedType);
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            seriesCount = ChartCategoryLayout.countSeries(allSeries, true, stackedType);
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        float unusedShift = 0.0F;
        float zeroLine;

        // zeroLine is the y of value 0: max / (max - min) of the plot height below the top. With
        // max 100, min -50 and 300 px, that is 200 px down; a reversed axis measures 200 px up
        // from the bottom.
        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        float overlap = series.getOptions().getOverlap() / 100.0F;
        float gapWidth = series.getOptions().getGapWidth() / 100.0F;
        ResizableList<BarSlot> slots = new ResizableList<>();
        int categoryCount;

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            categoryCount = categoryAxis.getScaledBaseUnit();
        } else {
            categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        }

        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        ResizableList<ChartSeries> stackedSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), new int[]{stackedType});
        int seriesPosition = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(),
                new int[]{stackedType});

        if (seriesPosition == -1) {
            return slots;
        }

        int seriesIndex = series.getIndex();
        ResizableList<DataLabel> points = series.getDataLabels();
        SeriesLine previousLine = null;

        for (int p = 0; p < points.size(); p++) {
            DataLabel point = points.get_Item(p);
            float barWidth = (float) categoryWidth / (seriesCount - overlap * (seriesCount - 1) + gapWidth);
            float barX = computeBarPosition(plotArea.copy(), series, barWidth, overlap, gapWidth, seriesPosition,
                    categoryWidth, p);
            SeriesLine currentLine = null;

            if (point != null) {
                double value = point.getValue();
                double stackedValue = sumSeriesValues(value, seriesPosition, stackedSeries, p);
                // barHeight is the point's own size, and stackHeight is the height from zero to
                // the end of the stack including this point. With 30 below it, this value 20, a
                // range of 150 and 300 px, they are 40 and 100.
                float barHeight = (float) MathUtils.abs(value)
                        / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                float stackHeight = (float) MathUtils.abs(stackedValue)
                        / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                boolean isZeroHeight = barHeight == 0.0F;
                FloatPoint labelAnchor = new FloatPoint(barX + barWidth / 2.0F + 1.0F, zeroLine);
                adjustDataLabel(series, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), barHeight,
                        stackHeight, Double.NaN);
                float barTop;

                // Positive values end at zeroLine - stackHeight, so the example bar spans zeroLine
                // - 100 to zeroLine - 60. Negative bars start stackHeight - barHeight below zero,
                // and a reversed axis swaps the two cases.
                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    if (value < 0.0) {
                        barTop = zeroLine + stackHeight - barHeight;
                    } else {
                        barTop = zeroLine - stackHeight;
                    }
                } else if (value < 0.0) {
                    barTop = zeroLine - stackHeight;
                } else {
                    barTop = zeroLine + stackHeight - barHeight;
                }

                // With an outline (line fill type not -1) this 1 px cancels the +1 below, so the
                // rectangle is exactly barHeight tall.
                if (point.getFormat().getShapeProps().getLineFormat().getFillSpec().getFillType() != -1) {
                    barHeight -= 1.0F;
                }

                FloatRectangle bar = new FloatRectangle(barX, barTop, barWidth, barHeight + 1.0F);

                if (bar.getY() < plotArea.getY()) {
                    bar.setHeight(bar.getHeight() - (plotArea.getY() - bar.getY()));
                    bar.setY(plotArea.getY());
                }

                if (bar.getBottom() > plotArea.getBottom() + 1) {
                    bar.setHeight(bar.getHeight() - (bar.getBottom() - plotArea.getBottom()));
                }

                if (bar.getRight() >= plotArea.getX() && bar.getLeft() <= plotArea.getRight()) {
                    if (bar.getX() < plotArea.getX()) {
                        bar.setWidth(bar.getWidth() - (plotArea.getX() - bar.getX()));
                        bar.setX(plotArea.getX());
                    } else if (bar.getRight() > plotArea.getRight()) {
                        bar.setWidth(bar.getWidth() - (bar.getRight() - plotArea.getRight()));
                    }

                    if (bar.getWidth() + 1.0F >= (barWidth - 1.0F) / 3.0F) {
                        if (!isZeroHeight) {
                            fillBarRect(point, bar.copy(), zeroLine, plotArea.copy());
                        }

                        boolean flipped;

                        // Flipped is judged by the bar's midpoint against zeroLine. A zero value
                        // counts as flipped unless the value axis is reversed.
                        if (bar.getY() + bar.getHeight() / 2.0F < zeroLine) {
                            flipped = true;
                        } else if (value != 0.0) {
                            flipped = false;
                        } else if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            flipped = false;
                        } else {
                            flipped = true;
                        }

                        BarSlot slot = new BarSlot(seriesIndex, p, bar.copy(), categoryAxis, flipped);

                        // Hidden points get no label slot but still take part in series lines.
                        if (!point.isHidden()) {
                            slots.addItem(slot);
                        }

                        if (series.getOptions().hasSeriesLines()) {
                            currentLine = new SeriesLine(bar.copy(), flipped);
                        }
                    }
                }
            }

            // previousLine is passed in a one-element array so connectSeriesLines can advance it.
            // It only advances when a bar was drawn, so a skipped point joins the bars on either
            // side.
            SeriesLine[] previousHolder = {previousLine};
            connectSeriesLines(series, previousHolder, currentLine);
            previousLine = previousHolder[0];
        }

        return slots;
    }

    /**
     * Adds to value the values of the first count series at the same point that share its sign.
     * Example: value 20 above 30, -10 and 5 gives 55; value -8 above 30, -10 and 0 gives -18. Each
     * of those series must hold a label at pointIndex, and null labels are skipped.
     */
    private static double sumSeriesValues(double value, int count, ResizableList<ChartSeries> seriesList, int pointIndex) {
        double sum = value;

        // only values with the same sign are stacked together
        if (value >= 0.0) {
            for (int i = 0; i < count; i++) {
                DataLabel point = seriesList.get_Item(i).getDataLabels().get_Item(pointIndex);

                if (point != null) {
                    double pointValue = point.getValue();

                    if (pointValue > 0.0) {
                        sum += pointValue;
                    }
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                DataLabel point = seriesList.get_Item(i).getDataLabels().get_Item(pointIndex);

                if (point != null) {
                    double pointValue = point.getValue();

                    if (pointValue <= 0.0) {
                        sum += pointValue;
                    }
                }
            }
        }

        return sum;
    }

    /**
     * Lays out stacked points of every series of types 20 and 23 on the axis. Each series is
     * stacked onto the same-signed values of the series before it. Only the given series gets drop
     * lines, tracker updates, PointLayout entries and a drawn line. Up-down bars use the category
     * width as spacing. The category-axis type 2 branch is handled by layoutStackedAreaPoints.
     */
    static ResizableList<PointLayout> layoutAreaPoints(ChartSeries series, IntRectangle plotArea, float baseline,
            int pointCount, ChartCategoryLayout layout) {
        int[] areaTypes = new int[2];
        areaTypes[0] = 20;
        areaTypes[1] = 23;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return layoutStackedAreaPoints(series, plotArea.copy(), baseline, layout);
        }

        float unusedShift = 0.0F;
        float zeroLine;

        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        float gapWidth = series.getOptions().getGapWidth() / 100.0F;
        boolean dropLines = series.getOptions().hasDropLines();
        ResizableList<PointLayout> result = new ResizableList<>();
        int categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> areaSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), areaTypes);
        series.getLayout().getSeriesInSameGroup(series);

        for (int s = 0; s < areaSeries.size(); s++) {
            ChartSeries current = areaSeries.get_Item(s);
            // Each series finds its own stack position, so every line lands at its cumulative
            // height, not at its raw value.
            int stackPosition = layout.indexOfSeries(current, series.getOptions().getPlotOnSecondAxis(), areaTypes);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> areaPoints = new ResizableList<>();
            ResizableList<DataLabel> currentLabels = current.getDataLabels();

            for (int p = 0; p < pointCount; p++) {
                DataLabel point = currentLabels.get_Item(p);
                DataLabel trackedPoint = current.getDataLabels().get_Item(p);

                if (point != null && !point.isHidden()) {
                    double offset = (float) categoryWidth * p + 1.0F;

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (double) (float) (categoryWidth / 2.0);
                    }

                    double x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    double value = point.getValue();
                    float stackHeight = (float) MathUtils.abs(sumSeriesValues(value, stackPosition, areaSeries, p))
                            / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    FloatPoint labelAnchor = new FloatPoint((float) x, zeroLine);
                    // Area points have no individual bar, so bar height is NaN and only the stack
                    // height moves the label anchor.
                    adjustDataLabel(series, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), Float.NaN,
                            stackHeight, Double.NaN);
                    float y;

                    // Positive stacks rise stackHeight above zeroLine and negative ones hang below
                    // it; a reversed axis swaps the directions.
                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (value < 0.0) {
                            y = zeroLine + stackHeight;
                        } else {
                            y = zeroLine - stackHeight;
                        }
                    } else if (value < 0.0) {
                        y = zeroLine - stackHeight;
                    } else {
                        y = zeroLine + stackHeight;
                    }

                    FloatPoint position = new FloatPoint((float) x, y);
                    areaPoints.addItem(position.copy());

                    if (current.equals(series)) {
                        if (dropLines) {
                            series.addDropLine(new FloatPoint((float) x, y), new FloatPoint((float) x, baseline));
                        }

                        trackedPoint.getTracker().setPosition(new FloatPoint((float) x, y));
                        result.addItem(new PointLayout(currentIndex, p, position.copy(), categoryAxis, 0.0F));
                    }
                } else {
                    // Null placeholders keep indexes aligned and break the drawn line at hidden
                    // points.
                    areaPoints.addItem(null);
                }
            }

            if (current.equals(series) && areaPoints.size() > 1) {
                smoothSeriesLine(series, areaPoints, plotArea.copy());
            }

            allLines.addItem(areaPoints);
        }

        drawUpDownBars(series, allLines, (float) categoryWidth, pointCount);
        return result;
    }

    /**
     * Category-axis type 2 version of layoutAreaPoints. It places points by category value in base
     * units, keeps each series' points in x order, and passes the spacing of one major unit at the
     * last visible category to drawUpDownBars.
     */
    private static ResizableList<PointLayout> layoutStackedAreaPoints(ChartSeries series, IntRectangle plotArea,
            float baseline, ChartCategoryLayout layout) {
        int[] areaTypes = new int[2];
        areaTypes[0] = 20;
        areaTypes[1] = 23;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        ChartAxis categoryAxis;
        ChartAxis valueAxis;
        ResizableList<Integer> categories;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
        }

        float unusedShift = 0.0F;
        float zeroLine;

        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        boolean dropLines = series.getOptions().hasDropLines();
        int categoryTotal = categories.size();
        int baseUnitScale = categoryAxis.getAxisModel().getBaseUnitScale();
        int minValue = TypeUtils.toInt(categoryAxis.getMinValue(), 14);
        int scaledBaseUnit = categoryAxis.getScaledBaseUnit();
        double unitWidth = (double) plotArea.getWidth() / scaledBaseUnit;
        float barSpacing = 0.0F;
        ResizableList<PointLayout> result = new ResizableList<>();
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> areaSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), areaTypes);

        for (int s = 0; s < areaSeries.size(); s++) {
            ChartSeries current = areaSeries.get_Item(s);
            int stackPosition = layout.indexOfSeries(current, series.getOptions().getPlotOnSecondAxis(), areaTypes);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> areaPoints = new ResizableList<>();

            // The loop runs over the category values, so every area series must hold at least that
            // many labels.
            for (int p = 0; p < categoryTotal; p++) {
                DataLabel point = current.getDataLabels().get_Item(p);
                DataLabel trackedPoint = series.getDataLabels().get_Item(p);

                if (point != null && !point.isHidden()) {
                    int alignedCategory = AxisRenderer.alignToUnit(baseUnitScale,
                            IntHelper2.toInt(IntHelper2.fromBoxed(categories.get_Item(p))), false);
                    float offset = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale, alignedCategory, minValue,
                            false));
                    barSpacing = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale,
                            AxisRenderer.addUnits(categoryAxis.getAxisModel().getBaseUnitScale(),
                            categoryAxis.getMajorUnitScale(),
                            TypeUtils.toInt(Double.valueOf(categoryAxis.getMajorUnit()), 14),
                            alignedCategory, false), alignedCategory, false));

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (float) (unitWidth / 2.0);
                    }

                    float unusedX = 0.0F;
                    float x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    double value = point.getValue();
                    float stackHeight = (float) MathUtils.abs(sumSeriesValues(value, stackPosition, areaSeries, p))
                            / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    FloatPoint labelAnchor = new FloatPoint(x, zeroLine);
                    adjustDataLabel(series, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), Float.NaN,
                            stackHeight, Double.NaN);
                    float y;

                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (value < 0.0) {
                            y = zeroLine + stackHeight;
                        } else {
                            y = zeroLine - stackHeight;
                        }
                    } else if (value < 0.0) {
                        y = zeroLine - stackHeight;
                    } else {
                        y = zeroLine + stackHeight;
                    }

                    FloatPoint position = new FloatPoint(x, y);

                    if (areaPoints.size() != 0) {
                        int insertAt;

                        for (insertAt = 0; insertAt < areaPoints.size(); insertAt++) {
                            if (areaPoints.get_Item(insertAt) != null) {
                                FloatPoint existing = areaPoints.get_Item(insertAt).copy();

                                if (position.getX() < existing.getX()) {
                                    areaPoints.insertItem(insertAt, position.copy());
                                    break;
                                }
                            }
                        }

                        if (insertAt == areaPoints.size()) {
                            areaPoints.addItem(position.copy());
                        }
                    } else {
                        areaPoints.addItem(position.copy());
                    }

                    if (current.equals(series)) {
                        if (dropLines) {
                            series.addDropLine(new FloatPoint(x, y), new FloatPoint(x, baseline));
                        }

                        trackedPoint.getTracker().setPosition(new FloatPoint(x, y));
                        result.addItem(new PointLayout(currentIndex, p, position.copy(), categoryAxis, 0.0F));
                    }
                } else {
                    areaPoints.addItem(null);
                }
            }

            if (current.equals(series)) {
                smoothSeriesLine(current, areaPoints, plotArea.copy());
            }

            allLines.addItem(areaPoints);
        }

        drawUpDownBars(series, allLines, barSpacing, categoryTotal);
        return result;
    }

    /**
     * Lays out one series of percent-stacked bars of type 2. Heights are shares of the total of
     * all stacked values at the same point, so a full stack reaches 100 percent of the axis scale.
     * It returns slots for visible bars and records series lines.
     */
    static ResizableList<BarSlot> layoutStackedLineMarkers(ChartSeries series, IntRectangle plotArea, int pointCount,
            ChartCategoryLayout layout) {
        int stackedType = 2;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        int seriesCount;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            seriesCount = ChartCategoryLayout.countSeries(allSeries, false, stackedType);
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            seriesCount = ChartCategoryLayout.countSeries(allSeries, true, stackedType);
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        float unusedShift = 0.0F;
        float zeroLine;

        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        float overlap = series.getOptions().getOverlap() / 100.0F;
        float gapWidth = series.getOptions().getGapWidth() / 100.0F;
        ResizableList<BarSlot> slots = new ResizableList<>();
        int categoryCount;

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            categoryCount = categoryAxis.getScaledBaseUnit();
        } else {
            categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        }

        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        ResizableList<ChartSeries> stackedSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), new int[]{stackedType});
        int seriesPosition = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(),
                new int[]{stackedType});

        if (seriesPosition == -1) {
            return slots;
        }

        int seriesIndex = series.getIndex();
        ResizableList<DataLabel> points = series.getDataLabels();
        SeriesLine previousLine = null;

        for (int p = 0; p < points.size(); p++) {
            DataLabel point = points.get_Item(p);
            float barWidth = (float) categoryWidth / (seriesCount - overlap * (seriesCount - 1) + gapWidth);
            float barX = computeBarPosition(plotArea.copy(), series, barWidth, overlap, gapWidth, seriesPosition,
                    categoryWidth, p);
            SeriesLine currentLine = null;

            if (point != null) {
                double value = point.getValue();
                double total = 0.0;
                boolean hasPercentFormat = false;
                double stackedValue = sumSeriesValues(value, seriesPosition, stackedSeries, p);

                // total sums absolute values, so negative values also take a share. Series with
                // fewer labels than p + 1 are left out.
                for (int s = 0; s < stackedSeries.size(); s++) {
                    if (stackedSeries.get_Item(s).getDataLabels().size() >= p + 1) {
                        DataLabel stackedPoint = stackedSeries.get_Item(s).getDataLabels().get_Item(p);
                        total += MathUtils.abs(stackedPoint.getValue());
                        hasPercentFormat |= StringHelper.endsWith(stackedPoint.getNumberFormat(), "%");
                    }
                }

                // With a zero total the point gets no bar or label anchor. connectSeriesLines is
                // also skipped for it, so the previous bar stays the one to connect from.
                if (total == 0.0) {
                    continue;
                }

                // values already given as fractions of one are not scaled to percent
                float scale = 100.0F;

                // The scale drops from 100 to 1 when values are shown as percentages or already
                // sum to 1 with this value within ±1, and the axis itself lies within ±1. A 0..1
                // axis then still fills its height.
                if ((hasPercentFormat || MathUtils.abs(total - 1.0) < 0.0001 && MathUtils.abs(value) <= 1.0)
                        && MathUtils.abs(valueAxis.getMaxValue()) <= 1.0
                        && MathUtils.abs(valueAxis.getMinValue()) <= 1.0) {
                    scale = 1.0F;
                }

                float axisRange = (float) (valueAxis.getMaxValue() - valueAxis.getMinValue());
                // Example: values 30, 50 and 20, this series second, on a 0..100 axis with 200 px:
                // barHeight = 50 * 100 / 100 / 100 * 200 = 100 and stackHeight = 80 → 160.
                // Fractions 0.3, 0.5 and 0.2 on a 0..1 axis with scale 1 give the same pixels.
                float barHeight = (float) MathUtils.abs(value) * scale / (float) total / axisRange * plotArea.getHeight();
                float stackHeight = (float) MathUtils.abs(stackedValue) * scale / (float) total / axisRange
                        * plotArea.getHeight();
                boolean isZeroHeight = barHeight == 0.0F;
                FloatPoint labelAnchor = new FloatPoint(barX + barWidth / 2.0F, zeroLine);
                adjustDataLabel(series, plotArea.copy(), value, p, valueAxis, labelAnchor.copy(), barHeight,
                        stackHeight, stackedValue);
                float barTop;

                if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                    if (value < 0.0) {
                        barTop = zeroLine + stackHeight - barHeight;
                    } else {
                        barTop = zeroLine - stackHeight;
                    }
                } else if (value < 0.0) {
                    barTop = zeroLine - stackHeight;
                } else {
                    barTop = zeroLine + stackHeight - barHeight;
                }

                // Here a line fill type other than 0 removes the pixel that the +1 below adds
                // back.
                if (point.getFormat().getShapeProps().getLineFormat().getFillSpec().getFillType() != 0) {
                    barHeight -= 1.0F;
                }

                FloatRectangle bar = new FloatRectangle(barX, barTop, barWidth, barHeight + 1.0F);

                if (bar.getY() < plotArea.getY()) {
                    bar.setHeight(bar.getHeight() - (plotArea.getY() - bar.getY()));
                    bar.setY(plotArea.getY());
                }

                if (bar.getBottom() > plotArea.getBottom() + 1) {
                    bar.setHeight(bar.getHeight() - (bar.getBottom() - plotArea.getBottom()));
                }

                if (bar.getRight() >= plotArea.getX() && bar.getLeft() <= plotArea.getRight()) {
                    if (bar.getX() < plotArea.getX()) {
                        bar.setWidth(bar.getWidth() - (plotArea.getX() - bar.getX()));
                        bar.setX(plotArea.getX());
                    } else if (bar.getRight() > plotArea.getRight()) {
                        bar.setWidth(bar.getWidth() - (bar.getRight() - plotArea.getRight()));
                    }

                    if (bar.getWidth() + 1.0F >= (barWidth - 1.0F) / 3.0F) {
                        if (!isZeroHeight) {
                            fillBarRect(point, bar.copy(), zeroLine, plotArea.copy());
                        }

                        boolean flipped;

                        if (bar.getY() + bar.getHeight() / 2.0F < zeroLine) {
                            flipped = true;
                        } else if (value != 0.0) {
                            flipped = false;
                        } else if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                            flipped = false;
                        } else {
                            flipped = true;
                        }

                        BarSlot slot = new BarSlot(seriesIndex, p, bar.copy(), categoryAxis, flipped);

                        if (!point.isHidden()) {
                            slots.addItem(slot);
                        }

                        if (series.getOptions().hasSeriesLines()) {
                            currentLine = new SeriesLine(bar.copy(), flipped);
                        }
                    }
                }
            }

            SeriesLine[] previousHolder = {previousLine};
            connectSeriesLines(series, previousHolder, currentLine);
            previousLine = previousHolder[0];
        }

        return slots;
    }

    /**
     * Records a line from the previous stacked bar to the current one when series lines are on.
     * The line runs from the previous bar's right edge to the current bar's left edge, or left to
     * right edge when the previous bar lies further right. Each end sits on the top edge if that
     * bar is flipped, otherwise on the bottom edge.
     */
    private static void connectSeriesLines(ChartSeries series, SeriesLine[] previous, SeriesLine current) {
        if (previous[0] != null && current != null && series.getOptions().hasSeriesLines()) {
            FloatRectangle previousRect = previous[0].getRect().copy();
            boolean previousUp = previous[0].isUp();
            FloatRectangle currentRect = current.getRect().copy();
            boolean currentUp = current.isUp();
            new FloatPoint();
            new FloatPoint();
            FloatPoint start;
            FloatPoint end;

            if (previousRect.getX() < currentRect.getX()) {
                if (previousUp) {
                    start = new FloatPoint(previousRect.getRight(), previousRect.getTop());
                } else {
                    start = new FloatPoint(previousRect.getRight(), previousRect.getBottom());
                }

                if (currentUp) {
                    end = new FloatPoint(currentRect.getLeft(), currentRect.getTop());
                } else {
                    end = new FloatPoint(currentRect.getLeft(), currentRect.getBottom());
                }
            } else {
                if (previousUp) {
                    start = new FloatPoint(previousRect.getLeft(), previousRect.getTop());
                } else {
                    start = new FloatPoint(previousRect.getLeft(), previousRect.getBottom());
                }

                if (currentUp) {
                    end = new FloatPoint(currentRect.getRight(), currentRect.getTop());
                } else {
                    end = new FloatPoint(currentRect.getRight(), currentRect.getBottom());
                }
            }

            series.addSeriesLine(start.copy(), end.copy());
        }

        // The previous bar only moves on when a current bar exists, so a missing bar does not
        // break the chain.
        if (current != null) {
            previous[0] = current;
        }
    }

    /**
     * Lays out percent-stacked points of every series of types 21 and 24 on the axis. Each point
     * is scaled as a share of the absolute total at that index, using the same 100-or-1 scale rule
     * as layoutStackedLineMarkers. The given series alone receives drop lines, trackers,
     * PointLayout entries and its line, and up-down bars use the category width. The category-axis
     * type 2 branch goes to layoutPercentStackedPoints.
     */
    static ResizableList<PointLayout> layoutPercentColumns(ChartSeries series, IntRectangle plotArea, float baseline,
            int pointCount, ChartCategoryLayout layout) {
        int[] areaTypes = new int[2];
        areaTypes[0] = 21;
        areaTypes[1] = 24;
        ChartAxis categoryAxis;
        ChartAxis valueAxis;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return layoutPercentStackedPoints(series, plotArea.copy(), baseline, layout);
        }

        float unusedShift = 0.0F;
        float zeroLine;

        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        boolean dropLines = series.getOptions().hasDropLines();
        ResizableList<PointLayout> result = new ResizableList<>();
        int categoryCount = ChartAxis.countPoints(categoryAxis, pointCount);
        double categoryWidth = (double) plotArea.getWidth() / categoryCount;
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> areaSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), areaTypes);
        series.getLayout().getSeriesInSameGroup(series);

        for (int s = 0; s < areaSeries.size(); s++) {
            ChartSeries current = areaSeries.get_Item(s);
            int stackPosition = layout.indexOfSeries(current, series.getOptions().getPlotOnSecondAxis(), areaTypes);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> areaPoints = new ResizableList<>();
            ResizableList<DataLabel> currentLabels = current.getDataLabels();

            for (int p = 0; p < pointCount; p++) {
                DataLabel point = currentLabels.get_Item(p);
                DataLabel trackedPoint = series.getDataLabels().get_Item(p);

                if (point != null && !point.isHidden()) {
                    double offset = (float) categoryWidth * p + 1.0F;

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (double) (float) (categoryWidth / 2.0);
                    }

                    double x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    double value = point.getValue();
                    double total = 0.0;
                    double stackedValue = sumSeriesValues(value, stackPosition, areaSeries, p);
                    boolean hasPercentFormat = false;

                    // Null labels are skipped when totalling; a non-null percent number format
                    // anywhere in the stack switches to fraction scaling.
                    for (int t = 0; t < areaSeries.size(); t++) {
                        DataLabel stackedPoint = areaSeries.get_Item(t).getDataLabels().get_Item(p);

                        if (stackedPoint != null) {
                            total += MathUtils.abs(stackedPoint.getValue());
                            hasPercentFormat |= StringHelper.endsWith(stackedPoint.getNumberFormat(), "%");
                        }
                    }

                    // With a zero total nothing is added for this point, not even a null
                    // placeholder, so later points in areaPoints move one index earlier.
                    if (total != 0.0) {
                        float scale = 100.0F;

                        if ((hasPercentFormat || MathUtils.abs(total - 1.0) < 0.0001 && MathUtils.abs(value) <= 1.0)
                                && MathUtils.abs(valueAxis.getMaxValue()) <= 1.0
                                && MathUtils.abs(valueAxis.getMinValue()) <= 1.0) {
                            scale = 1.0F;
                        }

                        float axisRange = (float) (valueAxis.getMaxValue() - valueAxis.getMinValue());
                        float stackHeight = (float) MathUtils.abs(stackedValue) * scale / (float) total / axisRange
                                * plotArea.getHeight();
                        FloatPoint labelAnchor = new FloatPoint((float) x, zeroLine);
                        adjustDataLabel(series, plotArea.copy(), value, s, valueAxis, labelAnchor.copy(), Float.NaN,
                                stackHeight, stackedValue);
                        float y;

                        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                            if (value < 0.0) {
                                y = zeroLine + stackHeight;
                            } else {
                                y = zeroLine - stackHeight;
                            }
                        } else if (value < 0.0) {
                            y = zeroLine - stackHeight;
                        } else {
                            y = zeroLine + stackHeight;
                        }

                        FloatPoint position = new FloatPoint((float) x, y);
                        areaPoints.addItem(position.copy());

                        if (current.equals(series)) {
                            if (dropLines) {
                                series.addDropLine(new FloatPoint((float) x, y), new FloatPoint((float) x, baseline));
                            }

                            trackedPoint.getTracker().setPosition(new FloatPoint((float) x, y));
                            result.addItem(new PointLayout(currentIndex, p, position.copy(), categoryAxis, 0.0F));
                        }
                    }
                } else {
                    areaPoints.addItem(null);
                }
            }

            if (current.equals(series)) {
                smoothSeriesLine(current, areaPoints, plotArea.copy());
            }

            allLines.addItem(areaPoints);
        }

        drawUpDownBars(series, allLines, (float) categoryWidth, pointCount);
        return result;
    }

    /**
     * Category-axis type 2 version of layoutPercentColumns. Points are placed by category value in
     * base units and kept in x order. Heights are always scaled by 100 of the total, without the
     * percent-format or fraction checks.
     */
    private static ResizableList<PointLayout> layoutPercentStackedPoints(ChartSeries series, IntRectangle plotArea,
            float baseline, ChartCategoryLayout layout) {
        int[] areaTypes = new int[2];
        areaTypes[0] = 21;
        areaTypes[1] = 24;
        ResizableList<ChartSeries> allSeries = layout.getAllSeries();
        ChartAxis categoryAxis;
        ChartAxis valueAxis;
        ResizableList<Integer> categories;

        if (!series.getOptions().getPlotOnSecondAxis()) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getCategories(), false);
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
            categories = AxisLabelLayout.toRoundedValues(layout.getSecondaryCategories(), false);
        }

        float unusedShift = 0.0F;
        float zeroLine;

        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            zeroLine = plotArea.getY() + (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            zeroLine = plotArea.getBottom() - (float) valueAxis.getMaxValue()
                    / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }

        int categoryTotal = categories.size();
        int baseUnitScale = categoryAxis.getAxisModel().getBaseUnitScale();
        int minValue = TypeUtils.toInt(categoryAxis.getMinValue(), 14);
        int scaledBaseUnit = categoryAxis.getScaledBaseUnit();
        double unitWidth = (double) plotArea.getWidth() / scaledBaseUnit;
        float barSpacing = 0.0F;
        ResizableList<PointLayout> result = new ResizableList<>();
        ResizableList<ResizableList<FloatPoint>> allLines = new ResizableList<>();
        ResizableList<ChartSeries> areaSeries = ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), areaTypes);
        series.getLayout().getSeriesInSameGroup(series);

        for (int s = 0; s < areaSeries.size(); s++) {
            ChartSeries current = areaSeries.get_Item(s);
            int stackPosition = layout.indexOfSeries(current, series.getOptions().getPlotOnSecondAxis(), areaTypes);
            int currentIndex = current.getIndex();
            ResizableList<FloatPoint> areaPoints = new ResizableList<>();

            for (int p = 0; p < categoryTotal; p++) {
                DataLabel point = current.getDataLabels().get_Item(p);
                DataLabel trackedPoint = series.getDataLabels().get_Item(p);

                if (point != null && !point.isHidden()) {
                    int alignedCategory = AxisRenderer.alignToUnit(baseUnitScale,
                            IntHelper2.toInt(IntHelper2.fromBoxed(categories.get_Item(p))), false);
                    float offset = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale, alignedCategory, minValue,
                            false));
                    barSpacing = (float) (unitWidth * AxisRenderer.diffUnits(baseUnitScale,
                            AxisRenderer.addUnits(categoryAxis.getAxisModel().getBaseUnitScale(),
                            categoryAxis.getMajorUnitScale(),
                            TypeUtils.toInt(Double.valueOf(categoryAxis.getMajorUnit()), 14),
                            alignedCategory, false), alignedCategory, false));

                    if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                        offset += (float) (unitWidth / 2.0);
                    }

                    float unusedX = 0.0F;
                    float x;

                    if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        x = plotArea.getX() + plotArea.getWidth() - offset;
                    } else {
                        x = plotArea.getX() + offset;
                    }

                    double value = point.getValue();
                    double total = 0.0;
                    double stackedValue = sumSeriesValues(value, stackPosition, areaSeries, p);

                    for (int t = 0; t < areaSeries.size(); t++) {
                        DataLabel stackedPoint = areaSeries.get_Item(t).getDataLabels().get_Item(p);

                        if (stackedPoint != null) {
                            total += MathUtils.abs(stackedPoint.getValue());
                        }
                    }

                    // As in the non-date version, a zero total adds nothing to areaPoints for this
                    // index.
                    if (total != 0.0) {
                        float stackHeight = (float) MathUtils.abs(stackedValue) * 100.0F / (float) total
                                / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                        FloatPoint labelAnchor = new FloatPoint(x, zeroLine);
                        adjustDataLabel(series, plotArea.copy(), value, s, valueAxis, labelAnchor.copy(), Float.NaN,
                                stackHeight, stackedValue);
                        float y;

                        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                            if (value < 0.0) {
                                y = zeroLine + stackHeight;
                            } else {
                                y = zeroLine - stackHeight;
                            }
                        } else if (value < 0.0) {
                            y = zeroLine - stackHeight;
                        } else {
                            y = zeroLine + stackHeight;
                        }

                        FloatPoint position = new FloatPoint(x, y);

                        if (areaPoints.size() != 0) {
                            int insertAt;

                            for (insertAt = 0; insertAt < areaPoints.size(); insertAt++) {
                                if (areaPoints.get_Item(insertAt) != null) {
                                    FloatPoint existing = areaPoints.get_Item(insertAt).copy();

                                    if (position.getX() < existing.getX()) {
                                        areaPoints.insertItem(insertAt, position.copy());
                                        break;
                                    }
                                }
                            }

                            if (insertAt == areaPoints.size()) {
                                areaPoints.addItem(position.copy());
                            }
                        } else {
                            areaPoints.addItem(position.copy());
                        }

                        if (current.equals(series)) {
                            if (series.getOptions().hasDropLines()) {
                                series.addDropLine(new FloatPoint(x, y), new FloatPoint(x, baseline));
                            }

                            trackedPoint.getTracker().setPosition(new FloatPoint(x, y));
                            result.addItem(new PointLayout(currentIndex, p, position.copy(), categoryAxis, 0.0F));
                        }
                    }
                } else {
                    areaPoints.addItem(null);
                }
            }

            if (current.equals(series)) {
                smoothSeriesLine(current, areaPoints, plotArea.copy());
            }

            allLines.addItem(areaPoints);
        }

        drawUpDownBars(series, allLines, barSpacing, categoryTotal);
        return result;
    }

    /**
     * Counts series of type 0 on the requested axis. Their number divides the category width among
     * clustered bars.
     */
    static int countColumnSeries(ResizableList<ChartSeries> seriesList, boolean secondAxis) {
        int count = 0;
        Iterator iterator = seriesList.getEnumerator();

        try {
            while (iterator.hasNext()) {
                ChartSeries series = (ChartSeries) iterator.next();

                if (series.getOptions().getType() == 0 && series.getOptions().getPlotOnSecondAxis() == secondAxis) {
                    count++;
                }
            }
        } finally {
            // The enumerator is disposed in finally, when it supports Disposable, even if a series
            // access throws.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return count;
    }

    /**
     * Returns the first type 0 series on the requested axis, or null when there is none. Its
     * overlap and gap settings size every clustered bar on that axis.
     */
    static ChartSeries findFirstColumnSeries(ResizableList<ChartSeries> seriesList, boolean secondAxis) {
        Iterator iterator = seriesList.getEnumerator();

        try {
            while (iterator.hasNext()) {
                ChartSeries series = (ChartSeries) iterator.next();

                if (series.getOptions().getType() == 0 && series.getOptions().getPlotOnSecondAxis() == secondAxis) {
                    return series;
                }
            }

            return null;
        } finally {
            // finally runs on the early return as well, so the enumerator is disposed on every
            // path.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * The class declares no fields, so there is nothing to transfer into target.
     */
    public void copyInto(ChartSeriesLayout2 target) {
    }
}

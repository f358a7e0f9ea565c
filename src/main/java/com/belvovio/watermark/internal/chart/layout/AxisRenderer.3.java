package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.Color2;
import com.belvovio.watermark.internal.chart.layout.internal.drawing.Extent;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.chart.layout.internal.support.ScaleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

// Draws the horizontal category axis: the axis line, its tick marks, the category and date labels,
// and fits label text to the available space.
class AxisRenderer extends ChartComponent {
    /**
     * Draws the axis line at the given y, the labels and tick marks for each category, and the
     * multi-level category groups. Date axes are drawn by {@code drawTicksAndLabels}.
     *
     * @param invert            whether labels and ticks go above the line when the labels sit at the crossing line
     * @param y                 the y coordinate of the axis line
     * @param bounds            the plot area bounds
     * @param units             the number of categories
     * @param isHorizontalChart whether the chart is horizontal
     * @param axis              the axis to draw
     * @param chart             the chart layout holding the categories
     */
    static void drawAxis(boolean invert, float y, IntRectangle bounds, int units, boolean isHorizontalChart, ChartAxis axis, ChartCategoryLayout chart) {
        // An empty plot area draws nothing at all, not even the axis line.
        if (ChartLayoutHelper.isEmpty(bounds.copy())) return;
        if (axis.getAxisModel().getCategoryAxisType() == 2)
            drawTicksAndLabels(invert, y, bounds.copy(), axis, chart);
        else {
            axis.drawMajorGridLine(bounds.getX(), y, bounds.getRight(), y);
            float labelBoxTopY = 0.0f;
            int labelBoxAligner = 1;
            // Labels sit past the tick length plus both the major and the minor tick mark lengths,
            // so they clear the longest mark. The date path adds only the major length.
            float tickEndY = axis.getTickLength();
            if (axis.labelPosition != 0)
                tickEndY += scaleForLargeFont(axis.getScaledChartElement().getFontSize()) + scaleForSmallFont(axis.getScaledChartElement().getFontSize());
            float labelCenterY = 0f;
            // Label position 1 places labels below the plot area, 2 above it, 3 beside the axis line.
            if (axis.labelPosition == 1) {
                labelBoxTopY = bounds.getBottom() + tickEndY;
                labelCenterY = bounds.getBottom() + tickEndY;
            } else if (axis.labelPosition == 2) {
                labelBoxAligner = 3;
                // Above the plot, the box top moves up by its own height, so the box's bottom edge
                // sits tickEndY above the plot while the center line stays at that edge.
                labelBoxTopY = bounds.getY() - tickEndY - axis.labelBoxHeight;
                labelCenterY = bounds.getY() - tickEndY;
            } else if (axis.labelPosition == 3) {
                if (invert) {
                    labelBoxTopY = y - tickEndY - axis.labelBoxHeight;
                    labelCenterY = y - tickEndY;
                    labelBoxAligner = 3;
                } else {
                    labelBoxTopY = y + tickEndY;
                    labelCenterY = y + tickEndY;
                }
            }
            ResizableList<CategoryLabel> categoryLabels;
            ResizableList[] levelCategories;
            // Axis type 0 reads the primary categories. Every other type reads the secondary ones.
            if (axis.getAxisType() == 0) {
                categoryLabels = chart.getCategories();
                levelCategories = chart.getLevelCategories();
            } else {
                categoryLabels = chart.getSecondaryCategories();
                levelCategories = chart.getSecondaryLevelCategories();
            }
            boolean isLabelled = true;
            // Per-category formats are used when the number format is linked and categories exist.
            // They are also used whenever multi-level categories exist. Otherwise the axis number
            // format applies.
            boolean hasLabelCategories = axis.isNumberFormatLinked() && categoryLabels.size() > 0;
            if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0)) hasLabelCategories = true;
            int slotCount = ChartAxis.getSlotCount(axis, units);
            // For example, a width of 400 split over 8 slots gives 50 px per slot.
            double slotWidth = (double) bounds.getWidth() / (double) slotCount;
            FloatSize labelDimensions = new FloatSize(axis.labelBoxWidth, axis.labelBoxHeight);
            float lastTickPos = -1.0f;
            float lastMinorTickPos = -1.0f;
            // One-element arrays act as out parameters. drawLabelAt writes the right edge of slot
            // i here, and that edge becomes the major tick position.
            float[] labelRight = new float[1];
            for (int i = 0; i < (units); i++) {
                labelRight[0] = 0.0f;
                drawLabelAt(bounds.copy(), axis, i, slotWidth, isLabelled, hasLabelCategories, categoryLabels, labelDimensions.copy(), labelBoxTopY, labelCenterY, labelRight);
                float labelRightTmp = labelRight[0];
                // The last drawn tick positions carry across categories so that ticks landing on
                // the same spot are drawn once.
                float[] lastTickPosTmp = new float[]{lastTickPos};
                float[] lastMinorTickPosTmp = new float[]{lastMinorTickPos};
                drawTickMarksAt(invert, y, bounds.copy(), axis, i, slotWidth, labelRightTmp, lastTickPosTmp, lastMinorTickPosTmp);
                lastTickPos = lastTickPosTmp[0];
                lastMinorTickPos = lastMinorTickPosTmp[0];
            }
            drawLabelGroups(invert, y, bounds.copy(), axis, tickEndY, labelBoxTopY, labelBoxAligner, isHorizontalChart, slotWidth);
        }
    }

    private static void drawLabelAt(IntRectangle bounds, ChartAxis axis, int i, double slotWidth, boolean isLabelled, boolean hasLabelCategories, ResizableList<CategoryLabel> categoryLabels, FloatSize labelDimensions, float labelBoxTopY, float labelCenterY, float[] labelRight) {
        double xAdjust;
        float j;
        float k;
        ChartCategoryLayout chart = axis.getChart();
        // xAdjust is the right edge of slot i. When the axis does not cross between categories and
        // there is no data table, it moves back half a slot. With slotWidth 50 and i = 2, k is 100
        // and the label centers at 125. Without the between-categories setting, k is 75 and the
        // label centers on the tick at 100.
        xAdjust = (((i + 1) * slotWidth));
        if (!axis.isAxisBetweenCategories() && !chart.getChart().hasDataTable()) xAdjust -= (slotWidth / 2.0D);
        // In reversed order every position is mirrored from the right edge of the bounds.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            labelRight[0] = (float) (bounds.getX() + (i + 1) * slotWidth);
            k = (float) (bounds.getX() + xAdjust - slotWidth);
            // j is always the slot center, whatever the crossing setting; rotated labels are
            // placed on it.
            j = (float) (bounds.getX() + (i + 1) * slotWidth - slotWidth / 2.0D);
        } else {
            labelRight[0] = (float) (bounds.getX() + bounds.getWidth() - (i + 1) * slotWidth);
            k = (float) (bounds.getX() + bounds.getWidth() - xAdjust);
            j = (float) (bounds.getX() + bounds.getWidth() - (i + 1) * slotWidth + slotWidth / 2.0D);
        }
        // A label is drawn only when labels are shown, i is a multiple of the tick label spacing,
        // and the pool holds a value for i.
        if ((axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) && i < axis.pool.size() && isLabelled) {
            String labelText = "";
            Color2 textColor = axis.getChartStyle().getTextColor();
            if (!hasLabelCategories) {
                labelText = formatAxisValue(axis.pool.get_Item(i), axis);
                // Only the apply step on textColor is kept from this call. The label text comes
                // from formatAxisValue.
                LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), textColor.toColor()).apply(textColor);
            } else {
                String format = "";
                boolean isFormatLinked = false;
                // The category list may be shorter than the pool. Missing entries get an empty,
                // unlinked format.
                format = i < categoryLabels.size() ? categoryLabels.get_Item(i).getFormat() : "";
                isFormatLinked = i < categoryLabels.size() ? categoryLabels.get_Item(i).isFormatLinked() : false;
                labelText = LabelFormatter.format(axis.pool.get_Item(i), format, isFormatLinked);
                LabelFormatter.format(axis.pool.get_Item(i), format, textColor.toColor()).apply(textColor);
            }
            float labelHeight = axis.labelBoxHeight;
            // Only 45-degree labels are shortened with an ellipsis. Other angles keep the full
            // text.
            if (axis.getRotationAngle2() == 45) labelText = fitLabelText(labelText, axis, labelDimensions.copy());
            Extent size = StrokeHelper.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelDimensions.copy(), 1, 1).getSize();
            // The box height shrinks to the measured text height but never grows past
            // labelBoxHeight.
            if (size.getHeight() < axis.labelBoxHeight) labelHeight = size.getHeight();

            // The box is labelBoxWidth wide and centered on k + slotWidth / 2.
            FloatRectangle labelBounds = new FloatRectangle((float) ((k + slotWidth / 2.0D) - axis.labelBoxWidth / 2.0F), labelBoxTopY, axis.labelBoxWidth, labelHeight);
            // Any angle other than 0 or ±90 is drawn rotated about (j, labelCenterY).
            if ((axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90 && axis.getRotationAngle2() != -90)) {
                drawRotatedText(labelText, new FloatPoint(j, labelCenterY), new FloatSize(axis.labelBoxWidth, labelHeight), textColor.toColor(), axis);
            } else {
                int horizontalAlign = 1;
                if (axis.getRotationAngle2() == 90 || axis.getRotationAngle2() == -90) {
                    // Vertical labels: measure with swapped dimensions and center the rotated box.
                    FloatSize verticalDimensions = new FloatSize(labelBounds.getHeight(), labelBounds.getWidth());
                    // measuredSize is the rotated extent. measuredSize2 is the unrotated text in
                    // the swapped box.
                    Extent measuredSize = StrokeHelper.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelBounds.getSize().copy(), 1, 1).getSize();
                    FloatSize measuredSize2 = StrokeHelper.measure(labelText, axis.getScaledChartElement(), verticalDimensions).copy();
                    FloatRectangle labelBounds2 = new FloatRectangle((float) ((k + slotWidth / 2.0D) - measuredSize.getWidth() / 2), labelBoxTopY, measuredSize.getWidth(), measuredSize.getHeight());
                    // The box moves up by half the difference between the rotated height and the
                    // unrotated width, which centers the turned text.
                    labelBounds2.setY((labelBounds2.getY() - (measuredSize.getHeight() - measuredSize2.getWidth()) / 2.0F));
                    // A box narrower than the rotated height is widened to the unrotated height
                    // plus one pixel.
                    if (labelBounds2.getWidth() < measuredSize.getHeight()) labelBounds2.setWidth(measuredSize2.getHeight() + 1.0F);
                    StrokeHelper.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(labelBounds2.copy())).copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.toColor(), horizontalAlign, 2, chart);
                } else {
                    StrokeHelper.drawText(labelBounds.copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.toColor(), horizontalAlign, 2, chart);
                }
            }
        }
    }

    private static void drawTickMarksAt(boolean invert, float y, IntRectangle bounds, ChartAxis axis, int i, double slotWidth, float labelRight, float[] lastTickPos, float[] lastMinorTickPos) {
        float afterTickPos;
        // Only the first category draws the tick at the start edge: the left edge, or the right
        // edge when reversed.
        if (i == 0) {
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                afterTickPos = bounds.getX();
            } else {
                afterTickPos = bounds.getRight();
            }
            if ((afterTickPos >= bounds.getX()) && (afterTickPos <= (bounds.getX() + bounds.getWidth()))) {
                drawMajorTick(invert, afterTickPos, y, axis);
            }
            float beforeTickPos = afterTickPos;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                // This minor tick sits half a major step outside the start edge, and the strict
                // bounds test below drops positions outside the plot.
                beforeTickPos = beforeTickPos - (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            } else {
                beforeTickPos = beforeTickPos + (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            }

            if ((beforeTickPos > bounds.getX()) && (beforeTickPos < (bounds.getX() + bounds.getWidth()))) {
                drawMinorTick(invert, beforeTickPos, y, axis);
            }
        }
        // A major tick closes every group of baseUnitScale2 categories, at the right edge of the
        // group's last slot. With a scale of 2, ticks follow i = 1, 3, 5 and so on.
        if (((i + 1) % axis.getBaseUnitScale2()) == 0) {
            // Skip a tick that would overlap the previously drawn one.
            if ((labelRight >= bounds.getX()) && (labelRight <= (bounds.getX() + bounds.getWidth()))) {
                // A tick within one pixel of the last one is skipped. When the line is not small,
                // the limit is half the axis line width instead.
                if (MathUtils.absFloat(lastTickPos[0] - labelRight) > (ScaleHelper.isWidthSmall(axis.getAxisModel().getLine().getLineFormat().getWidth()) ? (1.0f) : ((float) axis.getAxisModel().getLine().getLineFormat().getWidth() / 2f))) {
                    drawMajorTick(invert, labelRight, y, axis);
                    lastTickPos[0] = labelRight;
                }
            }

            afterTickPos = labelRight;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                // The minor tick sits half a major step back toward the start, midway between
                // major ticks. With slotWidth 50 and scale 2, a major tick at 100 gets a minor
                // tick at 50.
                afterTickPos = afterTickPos - (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            } else {
                afterTickPos = afterTickPos + (float) ((slotWidth * axis.getBaseUnitScale2()) / 2.0);
            }

            if ((afterTickPos > bounds.getX()) && (afterTickPos < (bounds.getX() + bounds.getWidth()))) {
                // The minor skip limit is half the line width, with no one-pixel floor.
                if (MathUtils.absFloat(lastMinorTickPos[0] - afterTickPos) > (float) axis.getAxisModel().getLine().getLineFormat().getWidth() / 2f) {
                    drawMinorTick(invert, afterTickPos, y, axis);
                    lastMinorTickPos[0] = afterTickPos;
                }
            }
        }
    }

    private static void drawLabelGroups(boolean invert, float y, IntRectangle bounds, ChartAxis axis, float tickEndY, float labelBoxTopY, int labelBoxAligner, boolean isHorizontalChart, double slotWidth) {
        ChartCategoryLayout chart = axis.getChart();
        ResizableList<CategoryLabel> categoryLabels;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categoryLabels = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categoryLabels = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        // Groups are drawn only when multi-level categories exist, categories are present, and
        // labels are shown.
        if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0) && (axis.labelPosition != 0)) {
            // For example, 2 levels with tickEndY 10 give a group area 30 high.
            float groupHeight = (float) ((levelCategories.length + 1) * tickEndY);
            // The first level is assumed to hold at least one label. Its height sets the group row
            // height.
            CategoryLabel labelGroup = (CategoryLabel) levelCategories[0].get_Item(0);
            Extent labelDimensions = StrokeHelper.measure(LabelFormatter.format(labelGroup.getValue(), labelGroup.getFormat(), labelGroup.isFormatLinked()), 0, axis.getScaledChartElement(), bounds.getSize().toFloatSize(), 1, 1).getSize();
            boolean isTicksNeeded = true;
            float axisStart = 0.0f;
            // Below the plot, group separators get no ticks.
            if (axis.labelPosition == 1) {
                labelBoxTopY = bounds.getBottom() + groupHeight + axis.groupGap;
                axisStart = bounds.getBottom();
                isTicksNeeded = false;
            } else if (axis.labelPosition == 2) {
                labelBoxTopY = bounds.getY() - groupHeight - axis.groupGap;
                axisStart = bounds.getY();
            } else if (axis.labelPosition == 3) {
                // At the crossing line, group ticks are drawn only when inverted. The label height
                // moves the box back toward the line.
                if (invert) {
                    labelBoxTopY = y - groupHeight - axis.groupGap + labelDimensions.getHeight();
                } else {
                    labelBoxTopY = y + groupHeight + axis.groupGap - labelDimensions.getHeight();
                    isTicksNeeded = false;
                }
                axisStart = y;
            }
            float groupStart = 0;
            // Groups start from the same edge as the categories, so reversed order starts at the
            // right.
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                groupStart = bounds.getX();
            } else {
                groupStart = bounds.getRight();
            }
            drawMultiLevelLabels(levelCategories, groupStart, labelBoxTopY, tickEndY, isTicksNeeded, slotWidth, labelBoxAligner, axisStart, bounds.copy(), isHorizontalChart, axis);
        }
    }


    /**
     * Draws a major tick mark on the axis.
     *
     * @param invert whether the axis labels sit above the axis line
     * @param tick   the x coordinate of the tick
     * @param y      the y coordinate of the axis line
     * @param axis   the axis
     */
    private static void drawMajorTick(boolean invert, float tick, float y, ChartAxis axis) {
        ChartAxis axisForType = getAxisForType(axis);
        boolean drawsUp = false;
        boolean drawsBelow = false;
        boolean[] drawsUpTmp = new boolean[]{drawsUp};
        boolean[] drawsBelowTmp = new boolean[]{drawsBelow};
        {
            // The tick mark type, the axis for this type, and invert decide whether the tick goes
            // up, down or both.
            resolveTickSides(invert, axis.getAxisModel().getMajorTickMark(), drawsUpTmp, axisForType, drawsBelowTmp);
        }
        drawsUp = drawsUpTmp[0];
        drawsBelow = drawsBelowTmp[0];
        // Major ticks use the large-font length and minor ticks the small-font length, the same
        // pair that spaces the labels. Both are drawn with the axis line pen.
        float majorScale = scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        if (drawsUp) axis.drawMajorGridLine(tick, y - majorScale, tick, y);
        if (drawsBelow) axis.drawMajorGridLine(tick, y, tick, y + majorScale);
    }

    /**
     * Draws a minor tick mark on the axis.
     *
     * @param invert whether the axis labels sit above the axis line
     * @param tick   the x coordinate of the tick
     * @param y      the y coordinate of the axis line
     * @param axis   the axis
     */
    private static void drawMinorTick(boolean invert, float tick, float y, ChartAxis axis) {
        ChartAxis axisForType = getAxisForType(axis);
        boolean drawsUp = false;
        boolean drawsBelow = false;
        boolean[] drawsUpTmp = new boolean[]{drawsUp};
        boolean[] drawsBelowTmp = new boolean[]{drawsBelow};
        {
            resolveTickSides(invert, axis.getAxisModel().getMinorTickMark(), drawsUpTmp, axisForType, drawsBelowTmp);
        }
        drawsUp = drawsUpTmp[0];
        drawsBelow = drawsBelowTmp[0];
        float minorScale = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        if (drawsUp) axis.drawMajorGridLine(tick, y - minorScale, tick, y);
        if (drawsBelow) axis.drawMajorGridLine(tick, y, tick, y + minorScale);
    }

    // Draws a date axis: labels and major ticks at the pool's dates, then minor ticks by minor unit steps.
    private static void drawTicksAndLabels(boolean invert, float y, IntRectangle bounds, ChartAxis axis, ChartCategoryLayout chart) {
        ResizableList pool = axis.pool;

        axis.drawMajorGridLine(bounds.getX(), y, bounds.getRight(), y);
        float labelBoxTopY = 0.0f;
        float tickEndY = axis.getTickLength();

        if (axis.labelPosition != 0)
            tickEndY += scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        float labelCenterY = 0f;
        if (axis.labelPosition == 1) {
            labelBoxTopY = bounds.getBottom() + tickEndY;
            labelCenterY = bounds.getBottom() + tickEndY;
        } else if (axis.labelPosition == 2) {
            labelBoxTopY = bounds.getY() - tickEndY - axis.labelBoxHeight;
            labelCenterY = bounds.getY() - tickEndY;
        } else if (axis.labelPosition == 3) {
            if (invert) {
                labelBoxTopY = y - tickEndY - axis.labelBoxHeight;
                labelCenterY = y - tickEndY;
            } else {
                labelBoxTopY = y + tickEndY;
                labelCenterY = y + tickEndY;
            }
        }
        ResizableList<CategoryLabel> categoryLabels;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categoryLabels = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categoryLabels = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        boolean hasLabelCategories = axis.isNumberFormatLinked() && categoryLabels.size() > 0;
        if ((levelCategories != null) && (levelCategories.length > 0) && (categoryLabels.size() > 0))
            hasLabelCategories = true;
        int axisMinValue = TypeUtils.convert(axis.getMinValue(), 14);
        int axisBaseUnit = axis.getAxisModel().getBaseUnitScale();
        int dataCategoriesCount = chart.getPrimaryCategoryAxisData().getCount();
        // The unit width always comes from the primary category axis data. For example, 600 px
        // over 30 units gives 20 px per base unit.
        double unitWidth = (double) bounds.getWidth() / dataCategoriesCount;
        float unitMajorRight;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            unitMajorRight = bounds.getX() + bounds.getWidth();
        } else {
            unitMajorRight = bounds.getX();
        }
        FloatSize labelDimensions = new FloatSize(axis.dateLabelBoxWidth, axis.labelBoxHeight);

        for (int i = 0; i < (pool.size()); i++) {
            int poolValue = Converter.toInt32(axis.pool.get_Item(i));
            // xa is the offset of this date from the axis minimum. A date 5 base units past the
            // minimum at 20 px lands at 100.
            float xa = (float) (unitWidth * diffUnits(axisBaseUnit, poolValue, axisMinValue, false));
            // Here labelRight is the pixel width of one major step starting at this date. It is
            // summed into unitMajorRight, so major ticks fall at each step's end even when steps
            // differ in length.
            float labelRight = (float) (unitWidth * diffUnits(axisBaseUnit, addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), poolValue, false), poolValue, false));
            // Between categories, the label moves half a unit to center in its unit.
            if (axis.isAxisBetweenCategories() || chart.getChart().hasDataTable()) xa += (float) (unitWidth / 2.0D);
            float k;
            float j;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                k = (bounds.getX() + bounds.getWidth() - xa);
                j = k;
                unitMajorRight = unitMajorRight - labelRight;
            } else {
                k = (bounds.getX() + xa);
                j = k;
                unitMajorRight = unitMajorRight + labelRight;
            }
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) {
                String labelText = "";
                Color2 textColor = axis.getChartStyle().getTextColor();
                if (!hasLabelCategories) {
                    labelText = formatAxisValue(axis.pool.get_Item(i), axis);
                    LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(),
                            textColor.toColor()).apply(textColor);
                } else {
                    String format = "";
                    boolean isFormatLinked = false;

                    format = i < categoryLabels.size() ? categoryLabels.get_Item(i).getFormat() : "";
                    isFormatLinked = i < categoryLabels.size() ? categoryLabels.get_Item(i).isFormatLinked() : false;
                    // An empty or general category format falls back to the axis number format.
                    if ("".equals(format) || "General".equals(format))
                        format = axis.getAxisModel().getNumberFormat();
                    labelText = LabelFormatter.format(axis.pool.get_Item(i), format, isFormatLinked);
                    LabelFormatter.format(axis.pool.get_Item(i), format, textColor.toColor()).apply(textColor);
                }
                float labelHeight = axis.labelBoxHeight;
                if (axis.getRotationAngle2() == 45) labelText = fitLabelText(labelText, axis, labelDimensions.copy());
                Extent size = StrokeHelper.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), labelDimensions.copy(), 1, 1).getSize();
                if (size.getHeight() < axis.labelBoxHeight) labelHeight = size.getHeight();
                // Date labels use dateLabelBoxWidth, centered on k.
                FloatRectangle labelBounds = new FloatRectangle(k - axis.dateLabelBoxWidth / 2.0F, labelBoxTopY, axis.dateLabelBoxWidth, labelHeight);
                // Angles 0 and ±90 are drawn straight into a box rounded to whole pixels. All
                // others are rotated.
                if (!(axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90 && axis.getRotationAngle2() != -90)) {
                    StrokeHelper.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(labelBounds.copy())).copy(), labelText, axis.getRotationAngle2(), axis.getChartElement(), textColor.toColor(), 1, 2, chart);
                } else {
                    drawRotatedText(labelText, new FloatPoint(j, labelCenterY), new FloatSize(axis.dateLabelBoxWidth, labelHeight), textColor.toColor(), axis);
                }
            }
            // A major tick is drawn on every baseUnitScale2-th pool entry, with both bound edges
            // included.
            if (i % axis.getBaseUnitScale2() == 0)
                if (unitMajorRight >= bounds.getX() && unitMajorRight <= (bounds.getX() + bounds.getWidth())) {
                    drawMajorTick(invert, unitMajorRight, y, axis);
                }
        }
        float unitMinorRight;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            unitMinorRight = bounds.getX() + bounds.getWidth();
        } else {
            unitMinorRight = bounds.getX();
        }
        // Minor ticks walk from the axis minimum in minor steps, while unitMinorTo tracks the next
        // major boundary. The loop runs at least once and stops after the first position outside
        // the bounds.
        int minorUnit = axisMinValue;
        int unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), axisMinValue, false);
        do {
            boolean isMinorTick = true;
            int nextMinorUnit = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(), TypeUtils.convert(axis.getMinorUnit(), 14), minorUnit, false);
            // A minor step that lands on the next major unit gets no minor tick.
            if (nextMinorUnit == unitMinorTo) {
                isMinorTick = false;
                unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), unitMinorTo, false);
            }

            // A step past the boundary also moves the boundary on by one major step.
            if (nextMinorUnit >= unitMinorTo) {
                unitMinorTo = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(), TypeUtils.convert(axis.getMajorUnit(), 14), unitMinorTo, false);
            }
            // The pixel step comes from the step's length in base units, so uneven units give
            // uneven spacing.
            float minorStep = (float) (unitWidth * diffUnits(axisBaseUnit, nextMinorUnit, minorUnit, false));
            if (axis.getAxisModel().isPlotOrderReversed())
                unitMinorRight = unitMinorRight - minorStep;
            else
                unitMinorRight = unitMinorRight + minorStep;
            if (isMinorTick && unitMinorRight >= bounds.getX() && unitMinorRight <= (bounds.getX() + bounds.getWidth())) {
                drawMinorTick(invert, unitMinorRight, y, axis);
            }
            minorUnit = nextMinorUnit;
        } while (unitMinorRight >= bounds.getX() && unitMinorRight <= (bounds.getX() + bounds.getWidth()));
    }

    // Shortens the label one character at a time and appends "..." until its measured height fits.
    private static String fitLabelText(String labelText, ChartAxis axis, FloatSize labelBounds) {
        // The text is measured against the whole chart size so the label box does not clip the
        // measurement.
        FloatSize anchorBounds = new FloatSize(axis.getChart().getStaticWidth(), axis.getChart().getHeightRounded());
        Extent textSize = StrokeHelper.measure(labelText, axis.getRotationAngle2(), axis.getScaledChartElement(), anchorBounds.copy(), 1, 1).getSize();
        String labelCut = labelText;
        // Text that already fits comes back unchanged, with no ellipsis.
        if (textSize.getHeight() <= labelBounds.getHeight()) return labelText;
        // Cutting stops at one character, so the result keeps at least the first character before
        // the ellipsis.
        while (textSize.getHeight() > labelBounds.getHeight() && labelCut.length() > 1) {
            labelCut = StringHelper.substringLength(labelCut, 0, labelCut.length() - 1);
            StrokeHelper.measure(StringHelper.concatAll(labelCut, "..."), axis.getRotationAngle2(), axis.getScaledChartElement(), anchorBounds.copy(), 1, 1).setSize(textSize);
        }
        // Empty text that does not fit comes back as just the ellipsis.
        return StringHelper.concatAll(labelCut, "...");
    }

}

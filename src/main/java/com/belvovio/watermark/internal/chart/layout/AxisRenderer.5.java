package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.engine.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.engine.layout.internal.core.ChartComponent;
import com.belvovio.watermark.internal.chart.engine.layout.internal.core.TypeUtils;
import com.belvovio.watermark.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

/**
 * Draws axis labels, tick marks and grid lines for vertical category axes, horizontal value axes,
 * polar axes and multi-level category labels.
 */
class AxisRenderer extends ChartComponent {

    private static void drawAxisTicks(boolean flipped, float axisPos, IntRectangle bounds, ChartAxis axis,
                                      ChartCategoryLayout chart) {
        ResizableList values = axis.pool;
        axis.drawMajorGridLine(axisPos, bounds.getY(), axisPos, bounds.getBottom());
        float textPos = 0.0F;
        float offset = axis.getLabelPadding();
        int alignment = 2;
        // Label position 1 puts labels left of the bounds and 2 right of them. Position 3 puts
        // them beside the axis, on the side chosen by flipped. Labels on the right side use
        // alignment 0 instead of 2.
        if (axis.labelPosition == 1) {
            textPos = bounds.getX() - axis.labelWidth - offset;
        } else if (axis.labelPosition == 2) {
            textPos = bounds.getRight() + offset;
            alignment = 0;
        } else if (axis.labelPosition == 3) {
            if (flipped) {
                textPos = axisPos + offset;
                alignment = 0;
            } else {
                textPos = axisPos - offset - axis.labelWidth;
            }
        }
        ResizableList categories;
        ResizableList[] levelCategories;
        if (axis.getAxisType() == 0) {
            categories = chart.getCategories();
            levelCategories = chart.getLevelCategories();
        } else {
            categories = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
        }
        boolean linkedNumberFormat = axis.isNumberFormatLinked() && categories.size() > 0;
        // Multi-level categories force category text even when the number format is not linked.
        if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
            linkedNumberFormat = true;
        }
        int minScaled = TypeUtils.round(axis.getMinValue(), 14);
        int baseUnitScale = axis.getAxisModel().getBaseUnitScale();
        // Pixel height of one category slot, e.g. height 300 with 6 categories gives 50.
        double categoryWidth = ((double) bounds.getHeight()) / chart.getPrimaryCategoryAxisData().getCount();
        float position;
        // Reversed axes run downward from the top edge, others upward from the bottom.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            position = bounds.getY();
        } else {
            position = bounds.getY() + bounds.getHeight();
        }
        for (int i = 0; i < values.size(); i++) {
            int pos = Converter.toInt32(values.get_Item(i));
            float valuePos = (float) (categoryWidth * diffUnits(baseUnitScale, pos, minScaled, false));
            float unitValue = (float) (categoryWidth * diffUnits(baseUnitScale,
                    addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                            TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), pos, false),
                    pos, false));
            // Between categories, or with a data table, each label moves half a slot to the middle
            // of its category, e.g. 25 for a 50-pixel slot.
            if (axis.isAxisBetweenCategories() || chart.getChartModel().hasDataTable()) {
                valuePos += (float) (categoryWidth / 2.0);
            }
            float tickPos;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                position += unitValue;
                tickPos = bounds.getY() + valuePos;
            } else {
                position -= unitValue;
                tickPos = bounds.getY() + bounds.getHeight() - valuePos;
            }
            // valuePos now holds the label box top, centred on the tick: tick 120 with label
            // height 20 gives 110.
            valuePos = tickPos - axis.labelHeight / 2.0F;

            // Position 0 hides labels. Otherwise only every getTickLabelSpacing()-th value gets
            // one.
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0) {
                String stringLabel = "";
                Color2 color = axis.getChartStyle().getColor();
                if (!linkedNumberFormat) {
                    stringLabel = formatAxisValue(values.get_Item(i), axis);
                    LabelFormatter.format(values.get_Item(i), axis.getAxisModel().getNumberFormat(), color.getColor()).apply(color);
                } else {
                    String text = "";
                    int index = 0;
                    String category = (i < categories.size()) ? ((CategoryLabel) categories.get_Item(i)).getText() : "";
                    boolean visible = i < categories.size() && ((CategoryLabel) categories.get_Item(i)).isVisible();
                    stringLabel = LabelFormatter.format(values.get_Item(i), category, visible);
                    LabelFormatter.format(values.get_Item(i), category, color.getColor()).apply(color);
                }
                TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(textPos,
                        valuePos, axis.labelWidth, axis.labelHeight).copy())).copy(), stringLabel, axis.getRotationAngle2(),
                        axis.getChartElement(), color.getColor(), alignment, 2, chart);
            }

            // Major ticks go on every getBaseUnitScale2()-th value, and only while position is
            // inside the bounds.
            if ((i % axis.getBaseUnitScale2() == 0) && position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight())) {
                drawMajorTicks(flipped, axisPos, position, axis);
            }
        }
        // The label pass moved position, so it is reset to the starting edge before the minor tick
        // pass.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            position = bounds.getY();
        } else {
            position = bounds.getY() + bounds.getHeight();
        }
        int prevPosition = minScaled;

        int major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), minScaled, false);
        // The loop runs at least once and stops as soon as position leaves the bounds. Each pass
        // must move position by a non-zero step.
        do {
            // A minor tick that falls on a major unit is not drawn.
            boolean drawTick = true;
            int minor = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMinorUnitScale(),
                    TypeUtils.round(Double.valueOf(axis.getMinorUnit()), 14), prevPosition, false);
            // The major tracker is kept at the next major position ahead of the current minor one.
            // On a hit it is advanced past the minor position that was skipped.
            if (minor == major) {
                drawTick = false;
                major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                        TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), major, false);
            }
            // The minor step overshot the tracked major position, so the tracker is moved on.
            // Without this every later comparison would miss.
            if (minor >= major) {
                major = addUnits(axis.getAxisModel().getBaseUnitScale(), axis.getMajorUnitScale(),
                        TypeUtils.round(Double.valueOf(axis.getMajorUnit()), 14), major, false);
            }
            float unitTick = (float) (categoryWidth * diffUnits(baseUnitScale, minor, prevPosition, false));
            if (axis.getAxisModel().isPlotOrderReversed()) {
                position += unitTick;
            } else {
                position -= unitTick;
            }

            if (drawTick && position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight())) {
                drawTickMarks(flipped, axisPos, position, axis);
            }
            // The next minor step is measured from this one.
            prevPosition = minor;

        } while (position >= bounds.getY() && position <= (bounds.getY() + bounds.getHeight()));

    }

    static void drawCategoryLabels(boolean flipped, float axisPos, IntRectangle bounds, ChartSeries series, ChartAxis axis,
                                   ChartCategoryLayout layout) {
        // With empty bounds nothing is drawn and the plot area keeps its position.
        if (ChartLayoutHelper.isEmpty(bounds.copy())) {
            return;
        }
        axis.drawMajorGridLine(bounds.getX(), axisPos, bounds.getRight(), axisPos);
        PlotArea plotArea = axis.getListener();
        float textPos = 0.0F;
        float offset = axis.getLabelPadding();
        // The plot area rectangle is moved to sit just outside the label row. With labels below,
        // its top is at the labels' bottom. With labels above, its bottom is at the labels' top.
        if (axis.labelPosition == 1) {
            textPos = bounds.getBottom() + offset;
            plotArea.getArea().rectangle.setY(TypeUtils.round(textPos + axis.labelHeight, 13));
        } else if (axis.labelPosition == 2) {
            textPos = bounds.getY() - offset - axis.labelHeight;
            plotArea.getArea().rectangle.setY(TypeUtils.round(textPos, 13) - plotArea.getArea().rectangle.getHeight());
        } else if (axis.labelPosition == 3) {
            if (flipped) {
                textPos = axisPos - offset - axis.labelHeight;
                plotArea.getArea().rectangle.setY(TypeUtils.round(textPos, 13) - plotArea.getArea().rectangle.getHeight());
            } else {
                textPos = axisPos + offset;
                plotArea.getArea().rectangle.setY(TypeUtils.round(textPos + axis.labelHeight, 13));
            }
        }
        // Right-aligns the plot area with the bounds.
        plotArea.getArea().rectangle.setX(bounds.getRight() - plotArea.getArea().rectangle.getWidth());
        // The series must have at least one data label. Its format is used when the axis number
        // format is linked.
        String numberFormat = ((DataLabel) series.getLabels().get_Item(0)).getFormat();
        boolean selected = false;
        ResizableList values = axis.pool;
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            for (int i = 0; i < values.size(); i++) {
                drawCategoryLabel(flipped, axisPos, bounds.copy(), axis, i, numberFormat, selected, textPos);
            }
        } else {
            // Labels are placed by value, so reversing only changes the drawing order.
            for (int i = values.size() - 1; i >= 0; i--) {
                drawCategoryLabel(flipped, axisPos, bounds.copy(), axis, i, numberFormat, selected, textPos);
            }
        }
        drawMinorTicks2(flipped, axisPos, bounds.getX(), bounds.getRight(), axis);
        // Layout runs after the rectangle has been repositioned above.
        plotArea.layout(layout);
    }

    private static void drawCategoryLabel(boolean flipped, float axisPos, IntRectangle bounds, ChartAxis axis, int i, String numberFormat, boolean selected,
                                          float textPos) {
        ChartCategoryLayout layout = axis.getChart();
        ResizableList values = axis.pool;
        // On logarithmic axes, the limits, major unit and pool values are compared in log space.
        // fromLog recovers the displayed value.
        double maxValue = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMaxValue()) : axis.getMaxValue();
        double minValue = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMinValue()) : axis.getMinValue();
        double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMajorUnit()) : axis.getMajorUnit();
        double labelValue = TypeUtils.convert(values.get_Item(i), double.class).doubleValue();
        double val = axis.getAxisModel().isLogarithmic() ? axis.fromLog(labelValue) : labelValue;
        // Only values one major unit apart from their neighbour get a label.
        if (i - 1 > 0) {
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                    TypeUtils.convert(values.get_Item(i - 1), double.class).doubleValue())) != majorUnit) {
                return;
            }
        } else if (i + 1 < values.size()
                && MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                TypeUtils.convert(values.get_Item(i + 1), double.class).doubleValue())) != majorUnit) {
            return;
        }
        // Linear map into the bounds: min 0, max 100, x 50, width 400 and value 25 give 150.
        float tickPos = (float) (bounds.getX() + (labelValue - minValue) / (maxValue - minValue) * bounds.getWidth());
        if (axis.labelPosition != 0) {
            String stringLabel = "";
            Color2 color = axis.getChartStyle().getColor();
            // The value scale applies only to linear axes.
            double dlabelValue = axis.getAxisModel().isLogarithmic() ? val : val * getValueScale(axis);
            if (axis.isNumberFormatLinked()) {
                stringLabel = LabelFormatter.format(Double.valueOf(dlabelValue), numberFormat, selected);
                LabelFormatter.format(Double.valueOf(dlabelValue), numberFormat, color.getColor()).apply(color);
            } else {
                stringLabel = formatAxisValue(Double.valueOf(dlabelValue), axis);
                LabelFormatter.format(Double.valueOf(dlabelValue), axis.getAxisModel().getNumberFormat(), color.getColor()).apply(color);
            }
            // The label box is centred on the tick, e.g. width 60 starts 30 pixels left of it.
            TextMeasurer2.drawText(new FloatRectangle(tickPos - axis.labelWidth / 2.0F, textPos, axis.labelWidth, axis.labelHeight)
                    .copy(), stringLabel, axis.getRotationAngle2(), axis.getChartElement(), color.getColor(), 1, 2, layout);
        }
        // The major tick is drawn even with labels hidden. It is not drawn for values skipped by
        // the spacing rule.
        drawMajorTick(flipped, tickPos, axisPos, axis);
    }

    static void drawPolarLabels(ChartAxis axis, ResizableList<ChartSeries> series, IntRectangle bounds) {
        if (ChartLayoutHelper.isEmpty(bounds.copy()))
            return;
        if (axis.getAxisModel() == null || !(axis.getAxisModel().isVisible()))
            return;
        // Tick label position 3 draws no category labels.
        if (axis.getAxisModel().getTickLabelPosition() == 3)
            return;

        ChartCategoryLayout layout = axis.getChart();
        ResizableList categories = (axis.getAxisType() == 0) ? layout.getCategories()
                : layout.getSecondaryCategories();
        float offset = axis.getLabelPadding();
        int maxPointCount = ChartCategoryLayout.getMaxPointCount(series);
        double angleStep = Math.PI * 2 / maxPointCount;
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        // The angle starts one step past 90 degrees and is decremented before use, so the first
        // label sits at the top. With 6 points the step is 60 degrees and the labels fall at 90,
        // 30, -30 and so on.
        double angle = Math.PI / 2 + angleStep;
        double radius = bounds.getWidth() / 2;
        for (int i = 0; i < maxPointCount; i++) {
            angle -= angleStep;
            String stringLabel = "";
            Color2 color = axis.getChartStyle().getColor();
            FloatSize labelSize = new FloatSize(axis.labelWidth, axis.labelHeight);
            if (axis.isNumberFormatLinked() && categories.size() > 0) {
                String text = "";
                int index = 0;
                String category = (i < categories.size()) ? ((CategoryLabel) categories.get_Item(i)).getText() : "";
                boolean visible = i < categories.size() && ((CategoryLabel) categories.get_Item(i)).isVisible();
                stringLabel = LabelFormatter.format(axis.pool.get_Item(i), category, visible);
                LabelFormatter.format(axis.pool.get_Item(i), category, color.getColor()).apply(color);

            } else {
                stringLabel = formatAxisValue(axis.pool.get_Item(i), axis);
                LabelFormatter.format(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), color.getColor()).apply(color);
            }
            TextFont m_chartElement = axis.getScaledChartElement();
            int rotationAngle = axis.getRotationAngle2();
            IntSize sz = TextMeasurer2.measure(stringLabel, rotationAngle, m_chartElement, labelSize.copy(), 1, 1).copy();
            // Anchor on a circle widened by the padding. y grows upward here, hence centerY minus
            // tickDrawY below.
            double tickDrawX = (radius + offset) * MathUtils.cos(angle);
            double tickDrawY = (radius + offset) * MathUtils.sin(angle);
            // Shift the label away from the spoke depending on the angle (in degrees) it sits at.
            double degrees = angle / Math.PI * 180.0;
            if (degrees >= -135.0 && degrees <= -45.0) {
                tickDrawX = (float) (tickDrawX + (degrees - -45.0) * sz.getWidth() / 90.0);
            } else if (degrees <= -225.0 && degrees >= -270.0) {
                tickDrawX = (float) (tickDrawX - (degrees - -315.0) * sz.getWidth() / 90.0);
            } else if (degrees <= 90.0 && degrees >= 45.0) {
                tickDrawX = (float) (tickDrawX - (degrees - 45.0) * sz.getWidth() / 90.0);
            } else if (degrees <= -135.0 && degrees >= -225.0) {
                tickDrawX -= (double) sz.getWidth();
            }
            // Adding the height lifts the label so its bottom meets the anchor. On the right side
            // the lift is graded, e.g. half a height at 0 degrees.
            if (degrees >= -225.0 && degrees <= -135.0) {
                tickDrawY = (float) (tickDrawY - (degrees - -135.0) * sz.getHeight() / 90.0);
            } else if (degrees >= -45.0 && degrees <= 45.0) {
                tickDrawY = (float) (tickDrawY + (degrees + 45.0) * sz.getHeight() / 90.0);
            } else if ((degrees <= -225.0 && degrees >= -270.0) || (degrees <= 90.0 && degrees >= 45.0)) {
                tickDrawY += (double) sz.getHeight();
            }
            IntRectangle rect = new IntRectangle(TypeUtils.round(Double.valueOf(centerX + tickDrawX), 14),
                    TypeUtils.round(Double.valueOf(centerY - tickDrawY), 14), sz.getWidth(), sz.getHeight());
            TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(rect).copy(), stringLabel, rotationAngle, axis.getChartElement(),
                    color.getColor(), 1, 2, layout);
        }

    }

    static void drawPolarValueLabels(ChartAxis axis, ResizableList<ChartSeries> series, IntRectangle bounds) {
        if (ChartLayoutHelper.isEmpty(bounds.copy())) {
            return;
        }
        if (axis.getAxisModel() == null || !(axis.getAxisModel().isVisible())) {
            return;
        }
        // At least one series with one data label is required. Its linked format is used when the
        // axis format is linked.
        DataLabel label = (DataLabel) series.get_Item(0).getLabels().get_Item(0);
        int maxPointCount = ChartCategoryLayout.getMaxPointCount(series);
        double angleStep = Math.PI * 2 / maxPointCount;
        double centerX = bounds.getX() + bounds.getWidth() / 2.0;
        double centerY = bounds.getY() + bounds.getHeight() / 2.0;
        FloatPoint center = new FloatPoint((float) centerX, (float) centerY);
        double angle = Math.PI / 2 + angleStep;
        double radius = bounds.getWidth() / 2;
        // One spoke per point, from the circumference to the centre, on the same angles as the
        // category labels.
        for (int i = 0; i < maxPointCount; i++) {
            angle -= angleStep;
            axis.drawMajorGridLine((float) (centerX + radius * MathUtils.cos(angle)),
                    (float) (centerY - radius * MathUtils.sin(angle)), center.getX(), center.getY());
        }
        double incr = 0.0;
        // The pool is sorted in place before the neighbour checks, so they see ascending values.
        // The sorted order stays in axis.pool.
        axis.pool.sort();
        double maxScaled = axis.getMaxScaled();
        double minScaled = axis.getMinScaled();
        double category = axis.getAxisModel().isLogarithmic() ? axis.toLog(axis.getMajorUnit()) : axis.getMajorUnit();
        ResizableList values = axis.pool;
        // Position 3 suppresses value labels but not the spokes drawn above.
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3) {
            for (int i = 0; i < axis.pool.size(); i++) {
                double labelValue = TypeUtils.convert(values.get_Item(i), double.class).doubleValue();
                double val = axis.getAxisModel().isLogarithmic() ? axis.fromLog(labelValue) : labelValue;
                boolean draw = false;
                if (i - 1 > 0) {
                    if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                            TypeUtils.convert(values.get_Item(i - 1), double.class).doubleValue())) == category) {
                        draw = true;
                    }
                } else if (i + 1 < values.size()) {
                    if (MathUtils.abs(ChartLayoutHelper.subtractRounded(labelValue,
                            TypeUtils.convert(values.get_Item(i + 1), double.class).doubleValue())) == category) {
                        draw = true;
                    }
                } else {
                    draw = true;
                }
                if (draw) {
                    // Radius grows linearly: min 0, max 100, radius 150 and value 40 give 60.
                    double tickRadius = radius * MathUtils.abs(labelValue - minScaled) / (maxScaled - minScaled);
                    // The angle is fixed at 90 degrees, so value labels stack along the vertical
                    // spoke above the centre.
                    double valueTickX = centerX + tickRadius * MathUtils.cos(Math.PI / 2);
                    double valueTickY = centerY - tickRadius * MathUtils.sin(Math.PI / 2);
                    String str = formatAxisValue(Double.valueOf(val), axis);
                    Color2 color = axis.getChartStyle().getColor();
                    LabelFormatter.format(Double.valueOf(val), axis.getAxisModel().getNumberFormat(), color.getColor()).apply(color);
                    // A linked format replaces both the text and the colour set just above.
                    if (axis.isNumberFormatLinked()) {
                        str = LabelFormatter.format(Double.valueOf(val), label.getLinkedFormat(), false);
                        LabelFormatter.format(Double.valueOf(val), label.getLinkedFormat(), color.getColor()).apply(color);
                    }
                    TextFont font = axis.getScaledChartElement();
                    IntSize sz = TextMeasurer2.measure(str, axis.getRotationAngle2(), font, bounds.getSize().copy(), 1, 1).copy();
                    // The label's right edge sits left of the spoke by 1.1% of the chart width,
                    // e.g. 5.5 for 500.
                    double tickDrawX = valueTickX - sz.getWidth() - axis.getChart().getWidthRounded() * 0.011;
                    double tickDrawY = valueTickY - sz.getHeight() / 2;
                    IntRectangle rect = new IntRectangle(TypeUtils.round(Double.valueOf(tickDrawX), 14),
                            TypeUtils.round(Double.valueOf(tickDrawY), 14), sz.getWidth(), sz.getHeight());
                    TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(rect).copy(), str, axis.getRotationAngle2(),
                            axis.getChartElement(), color.getColor(), 1, 2, axis.getChart());
                }
            }
        }
    }

    static void drawMultiLevelLabels(ResizableList<CategoryLabel>[] levels, float majorUnit2, float pos, float pad, boolean flipped, double scale, int align, float pos2,
                                     IntRectangle bounds, boolean isVertical, ChartAxis axis) {
        int labelLevel = 0;
        float pos3 = pos;
        for (int j = 0; j < levels.length; j++) {
            ResizableList labels = levels[j];
            FloatSize availableSpace = new FloatSize(0.0F, 0.0F);
            // Each label gets an equal share of the axis length and half the cross extent as its
            // measuring space.
            if (isVertical) {
                availableSpace.setHeight(bounds.getHeight() / labels.size());
                availableSpace.setWidth(bounds.getWidth() * 0.5F);
            } else {
                availableSpace.setWidth(bounds.getWidth() / labels.size());
                availableSpace.setHeight(bounds.getHeight() * 0.5F);
            }

            IntSize maxExtent = measureLabels(labels, labelLevel, availableSpace.copy(), axis).copy();
            float innerPos = majorUnit2;
            for (int i = 0; i < labels.size(); i++) {
                CategoryLabel label = (CategoryLabel) labels.get_Item(i);
                String format = LabelFormatter.format(label.getValue(), label.getText(), label.isVisible());
                // The span covers all leaf categories under the label, e.g. 3 leaves at scale 40
                // give 120.
                float width = (float) (countLeaves(label) * scale);
                float left;
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    // The label is centred on its span. Reversed axes lay spans out leftward from
                    // majorUnit2.
                    left = innerPos + width / 2.0F - maxExtent.getWidth() / 2;
                } else {
                    left = innerPos - width / 2.0F - maxExtent.getWidth() / 2;
                }
                // When flipped, rows grow downward from pos3; otherwise they grow upward.
                float top = flipped ? pos3 : pos3 - maxExtent.getHeight();
                TextMeasurer2.drawText(FloatRectangle.fromIntRectangle(IntRectangle.roundOf(new FloatRectangle(left, top,
                        maxExtent.getWidth(), maxExtent.getHeight()).copy())).copy(), format, axis.getRotationAngle2(),
                        axis.getChartElement(), axis.getChartStyle().getColor(), 1, align, axis.getChart());
                axis.drawMajorGridLine(innerPos, pos2, innerPos, pos3);
                // Major tick mark 2 suppresses the separators between children.
                if (axis.getAxisModel().getMajorTickMark() != 2) {
                    float previousPos = pos3;
                    float tickEnd = flipped ? pos3 + (pad + maxExtent.getHeight()) : pos3 - (pad + maxExtent.getHeight());
                    drawSeparatorLines(label.getChildren(), innerPos, pos2, tickEnd, scale, axis);
                }

                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    innerPos += width;
                } else {
                    innerPos -= width;
                }
            }
            axis.drawMajorGridLine(innerPos, pos2, innerPos, pos3);
            if (flipped) {
                // The next level starts after this level's tallest label plus padding.
                pos3 += pad + maxExtent.getHeight();
            } else {
                pos3 -= pad + maxExtent.getHeight();
            }
        }

    }

}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.internal.support.DoubleFormatter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

// Draws axis labels, tick marks, grid lines and the category level bands of a chart axis.
class AxisRenderer extends ChartComponent {

    static void drawAxisLabels2(boolean mirrored, float axisStart, IntRectangle rect, ChartSeries series, ChartAxis axis, ChartCategoryLayout chart) {
        // An empty plot rectangle draws nothing and leaves the listener bounds untouched.
        if (ChartLayoutHelper.isEmpty(rect.copy())) {
            return;
        }

        // The series must have at least one data label; the first one's number format is used for
        // every value label on this axis.
        String numberFormat = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
        boolean manualOverride = false;

        axis.drawMajorGridLine(rect.getX(), axisStart, rect.getRight(), axisStart);
        ChartListener listener = axis.getListener();

        float labelPos = 0;
        // The label band is twice the large-font scaling of the axis font size.
        float labelSize = 2 * scaleForLargeFont(axis.getScaledChartElement().getFontSize());
        float textHeightOffset = axis.labelExtent / 2;

        // Position 1 places labels below the rectangle, 2 above it, and 3 beside the axis line on
        // the side chosen by mirrored. Any other value keeps labelPos at 0.
        if (axis.labelPosition == 1) {
            labelPos = rect.getBottom() + labelSize;
            listener.getBounds().area.setY(TypeUtils.toCoordinate(labelPos + axis.gap, 13));
        } else if (axis.labelPosition == 2) {
            labelPos = rect.getY() - axis.gap;
            listener.getBounds().area.setY(TypeUtils.toCoordinate(labelPos, 13) - listener.getBounds().area.getHeight());
        } else if (axis.labelPosition == 3) {
            if (mirrored) {
                labelPos = axisStart - axis.gap;
                listener.getBounds().area.setY(TypeUtils.toCoordinate(labelPos, 13) - listener.getBounds().area.getHeight());
            } else {
                labelPos = axisStart + labelSize;
                listener.getBounds().area.setY(TypeUtils.toCoordinate(labelPos + axis.gap, 13));
            }
        }
        // The listener bounds are right-aligned with the plot rectangle.
        listener.getBounds().area.setX(rect.getRight() - listener.getBounds().area.getWidth());

        // Reversed plot order only changes the drawing order; the same pool entries are visited
        // either way.
        if (!axis.getAxisModel().isPlotOrderReversed()) {
            for (int i = 0; i < axis.pool.size(); i++) {
                drawAxisLabel(mirrored, axisStart, rect.copy(), series, axis, i, numberFormat, manualOverride, textHeightOffset, labelPos, labelSize);
            }
        } else {
            for (int i = axis.pool.size() - 1; i >= 0; i--) {
                drawAxisLabel(mirrored, axisStart, rect.copy(), series, axis, i, numberFormat, manualOverride, textHeightOffset, labelPos, labelSize);
            }
        }
        drawMinorTicks2(mirrored, axisStart, rect.getX(), rect.getRight(), axis);
        listener.applyLayout(chart);
    }

    /**
     * Draws the label and major tick for pool entry i. An entry rejected by the spacing check gets
     * neither.
     */
    private static void drawAxisLabel(boolean mirrored, float axisStart, IntRectangle rect, ChartSeries series, ChartAxis axis, int i, String numberFormat, boolean manualOverride, float textHeightOffset, float labelPos, float labelSize) {
        ChartCategoryLayout chart = axis.getChart();
        double unitVal = axis.getAxisModel().isLogarithmic() ? axis.toLogScale(axis.getMajorUnit()) : axis.getMajorUnit();
        double value = TypeUtils.castTo(axis.pool.get_Item(i), double.class).doubleValue();

        // Skip values whose distance to the neighbouring value does not match the major unit.
        if (i - 1 > 0) {
            // From index 2 onward the previous value is the reference; indexes 0 and 1 compare
            // with the next value. A single-entry pool skips the check.
            int digits = ChartLayoutHelper.maxSignificantDigits(value, TypeUtils.castTo(axis.pool.get_Item(i - 1), double.class).doubleValue());
            // The unit is rounded to the digits that the two values need, so the exact !=
            // comparison is not thrown off by float noise in the unit.
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(value, TypeUtils.castTo(axis.pool.get_Item(i - 1), double.class).doubleValue())) != MathUtils.roundDigits(unitVal, digits)) {
                return;
            }
        } else if (i + 1 < axis.pool.size()) {
            int digits = ChartLayoutHelper.maxSignificantDigits(value, TypeUtils.castTo(axis.pool.get_Item(i + 1), double.class).doubleValue());
            if (MathUtils.abs(ChartLayoutHelper.subtractRounded(value, TypeUtils.castTo(axis.pool.get_Item(i + 1), double.class).doubleValue())) != MathUtils.roundDigits(unitVal, digits)) {
                return;
            }
        }
        float pos;
        if (axis.getAxisModel().isLogarithmic()) {
            // Pool values are already on the log scale, so only min and max are converted.
            pos = (float) (rect.getX() + (value - axis.toLogScale(axis.getMinValue())) / (axis.toLogScale(axis.getMaxValue()) - axis.toLogScale(axis.getMinValue())) * rect.getWidth());
        } else {
            // Linear mapping onto the rectangle: min 0, max 100, value 25, x 10, width 200 gives
            // 10 + 0.25 * 200 = 60. Equal min and max make the divisor zero.
            pos = (float) (rect.getX() + (value - axis.getMinValue()) / (axis.getMaxValue() - axis.getMinValue()) * rect.getWidth());
        }

        if (axis.labelPosition != 0) {
            if (ChartTypes.hasUpDownBars(series.getChartType().getType())) {
                // For up/down bar charts a value of 50 becomes 0.5 and is shown with "0%".
                value /= 100.0;
                numberFormat = "0%";
            }
            String numberRepresentation = "";
            Color2 color = axis.getChartStyle().getTextStyle();
            double label = value * getValueScale(axis);
            if (axis.getAxisModel().isLogarithmic()) // convert into custom log base
            {
                // On log axes the label is an exponent: base 10 and label 2 show 100.
                numberRepresentation = DoubleFormatter.format(MathUtils.pow(axis.getAxisModel().getLogBase(), label));
            } else if (axis.isNumberFormatLinked()) {
                numberRepresentation = LabelFormatter.format(label, numberFormat, manualOverride);
                LabelFormatter.forStyle(label, numberFormat, color.getFont()).apply(color);
            } else {
                numberRepresentation = formatAxisValue(label, axis);
                LabelFormatter.forStyle(label, axis.getAxisModel().getNumberFormat(), color.getFont()).apply(color);
            }
            TextMeasurer2.drawText(
                    FloatRectangle.fromIntRectangle(
                            IntRectangle.roundOf(new FloatRectangle(pos - textHeightOffset, labelPos, axis.labelExtent, axis.gap - labelSize).copy())).copy(),
                    numberRepresentation, axis.getRotationAngle2(),
                    axis.getChartElement(), color.getFont(),
                    1, 2, chart);
        }
        drawMajorTick(mirrored, pos, axisStart, axis);
    }

    /**
     * Draws minor ticks along a horizontal axis at every minor unit between axisStartPos and
     * axisEndPos.
     */
    private static void drawMinorTicks2(boolean mirrored, float axisStart, float axisStartPos, float axisEndPos, ChartAxis axis) {
        // Minor tick type 2 draws no minor ticks.
        if (axis.getAxisModel().getMinorTickMark() == 2) {
            return;
        }

        ChartAxis miniAxis = getAxisForType(axis); // convert first horizontal axis into vertical and vice-versa;

        boolean draw1 = false;
        boolean draw2 = false;

        // Single-element arrays act as out-parameters, so resolveTickSides can set both flags.
        boolean[] boolArray = {draw1};
        boolean[] boolArray2 = {draw2};

        resolveTickSides(mirrored, axis.getAxisModel().getMinorTickMark(), boolArray, miniAxis, boolArray2);
        draw1 = boolArray[0];
        draw2 = boolArray2[0];

        // Minor unit in pixels: unit 5 on a 0..100 range over 200 px gives a step of 10.
        float step = (float) (axis.getMinorUnit() / (axis.getMaxValue() - axis.getMinValue()) * (axisEndPos - axisStartPos));
        float currPos;
        if (axis.getAxisModel().isPlotOrderReversed()) {
            currPos = axisEndPos;
            // Reversed axes walk back from the end, so the step changes sign.
            step = -step;
        } else {
            currPos = axisStartPos;
        }
        float fontSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        // The first tick is always drawn. The loop ends once the position leaves [axisStartPos,
        // axisEndPos], so a zero step never ends it.
        do {
            if (draw1) {
                axis.drawMajorGridLine(currPos, axisStart, currPos, axisStart - fontSize);
            }
            if (draw2) {
                axis.drawMajorGridLine(currPos, axisStart, currPos, axisStart + fontSize);
            }
            currPos += step;
        } while (axisStartPos <= currPos && currPos <= axisEndPos);
    }

    /**
     * Draws labels and ticks of a vertical category axis. Series is the number of categories
     * walked.
     */
    static void drawCategoryAxis(boolean mirrored, float axisStart, IntRectangle rect, int series, ChartAxis axis, ChartCategoryLayout chart) {
        if (ChartLayoutHelper.isEmpty(rect.copy())) {
            return;
        }

        // Category axis type 2 draws only ticks, with no category labels or level bands.
        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            drawAxisTicks(mirrored, axisStart, rect.copy(), axis, chart);
            return;
        }

        axis.drawMajorGridLine(axisStart, rect.getY(), axisStart, rect.getBottom());

        float xDiff = 0, yDiff = 0;
        float fontSize = axis.getScaledChartElement().getFontSize();
        float padding = scaleForLargeFont(fontSize) + scaleForSmallFont(fontSize) + axis.getLabelPadding();
        float textHeightOffset = axis.gap / 2;

        int strAlign = 2;
        float rotationAngle = 0;
        // This holds the label extent when labels are turned by ±90 degrees, otherwise 0. It picks
        // alignment 1 when it exceeds 1.5 times the element height.
        rotationAngle = MathUtils.absInt(axis.getRotationAngle2()) == 90 ? axis.labelExtent : 0;
        if (rotationAngle > axis.getScaledChartElement().getHeight() * 1.5F) {
            strAlign = 1;
        }

        if (axis.labelPosition == 1) {
            xDiff = rect.getX() - axis.labelWidth - padding;
            yDiff = rect.getX() - padding;
        } else if (axis.labelPosition == 2) {
            xDiff = rect.getRight() + padding;
            yDiff = rect.getRight() + padding;
            strAlign = 0;
        } else if (axis.labelPosition == 3) {
            if (mirrored) {
                xDiff = axisStart + padding;
                yDiff = axisStart + padding;
                strAlign = 0;
            } else {
                xDiff = axisStart - padding - axis.labelWidth;
                yDiff = axisStart - padding;
            }
        }

        int unitCount = ChartAxis.countUnits(axis, series);
        // Height per category: 300 px over 6 units gives 50. A unit count of zero makes this
        // infinite.
        double unit = (double) rect.getHeight() / unitCount;

        // Manage category names and notes.
        ResizableList<CategoryLabel> catNames;
        if (axis.getAxisType() == 0) {
            catNames = chart.getCategories();
        } else {
            catNames = chart.getSecondaryCategories();
        }
        boolean useNumberFormat = axis.isNumberFormatLinked() && catNames.size() > 0;

        for (int i = 0; i < series; i++) {
            // The step is measured to the far edge of category i: i = 0 and unit 50 give 50.
            double stepPos = (i + 1) * unit;

            // Labels between categories, or a data table, move the text by half a unit.
            if (axis.isAxisBetweenCategories() || chart.getChartModel().hasDataTable()) {
                // Between-category labels and data tables centre text in its slot: 50 becomes 75.
                stepPos += unit / 2.0;
            }

            // Determine positions depending on the vertical axis order.
            float catPos;
            float textPos;
            float nextTextPos;
            if (axis.getAxisModel().isPlotOrderReversed()) {
                // Reversed order counts down from the top; otherwise categories stack up from the
                // bottom.
                catPos = (float) (rect.getY() + (i + 1) * unit);
                textPos = (float) (rect.getY() + stepPos - unit);
                nextTextPos = (float) (rect.getY() + stepPos - unit);
            } else {
                catPos = (float) (rect.getY() + rect.getHeight() - (i + 1) * unit);
                textPos = (float) (rect.getY() + rect.getHeight() - stepPos + unit);
                nextTextPos = (float) (rect.getY() + rect.getHeight() - stepPos + unit);
            }

            // Only every tickLabelSpacing-th category is labelled, and only while the pool still
            // has a value for it.
            if (axis.labelPosition != 0 && i % axis.getTickLabelSpacing() == 0 && i < axis.pool.size()) {
                String text = "";
                Color2 color = axis.getChartStyle().getTextStyle();

                if (useNumberFormat == false) {
                    text = formatAxisValue(axis.pool.get_Item(i), axis);
                    LabelFormatter.forStyle(axis.pool.get_Item(i), axis.getAxisModel().getNumberFormat(), color.getFont()).apply(color);
                } else {
                    String labelFormat = "";
                    boolean labelForce = false;
                    // Categories past the end of the name list format with an empty, unforced
                    // format.
                    if (i < catNames.size()) {
                        labelFormat = catNames.get_Item(i).getText();
                        labelForce = catNames.get_Item(i).isFormatted();
                    }
                    text = LabelFormatter.format(axis.pool.get_Item(i), labelFormat, labelForce);
                    LabelFormatter.forStyle(axis.pool.get_Item(i), labelFormat, color.getFont()).apply(color);
                }

                FloatRectangle bounds = new FloatRectangle(xDiff, textPos - textHeightOffset, axis.labelWidth, axis.labelHeight);
                // Any angle other than 0 and 90, including -90, goes through the rotated drawing
                // path.
                if (axis.getRotationAngle2() != 0 && axis.getRotationAngle2() != 90) {
                    drawRotatedLabel(text, new FloatPoint(yDiff, nextTextPos), new FloatSize(axis.labelWidth, axis.labelHeight), color.getFont(), axis);
                } else {
                    TextMeasurer2.drawText(
                            FloatRectangle.fromIntRectangle(
                                    IntRectangle.roundOf(bounds.copy())).copy(),
                            text, axis.getRotationAngle2(),
                            axis.getChartElement(), color.getFont(),
                            strAlign, 2, chart);
                }
            }

            // Draw category tick mark.
            if (i == 0) {
                float tickPos = axis.getAxisModel().isPlotOrderReversed() ? rect.getY() : rect.getBottom();
                if (tickPos >= rect.getY() && tickPos <= rect.getY() + rect.getHeight()) {
                    drawMajorTicks(mirrored, axisStart, tickPos, axis);
                }
                // The minor tick sits half a base-unit group away from the first major tick, and
                // only if it stays inside the rectangle.
                tickPos = (!axis.getAxisModel().isPlotOrderReversed()) ? tickPos + (float) (unit * axis.getBaseUnitScale2() / 2.0) : tickPos - (float) (unit * axis.getBaseUnitScale2() / 2.0);
                if (tickPos >= rect.getY() && tickPos <= rect.getY() + rect.getHeight()) {
                    drawTickMarks(mirrored, axisStart, tickPos, axis);
                }
            }

            // A major tick follows every baseUnitScale categories: a scale of 2 marks after
            // categories 2, 4, 6.
            if ((i + 1) % axis.getBaseUnitScale2() == 0) {
                if (catPos >= rect.getY() && catPos <= rect.getY() + rect.getHeight()) {
                    drawMajorTicks(mirrored, axisStart, catPos, axis);
                }
                catPos = (!axis.getAxisModel().isPlotOrderReversed()) ? catPos + (float) (unit * axis.getBaseUnitScale2() / 2.0) : catPos - (float) (unit * axis.getBaseUnitScale2() / 2.0);
                if (catPos >= rect.getY() && catPos <= rect.getY() + rect.getHeight()) {
                    drawTickMarks(mirrored, axisStart, catPos, axis);
                }
            }
        }

        drawCategoryLevels(mirrored, axisStart, rect.copy(), axis, padding, xDiff, unit);
    }

    private static void drawCategoryLevels(boolean mirrored, float startPos, IntRectangle rect, ChartAxis axis, float padding, float trimInset, double unit) {
        ChartCategoryLayout chart = axis.getChart();

        ResizableList<CategoryLabel> catNames;
        ResizableList<CategoryLabel>[] catLevels;

        if (axis.getAxisType() == 0) {
            catNames = chart.getCategories();
            catLevels = chart.getLevelCategories();
        } else {
            catNames = chart.getSecondaryCategories();
            catLevels = chart.getSecondaryLevelCategories();
        }

        if (catLevels != null && catLevels.length > 0 && catNames.size() > 0 && axis.labelPosition != 0) {
            // This reserves one padding for the leaf labels and one for each level band.
            float paddingMultiplied = padding * (catLevels.length + 1);
            boolean isPositionedOutside = false;

            float lineStartPos = rect.getX();

            if (axis.labelPosition == 1) {
                trimInset = rect.getX() - axis.labelExtent - paddingMultiplied;
                isPositionedOutside = true;
                lineStartPos = rect.getX();
            } else if (axis.labelPosition == 2) {
                trimInset = rect.getRight() + paddingMultiplied + axis.labelExtent;
                isPositionedOutside = false;
                lineStartPos = rect.getRight();
            } else if (axis.labelPosition == 3) {
                if (mirrored) {
                    trimInset = startPos + paddingMultiplied + axis.labelExtent;
                    isPositionedOutside = false;
                } else {
                    trimInset = startPos - paddingMultiplied - axis.labelExtent;
                    isPositionedOutside = true;
                }
                lineStartPos = startPos;
            }
            float currentPos;
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                currentPos = rect.getBottom();
            } else {
                currentPos = rect.getY();
            }
            drawLabelLevels(catLevels, isPositionedOutside, unit, rect.copy(), padding, lineStartPos, trimInset, currentPos, axis);
        }
    }

    /**
     * Draws each category level as a band of labels beside the axis, with separator lines between
     * groups.
     */
    static void drawLabelLevels(ResizableList<CategoryLabel>[] catLevels, boolean isOutside, double unit, IntRectangle rect, float padding, float lineStartPos, float xDiff, float catPos, ChartAxis axis) {
        float startPos = catPos;
        for (int level = 0; level < catLevels.length; level++) {
            IntSize extent = new IntSize(0, 0);
            ResizableList<CategoryLabel> labels = catLevels[level];

            for (int i = 0; i < labels.size(); i++) {
                CategoryLabel categoryLabel = labels.get_Item(i);
                int leafCount = countLeaves(categoryLabel);
                // A group spans its leaf count times the unit: 3 leaves at 40 px cover 120 px.
                float textSizeFactor = (float) (leafCount * unit);
                String text = LabelFormatter.format(categoryLabel.getValue(), categoryLabel.getText(), categoryLabel.isFormatted());

                TextMeasurer2.measureText(
                        text, 90, axis.getScaledChartElement(),
                        new FloatSize(rect.getSize().getWidth(), rect.getSize().getHeight()),
                        1, 1).copyTo(extent);

                // Outside bands grow from xDiff in one direction, inside bands in the other, so
                // the text must be offset by its own width.
                float textPosX = isOutside ? xDiff : xDiff - extent.getWidth();
                float textPosY;
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    textPosY = catPos - textSizeFactor / 2 - extent.getHeight() / 2;
                } else {
                    textPosY = catPos + textSizeFactor / 2 - extent.getHeight() / 2;
                }

                TextMeasurer2.drawText(
                        FloatRectangle.fromIntRectangle(
                                IntRectangle.roundOf(new FloatRectangle(textPosX, textPosY, extent.getWidth(), extent.getHeight()).copy())).copy(),
                        text, 90,
                        axis.getChartElement(),
                        axis.getChartStyle().getTextStyle(),
                        1, 1, axis.getChart());

                // A separator is drawn at the leading edge of each group.
                axis.drawMajorGridLine(lineStartPos, catPos, xDiff, catPos);

                if (axis.getAxisModel().getMajorTickMark() != 2) {
                    float tickPos = isOutside ? (xDiff + (padding + extent.getWidth())) : (xDiff - (padding + extent.getWidth()));
                    // Lines for child categories reach the tick position beyond this band's text.
                    drawCategoryTicks(categoryLabel.getChildren(), lineStartPos, tickPos, catPos, unit, axis);
                }
                if (!axis.getAxisModel().isPlotOrderReversed()) {
                    catPos -= textSizeFactor;
                } else {
                    catPos += textSizeFactor;
                }
            }
            // This closes the band after its last group.
            axis.drawMajorGridLine(lineStartPos, catPos, xDiff, catPos);
            // Every level starts again from the same edge of the axis.
            catPos = startPos;
            // The next band shifts by the extent of the last label measured in this level. An
            // empty level shifts by padding only.
            xDiff = isOutside ? xDiff + extent.getWidth() + padding : xDiff - extent.getWidth() - padding;
        }
    }

    /**
     * The position advances before each line, so lines fall on the far edge of every child group.
     */
    private static void drawCategoryTicks(ResizableList<CategoryLabel> categories, float lineStartPos, float tickPos, float catPos, double unit, ChartAxis axis) {
        for (int i = 0; i < categories.size(); i++) {
            CategoryLabel categoryLabel = categories.get_Item(i);
            int count = countLeaves(categoryLabel);
            float textSizeFactor = (float) (count * unit);
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                catPos -= textSizeFactor;
            } else {
                catPos += textSizeFactor;
            }
            axis.drawMajorGridLine(lineStartPos, catPos, tickPos, catPos);
        }
    }

    private static void drawTickMarks(boolean mirrored, float axisStart, float currPos, ChartAxis axis) {
        ChartAxis miniAxis = getAxisForType(axis);
        boolean draw1 = false;
        boolean draw2 = false;

        boolean[] boolArray = {draw1};
        boolean[] boolArray2 = {draw2};

        // The minor tick setting decides the sides here, even when this is called next to major
        // ticks.
        resolveTickSides(mirrored, axis.getAxisModel().getMinorTickMark(), boolArray, miniAxis, boolArray2);
        draw1 = boolArray[0];
        draw2 = boolArray2[0];

        float fontSize = scaleForSmallFont(axis.getScaledChartElement().getFontSize());
        if (draw1) {
            // Side one reaches toward larger x and side two toward smaller x.
            axis.drawMajorGridLine(axisStart, currPos, axisStart + fontSize, currPos);
        }
        if (draw2) {
            axis.drawMajorGridLine(axisStart - fontSize, currPos, axisStart, currPos);
        }
    }

}

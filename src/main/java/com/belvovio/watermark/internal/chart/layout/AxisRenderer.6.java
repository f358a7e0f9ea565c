package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.engine.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Matrix;
import com.belvovio.watermark.internal.chart.layout.engine.internal.runtime.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.engine.internal.runtime.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

// Measures and draws chart axis labels and category grid lines.
class AxisRenderer extends ChartComponent {

    /**
     * Each category advances the offset by its leaf count times the scale, and a grid line is
     * drawn after the advance. With scale 20 and leaves 2 and 3, lines fall at base+40 and
     * base+100. No line is drawn at base itself.
     */
    private static void stackCategoryGridLines(ResizableList<CategoryLabel> categories, float baseOffset, float plotStart, float plotEnd, double scaleFactor, ChartAxis axis) {
        float next = baseOffset;
        for (int i = 0; i < categories.size(); i++) {
            float increment = (float)(AxisRenderer.countLeaves(categories.get_Item(i)) * scaleFactor);
            // Reversed plot order walks the offset backwards from the base.
            if (!axis.getAxisModel().isPlotOrderReversed()) {
                next += increment;
            } else {
                next -= increment;
            }
            axis.drawMajorGridLine(next, plotStart, next, plotEnd);
        }
    }

    static void drawRotatedLabel(String labelText, FloatPoint labelPos, FloatSize labelSize, Color2 color, ChartAxis axis) {
        float rotation = axis.getRotationAngle2();
        // A 1x1 bitmap only supplies a Graphics for measuring.
        Graphics g = Graphics.fromBitmap(new Bitmap(1, 1));
        // Only non-zero angles within [-90, 90] are handled here, and anything else throws.
        // Unrotated text must be drawn through another path.
        if (rotation > 90.0f || rotation < -90.0f || rotation == 0.0f) {
            throw new BaseException("You are calling wrong method!");
        }
        // Digit substitution mode 3 is set on this format object.
        StringFormat sf = new StringFormat(StringFormat.createGenericTypographic());
        sf.setDigitSubstitution(3);
        FloatSize measuredSize = g.measureString(labelText, axis.getScaledChartElement(), labelPos.copy(), new StringFormat(StringFormat.createGenericTypographic())).copy();
        double angle = MathUtils.absFloat(rotation) / 180.0 * 3.141592653589793;
        // Horizontal extent of the rotated text box is w*cos + h*sin. For example, w = 100 and h =
        // 20 at 30 degrees give 86.6 + 10 = 96.6.
        float tempLabelWidth = (float)(measuredSize.getWidth() * MathUtils.cos(angle) + measuredSize.getHeight() * MathUtils.sin(angle));
        float newLeft = 0.0f;
        float newWidth;
        // Narrow the label box when the rotated text would not fit the available width
        newWidth = tempLabelWidth <= labelSize.getWidth() ? measuredSize.getWidth() : (float)((labelSize.getWidth() - measuredSize.getHeight() * MathUtils.sin(angle)) / MathUtils.cos(angle));
        int stringformatFlagsMask = 0;
        FloatRectangle.EMPTY.copy();
        FloatRectangle newRect;
        if (axis.getAxisModel().getPosition() == 0) {
            if (rotation > 0.0f) {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
            } else {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
                stringformatFlagsMask = 2;
            }
            // Centres the box vertically on the label anchor.
            newRect.setY(newRect.getY() - measuredSize.getHeight() / 2.0f);
        } else if (axis.getAxisModel().getPosition() == 3) {
            if (rotation < 0.0f) {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
            } else {
                newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY(), newWidth, measuredSize.getHeight());
                stringformatFlagsMask = 2;
            }
            newRect.setY(newRect.getY() - measuredSize.getHeight() / 2.0f);
        } else if (axis.getAxisModel().getPosition() == 1) {
            newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY() - measuredSize.getHeight() / 2.0f, newWidth, measuredSize.getHeight());
        } else {
            newRect = new FloatRectangle(labelPos.getX() - newWidth, labelPos.getY() - measuredSize.getHeight() / 2.0f, newWidth, measuredSize.getHeight());
            stringformatFlagsMask = 2;
        }
        // One extra unit of height is added before drawing.
        newRect.setHeight(newRect.getHeight() + 1.0f);
        FloatRectangle drawRect = new FloatRectangle(newRect.getX(), newRect.getY(), newRect.getWidth(), newRect.getHeight());
        AutofitShape autofitShape = TextMeasurer2.createShape(labelText, axis.getChartElement(), color.getColorValue(), stringformatFlagsMask, 2, axis.getChart());
        autofitShape.setX(drawRect.getX());
        autofitShape.setY(drawRect.getY());
        autofitShape.setWidth(drawRect.getWidth() * 2.0f);
        autofitShape.setHeight(drawRect.getHeight());
        // The shape turns opposite to the axis angle.
        autofitShape.setRotation(-rotation);
        // The chart's style matrix is captured before rendering and put back afterwards, so later
        // drawing uses the matrix held before this label.
        Matrix gMatrix = axis.getChart().getStyleOptions().getMatrix();
        autofitShape.renderShape(axis.getChart().getStyleOptions(), axis.getChart().getTextOptions());
        axis.getChart().getStyleOptions().setMatrix(gMatrix);
    }

    /**
     * Returns 0x0 for a missing, hidden or position-3 axis. Otherwise it stores the largest label
     * width and height on the axis, padded in the stacking direction.
     */
    static IntSize measureAxisLabels(ChartAxis axis, ChartSeries primarySeries, boolean vertical) {
        ChartCategoryLayout chart = axis.getChart();
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3) {
            String numFmt = ((LabelFormat) primarySeries.getLabelFormats().get_Item(0)).getValueFormat();
            boolean linkedNumberFormat = false;
            int tickLabelWidth = 0;
            int tickLabelHeight = 0;
            ResizableList values = axis.pool;
            // For logarithmic axes the major unit is compared in log space, matching the
            // log-converted neighbour gaps.
            double majorUnit = axis.getAxisModel().isLogarithmic() ? axis.logOf(axis.getMajorUnit()) : axis.getMajorUnit();
            double lastNonRoundedMajor = 1.0E-10;
            for (int i = 0; i < axis.pool.size(); i++) {
                double currentNonRoundedMajor = TypeUtils.convertTo(values.get_Item(i), double.class).doubleValue();
                double rawValue = axis.getAxisModel().isLogarithmic() ? axis.toLogValue(currentNonRoundedMajor) : currentNonRoundedMajor;
                // Values whose gap to a neighbouring value is far off the major unit are not measured
                if (i - 1 > 0
                        ? !(MathUtils.abs(ChartLayoutHelper.subtractRounded(majorUnit,
                        MathUtils.abs(ChartLayoutHelper.subtractRounded(currentNonRoundedMajor,
                        TypeUtils.convertTo(values.get_Item(i - 1), double.class).doubleValue())))) / majorUnit > 1E10)
                        : i + 1 >= values.size()
                        || !(MathUtils.abs(ChartLayoutHelper.subtractRounded(majorUnit,
                        MathUtils.abs(ChartLayoutHelper.subtractRounded(currentNonRoundedMajor,
                        TypeUtils.convertTo(values.get_Item(i + 1), double.class).doubleValue())))) / lastNonRoundedMajor > 1E10)) {
                    // These chart types show the axis as percentages. The value is divided by 100,
                    // and the format stays "0%" for every later value too.
                    if (ChartTypes.hasUpDownBars(primarySeries.getOwnerChart().getType())) {
                        rawValue /= 100.0;
                        numFmt = "0%";
                    }
                    // Logarithmic values are never scaled by the display unit.
                    double displayValue = axis.getAxisModel().isLogarithmic() ? rawValue : rawValue * AxisRenderer.displayUnitFactor(axis);
                    IntSize labelSize = TextMeasurer2.measureRotated(axis.isNumberFormatLinked()
                            ? LabelFormatter.format(Double.valueOf(displayValue), numFmt, linkedNumberFormat) : formatAxisValue(Double.valueOf(displayValue), axis), axis.getRotationAngle2(), axis.getScaledChartElement(),
                            chart.plotLayout.bounds.getSize().copy(), 1, 1).copy();
                    if (labelSize.getWidth() > tickLabelWidth) {
                        tickLabelWidth = labelSize.getWidth();
                    }
                    if (labelSize.getHeight() > tickLabelHeight) {
                        tickLabelHeight = labelSize.getHeight();
                    }
                }
            }
            float f = AxisRenderer.scaleForLargeFont(axis.getScaledChartElement().getWidth());
            // Padding goes only on the side labels stack along, height for vertical axes and width
            // otherwise.
            if (vertical) {
                tickLabelHeight += TypeUtils.round(2.0f * f + 0.5, 14);
            } else {
                tickLabelWidth += TypeUtils.round(2.0f * f + 0.5, 14);
            }
            axis.labelWidth = tickLabelWidth;
            axis.labelHeight = tickLabelHeight;
            return new IntSize(tickLabelWidth, tickLabelHeight);
        }
        return new IntSize(0, 0);
    }

    /**
     * Display unit 0 means no scaling; otherwise the factor is 10^-(unit+1). For example, unit 2
     * gives 10^-3 = 0.001.
     */
    static double displayUnitFactor(ChartAxis axis) {
        int displayUnitFactor = 0;
        if (axis.getAxisModel() != null) {
            displayUnitFactor = axis.getAxisModel().getDisplayUnit() == 0 ? 0 : axis.getAxisModel().getDisplayUnit() + 1;
        }
        return MathUtils.pow(10.0, -displayUnitFactor);
    }

    /**
     * Vertical axes never keep horizontal labels. Angles 0 and ±90 use the straight layout; any
     * other angle uses the alternate one.
     */
    static IntSize measureLabelLayout(ChartAxis axis, IntRectangle plotRect, int primaryPlotType, boolean vertical, ChartSeries series) {
        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible() && axis.getAxisModel().getTickLabelPosition() != 3 && !ChartLayoutHelper.isEmpty(plotRect.copy())) {
            if (vertical && axis.isHorizontalLabels()) {
                axis.setHorizontalLabels(false);
            }
            if (axis.isHorizontalLabels()) {
                return AxisRenderer.calculateHorizontalLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
            }
            if (axis.getRotationAngle2() == 0 || axis.getRotationAngle2() == 90 || axis.getRotationAngle2() == -90) {
                return AxisRenderer.calculateLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
            }
            return AxisRenderer.calculateAlternateLayout(axis, plotRect.copy(), primaryPlotType, vertical, series);
        }
        return new IntSize(0, 0);
    }

    private static IntSize calculateHorizontalLayout(ChartAxis axis, IntRectangle plotRect, int primaryPlotType, boolean vertical, ChartSeries series) {
        ChartCategoryLayout chart = axis.getChart();
        int maxLabels = 0;
        // Category axis type 2 shows every label, with spacing fixed at 1 and the count taken from
        // the value pool.
        if (axis.getAxisModel().getCategoryAxisType() == 2) {
            maxLabels = 1;
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        // Works on a copy, so converting to log values leaves axis.pool unchanged.
        ResizableList autoLabels = new ResizableList<>(axis.pool);
        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < autoLabels.size(); ++i) {
                autoLabels.set_Item(i, axis.toLogValue(Converter.toDouble(autoLabels.get_Item(i))));
            }
        }
        ResizableList categories;
        ResizableList[] levelCategories;
        boolean hasSecondaryCategories;
        if (axis.getAxisType() == 0) {
            categories = chart.getCategories();
            levelCategories = chart.getLevelCategories();
            CategoryCollection cat = chart.getChart().getChartGroup().getPrimaryCategories();
            hasSecondaryCategories = cat != null && cat.size() > 0;
        } else {
            categories = chart.getSecondaryCategories();
            levelCategories = chart.getSecondaryLevelCategories();
            CategoryCollection cat2 = chart.getChart().getChartGroup().getSecondaryCategories();
            hasSecondaryCategories = cat2 != null && cat2.size() > 0;
        }
        boolean secondLevel = levelCategories != null && levelCategories.length > 0;
        int step = AxisRenderer.computeLabelInterval(axis);
        int tickLabelWidth = 300;
        String dataLabelFormat = ((LabelFormat) series.getLabelFormats().get_Item(0)).getCategoryFormat();
        String format = dataLabelFormat;
        int minStringIndex = 0;
        boolean linKNumFmt = axis.isNumberFormatLinked();
        FloatSize layoutSize = new FloatSize(0.0f, 0.0f);
        int labelCount = maxLabels == 0 ? ChartAxis.countItems(axis, primaryPlotType) : autoLabels.size();
        int skip = AxisRenderer.labelStepFactor(plotRect.copy(), vertical, series, labelCount);
        int textHeightOffset = 0;
        int maxLabelWidthOffset = 0;
        float verticalLabelFactor = 0.5f;
        float horizontalLabelFactor = 0.5f;
        float autoOffsetY = 0.0f;
        float autoOffsetX = 0.0f;
        float continuousLabelWidth = 0.0f;
        boolean lastAdjustFitWasDone = false;
        boolean is3DChart = ChartTypes.is3DChart(chart.getChart().getType());
        // The size of "a" serves as the reference box for steps and slot widths.
        IntSize maxBox = TextMeasurer2.measure("a", axis.getScaledChartElement()).copy();
        int iteration = 0;
        float[][] labelHeights = new float[autoLabels.size()][2];
        IntSize[] labelSizes = (IntSize[]) ArrayUtil.wrapArray(ArrayUtil.newArray(TypeUtils.typeOf(IntSize.class), autoLabels.size()));
        String[] fmtLabels = new String[autoLabels.size()];
        float maxLabelWidth;
        float maxLabelHeight;
        int firstLabelOffset;
        int lastLabelOffset;
        while (true) {
            maxLabelWidth = 0.0f;
            maxLabelHeight = 0.0f;
            firstLabelOffset = 0;
            lastLabelOffset = 0;
            float continuousLabelOffset = 0.0f;
            // Single-element arrays carry values the helpers write back. Each one must be copied
            // out after the call.
            FloatSize[] layoutSizeRef = {layoutSize};
            float[] slotWidthRef = {continuousLabelOffset};
            boolean retry = AxisRenderer.fitLabelRun(axis, plotRect.copy(), vertical, series, layoutSizeRef, autoLabels, horizontalLabelFactor, verticalLabelFactor, labelCount, skip, step, slotWidthRef);
            layoutSizeRef[0].copyTo(layoutSize);
            float slotWidth = slotWidthRef[0];
            // A retry skips the measuring pass and the iteration counter, so the label caches are
            // still filled on the first full pass.
            if (retry) {
                continue;
            }
            float barStepSize = 0.0f;
            if (axis.getRotationAngle2() == 45) {
                barStepSize = AxisRenderer.computeStepSize(plotRect.copy(), vertical, series, autoLabels, labelCount);
            }
            float averageLabelWidth = 0.0f;
            float maxHeight = 0.0f;
            for (int i = 0; i < autoLabels.size(); ++i) {
                if (axis.getRotationAngle2() == 45) {
                    layoutSizeRef[0] = layoutSize;
                    AxisRenderer.layoutBarLabels(axis, plotRect.copy(), vertical, autoLabels, i, layoutSizeRef, horizontalLabelFactor, barStepSize, verticalLabelFactor);
                    layoutSizeRef[0].copyTo(layoutSize);
                }
                // The label step is set once, on the very first label of the first pass. The 300
                // divisor is the tickLabelWidth set above.
                if (i == 0 && iteration <= 0) {
                    axis.setLabelStep(maxBox.getWidth() * axis.getLabelOffset() / tickLabelWidth);
                }
                String string = AxisRenderer.formatTickLabel(axis, series, iteration, linKNumFmt, i, categories, autoLabels, format, fmtLabels);
                float f5;
                float f4;
                // Sizes are measured only on the first full pass and cached per label. Later
                // passes reuse them because only the layout factors change between passes.
                if (iteration <= 0) {
                    f5 = TextMeasurer2.measureWidth(string, axis.getScaledChartElement(), !is3DChart);
                    f4 = TextMeasurer2.measureSize(string, axis.getScaledChartElement()).getWidth();
                    labelHeights[i][0] = f5;
                    labelHeights[i][1] = f4;
                } else {
                    f5 = labelHeights[i][0];
                    f4 = labelHeights[i][1];
                }
                if (f5 > averageLabelWidth) {
                    averageLabelWidth = f5;
                }
                if (f4 > maxHeight) {
                    maxHeight = f4;
                }
                IntSize autofitShape = new IntSize(0, 0);
                if (hasSecondaryCategories) {
                    TextMeasurer2.measureRotated(string, axis.getRotationAngle2(), axis.getScaledChartElement(), layoutSize.copy(), 1, 1).copyTo(autofitShape);
                } else if (iteration <= 0) {
                    TextMeasurer2.measure(string, axis.getScaledChartElement()).copyTo(autofitShape);
                    autofitShape.copyTo(labelSizes[i]);
                } else {
                    labelSizes[i].copyTo(autofitShape);
                }
                if (autofitShape.getWidth() > maxLabelWidth) {
                    maxLabelWidth = autofitShape.getWidth();
                }
                if (autofitShape.getHeight() > maxLabelHeight) {
                    maxLabelHeight = autofitShape.getHeight();
                }
                if (i == 0) {
                    if (vertical) {
                        firstLabelOffset = autofitShape.getHeight() / 2;
                    } else {
                        // For example, a first label 80 wide outside the 45-degree case gives an
                        // edge offset of 52, which is 65 percent.
                        firstLabelOffset = axis.getRotationAngle2() == 45
                                ? TypeUtils.round(Double.valueOf(autofitShape.getWidth() - barStepSize * 0.6), 14)
                                : TypeUtils.round(Double.valueOf(autofitShape.getWidth() * 0.65), 14);
                    }
                }
                if (i == autoLabels.size() - 1) {
                    if (vertical) {
                        lastLabelOffset = autofitShape.getHeight() / 2;
                    } else {
                        lastLabelOffset = autofitShape.getWidth() / 2;
                    }
                }
            }
            ++iteration;
            if (axis.getRotationAngle2() == 45) {
                // At 45 degrees the slot is the plot width left after the widest label, plus one
                // reference box, shared among labels. For example, (600 - 100 + 7) / 10 = 50.7.
                slotWidth = (plotRect.getWidth() - maxLabelWidth + maxBox.getWidth()) / labelCount;
                averageLabelWidth = TextMeasurer2.measureRotated("a", 45, axis.getScaledChartElement(), layoutSize.copy(), 1, 1).getWidth();
            }
            axis.maxLabelHeight = maxLabelHeight;
            axis.maxLabelWidth = maxLabelWidth;
            if (hasSecondaryCategories && averageLabelWidth > slotWidth) {
                if (AxisRenderer.tryRotateLabel(axis, vertical, maxLabelHeight, maxBox.copy(), maxHeight, maxLabelWidth, secondLevel)) {
                    continue;
                }
            } else if (vertical) {
                // Each retry shrinks the factor by 0.8 and stops once it is not above 0.2. From
                // 0.5 that allows 0.4, 0.32, 0.256 and 0.2048, so the loop cannot repeat forever
                // on this branch.
                if (layoutSize.getHeight() / maxLabelHeight > 2.5 && verticalLabelFactor > 0.2 && layoutSize.getWidth() * 0.8 > averageLabelWidth) {
                    verticalLabelFactor *= 0.8f;
                    continue;
                }
            } else if (axis.getRotationAngle2() != 45 && layoutSize.getWidth() / maxLabelWidth > 2.0f && horizontalLabelFactor > 0.3) {
                // Same shrink by 4/5 with a floor of 0.3. From 0.5 that is 0.4, 0.32 and then
                // 0.256, which ends these retries.
                horizontalLabelFactor = horizontalLabelFactor * 4.0f / 5.0f;
                continue;
            }
            // The fit loop ends when spacing is manual or once a final fit has already been
            // applied.
            if (!axis.isAutomaticTickLabelSpacing() || lastAdjustFitWasDone) {
                break;
            }
            float[] offsetYRef = {autoOffsetY};
            float[] offsetXRef = {autoOffsetX};
            float[] labelWidthRef = {continuousLabelWidth};
            boolean[] fitDoneRef = {lastAdjustFitWasDone};
            boolean adjusted = AxisRenderer.adjustLabelFit(axis, vertical, maxLabelWidth, offsetYRef, maxLabelHeight, layoutSize.copy(), labelCount, skip, offsetXRef, labelWidthRef, fitDoneRef);
            autoOffsetY = offsetYRef[0];
            autoOffsetX = offsetXRef[0];
            continuousLabelWidth = labelWidthRef[0];
            lastAdjustFitWasDone = fitDoneRef[0];
            if (!adjusted) {
                break;
            }
        }
        // Reversed order puts the last label at the start edge, so the edge offsets swap.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            int tempEdge1 = firstLabelOffset;
            firstLabelOffset = lastLabelOffset;
            lastLabelOffset = tempEdge1;
        }
        float[] widthRef = {maxLabelWidth};
        float[] heightRef = {maxLabelHeight};
        AxisRenderer.measureSeriesLabels(axis, plotRect.copy(), vertical, layoutSize.copy(), widthRef, heightRef);
        float finalWidth = widthRef[0];
        float finalHeight = heightRef[0];
        AxisRenderer.setLabelSize(axis, vertical, series, finalWidth, finalHeight, firstLabelOffset, lastLabelOffset);
        // Final sizes are rounded to whole units for the caller.
        return new IntSize(TypeUtils.round(Float.valueOf(finalWidth), 13), TypeUtils.round(Float.valueOf(finalHeight), 13));
    }
}

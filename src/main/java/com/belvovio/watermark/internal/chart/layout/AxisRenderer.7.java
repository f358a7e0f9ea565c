package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;

// Routines that measure, fit and place axis labels and compute the layout of category and value axes.
class AxisRenderer extends ChartComponent {

    /**
     * Repeats spacing adjustment and label measuring until the labels fit. Returns the label block
     * size and stores the label extent, span and overflow on the axis.
     */
    private static IntSize calculateAutomaticLayout(ChartAxis axis, IntRectangle plotArea,
                                                    int totalCategories, boolean isVertical,
                                                    ChartSeries series) {
        // Date axes always use a spacing of 1 with automatic spacing off. This also skips the
        // spacing increases in adjustLabelPosition, so every date is laid out.
        boolean isDateTimeAxis = axis.getAxisModel().getCategoryAxisType() == 2;
        if (isDateTimeAxis) {
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        ResizableList<Object> logValues = new ResizableList<>(axis.pool);

        // Logarithmic axes convert the values to log scale in place before any step or label is
        // measured.
        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < logValues.size(); i++) {
                logValues.set_Item(i, axis.toLogScale(Converter.toDouble(logValues.get_Item(i))));
            }
        }

        ChartCategoryLayout chartLayout = axis.getChart();
        ResizableList<CategoryLabel> categories = null;
        ResizableList<CategoryLabel>[] levelCategories = null;

        // Axis type 0 reads the primary categories; any other type reads the secondary ones.
        if (axis.getAxisType() == 0) {
            categories = chartLayout.getCategories();
            levelCategories = chartLayout.getLevelCategories();
        } else {
            categories = chartLayout.getSecondaryCategories();
            levelCategories = chartLayout.getSecondaryLevelCategories();
        }

        int MaxreduceSpacing = computeLabelInterval(axis);
        int MaxHorizontalAxes = 300;
        String labelFormat = ((SeriesFormat) series.getSeriesFormats().get_Item(0)).getFormatCode();
        boolean isLinkedToNumberFormat = false;

        // Scatter and bubble series take the link flag straight from the axis. Other series link
        // when the model links to source or multi-level categories exist, and in both cases only
        // if there is at least one category.
        if (ChartTypes.isChartTypeScatter(series.getTypeInfo().getType()) || ChartTypes.isChartTypeBubble(series.getTypeInfo().getType())) {
            isLinkedToNumberFormat = axis.isNumberFormatLinked();
        } else {
            if (axis.getAxisModel().isNumberFormatLinkedToSource() && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
            if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
        }
        FloatSize stepSize = new FloatSize(0, 0);

        int VisbleHorizontalAxes;
        if (!isDateTimeAxis) {
            VisbleHorizontalAxes = ChartAxis.getVisibleCategoryCount(axis, totalCategories);
        } else {
            VisbleHorizontalAxes = logValues.size();
        }
        int HorizontalLabelSpacing = computeLabelSpacingStep(plotArea.copy(), isVertical, series, VisbleHorizontalAxes);

        float stepFactor = 0.5f;
        float resultTextWidth = 0;
        float resultStepSize = 0;
        boolean requestNewLayout = false;
        TextMeasurer.measureText("a", axis.getScaledChartElement()).copy();
        int axisPosition = 0;
        String[] categoryLabelTexts = new String[logValues.size()];
        float maxTextWidth;
        float maxTextHeight;
        int startTextOverflow;
        int endTextOverflow;

        // Repeats the measuring until the labels fit into the step size or no further adjustment is possible
        while (true) {
            float textWidth = 0;
            float textHeight = 0;
            int startOverflow = 0;
            int endOverflow = 0;
            // A one-element array serves as an out parameter, and the result is copied back into
            // stepSize right after the call.
            FloatSize[] adNewCord = new FloatSize[]{stepSize};
            boolean spacingChanged = adjustLabelPosition(axis, plotArea.copy(), isVertical, series, adNewCord, logValues,
                    stepFactor, VisbleHorizontalAxes, HorizontalLabelSpacing, MaxreduceSpacing);
            adNewCord[0].copyTo(stepSize);
            // The spacing grew, so the step size is stale and the whole pass is repeated before
            // anything is measured.
            if (spacingChanged) {
                continue;
            }

            float[] tempTextWidth = {textWidth};
            float[] tempTextHeight = {textHeight};
            int[] tempStartOverflow = {startOverflow};
            int[] tempEndOverflow = {endOverflow};
            measureLabels(axis, isVertical, series, logValues, axisPosition, MaxHorizontalAxes, isLinkedToNumberFormat,
                    categories, labelFormat, categoryLabelTexts, stepSize.copy(), tempTextWidth, tempTextHeight,
                    tempStartOverflow, tempEndOverflow);
            maxTextWidth = tempTextWidth[0];
            maxTextHeight = tempTextHeight[0];
            startTextOverflow = tempStartOverflow[0];
            endTextOverflow = tempEndOverflow[0];
            // Counting passes means the start offset in measureLabels is computed only on the
            // first pass.
            axisPosition++;
            axis.labelSpan = maxTextHeight;
            axis.labelExtent = maxTextWidth;

            if (isVertical) {
                // The vertical step height is more than 2.5 times the label height, so the width
                // fraction shrinks by 0.8 and the labels are measured again. Starting at 0.5 it
                // goes 0.4, 0.32, 0.256, 0.2048, 0.16384 and then stops, which is at most five
                // shrinks.
                if (stepSize.getHeight() / maxTextHeight > 2.5 && stepFactor > 0.2) {
                    stepFactor *= 0.8F;
                    continue;
                }
            } else if (axis.getRotationAngle2() != 0 && maxTextHeight <= plotArea.getHeight() * stepFactor) {
                stepSize.setHeight(plotArea.getHeight() - maxTextHeight);
            } else if (stepSize.getWidth() / maxTextWidth > 2.0F && stepFactor > 0.3) {
                stepFactor = stepFactor * 4.0F / 5.0F;
                continue;
            }

            // The loop stops once spacing is manual. It also stops on the pass after
            // adjustLabelFit has requested a new layout, so that request triggers at most one
            // extra measuring pass.
            if (!axis.isAutomaticTickLabelSpacing() || requestNewLayout) {
                break;
            }

            float currentHeight = stepSize.getHeight();
            float[] tempResultTextWidth = {resultTextWidth};
            float[] tempResultStepSize = {resultStepSize};
            float[] tempCurrentHeight = {currentHeight};
            boolean[] tempRequestNewLayout = {requestNewLayout};
            boolean fitChanged = adjustLabelFit(axis, isVertical, maxTextWidth, tempResultTextWidth, maxTextHeight,
                    stepSize.copy(), VisbleHorizontalAxes, HorizontalLabelSpacing, tempResultStepSize,
                    tempCurrentHeight, tempRequestNewLayout);
            resultTextWidth = tempResultTextWidth[0];
            resultStepSize = tempResultStepSize[0];
            requestNewLayout = tempRequestNewLayout[0];
            if (!fitChanged) {
                break;
            }
        }

        // With plot order reversed the first label is drawn at the far end, so the start and end
        // overflows swap.
        if (axis.getAxisModel().isPlotOrderReversed()) {
            float previousStart = startTextOverflow;
            startTextOverflow = endTextOverflow;
            endTextOverflow = TypeUtils.convert(previousStart, 13);
        }

        // The measured maxima seed the in/out arrays, and measureSeriesLabels may adjust them.
        float[] tempstl = {maxTextWidth}, tempstb = {maxTextHeight};
        measureSeriesLabels(axis, plotArea.copy(), isVertical, stepSize.copy(), tempstl, tempstb);
        float stl = tempstl[0];
        float stb = tempstb[0];

        setLabelSize(axis, isVertical, series, stl, stb, startTextOverflow, endTextOverflow);
        // The label size is returned as whole units.
        IntSize chartLabel = new IntSize(TypeUtils.convert(Float.valueOf(stl), 13), TypeUtils.convert(Float.valueOf(stb), 13));
        return chartLabel;
    }

    /**
     * The step is one plot extent divided per value for x-value series and per category otherwise.
     * For example, a width of 400 with 8 categories gives 50.
     */
    private static float computeStepSize(IntRectangle plotArea, boolean isVertical,
                                         ChartSeries series, ResizableList<Object> logValues,
                                         int totalCategories) {
        float stepSize;
        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            if (isVertical) {
                stepSize = plotArea.getHeight() / logValues.size();
            } else {
                stepSize = plotArea.getWidth() / logValues.size();
            }
        } else {
            if (isVertical) {
                stepSize = plotArea.getHeight() / totalCategories;
            } else {
                stepSize = plotArea.getWidth() / totalCategories;
            }
        }
        return stepSize;
    }

    /**
     * Measures the labels at the current spacing and returns, through the one-element arrays, the
     * largest width and height along with the half-extents of the first and last labels.
     */
    private static void measureLabels(ChartAxis axis, boolean isVertical, ChartSeries series,
                                     ResizableList<Object> logValues, int axisPosition,
                                     int maxHorizontalAxes, boolean isLinkedToNumberFormat,
                                     ResizableList<CategoryLabel> labels,
                                     String labelFormat, String[] categoryLabelTexts,
                                     FloatSize currentStepSize, float[] maxTextWidth,
                                     float[] maxTextHeight, int[] startTextOverflow,
                                     int[] endTextOverflow) {
        ChartCategoryLayout chartLayout = axis.getChart();
        IntSize tryString = TextMeasurer.measureText("a", axis.getScaledChartElement()).copy();

        // Only every tick-label-spacing-th value is measured, because the skipped labels are not
        // drawn.
        for (int i = 0; i < logValues.size(); i += axis.getTickLabelSpacing()) {
            // The start offset is set once, from the first label of the first pass. Rotated labels
            // get no start offset.
            if (i == 0 && axisPosition <= 0) {
                if (axis.getRotationAngle2() == 0) {
                    axis.setStartOffset(ChartLayoutHelper.roundScaled(tryString.getWidth() * axis.getLabelOffset() / maxHorizontalAxes));
                } else {
                    axis.setStartOffset(0);
                }
            }

            String textFormated = formatTickLabel(axis, series, axisPosition, isLinkedToNumberFormat, i, labels, logValues, labelFormat, categoryLabelTexts);

            // A missing label text is measured as empty text.
            if (textFormated == null) {
                textFormated = "";
            }

            FloatSize textSize = new FloatSize();
            // Unrotated horizontal labels are measured against the chart layout and the step size.
            // All other labels use the rotated measuring overload, whose integer size is widened
            // to float.
            if (axis.getRotationAngle2() == 0 && !isVertical) {
                TextMeasurer.measureText(textFormated, axis.getChartElement(), chartLayout, currentStepSize.copy(), axis.getRotationAngle2()).copyTo(textSize);
            } else {
                IntSize.toFloatSize(
                        TextMeasurer.measureText(textFormated, axis.getRotationAngle2(), axis.getScaledChartElement(), currentStepSize.copy(), 1, 1)).copyTo(textSize);
            }

            // The caller passes in the width and height, and these keep the largest label seen so
            // far.
            if (textSize.getWidth() > maxTextWidth[0]) {
                maxTextWidth[0] = textSize.getWidth();
            }
            if (textSize.getHeight() > maxTextHeight[0]) {
                maxTextHeight[0] = textSize.getHeight();
            }

            // The start overflow is half of the first label's extent along the axis: its height
            // when vertical, its width otherwise.
            if (i == 0) {
                if (isVertical)
                    startTextOverflow[0] = TypeUtils.convert(textSize.getHeight(), 13) / 2;
                else
                    startTextOverflow[0] = TypeUtils.convert(textSize.getWidth(), 13) / 2;
            }
            // The end overflow is set only when the spacing stride lands on the last index. With
            // 10 values and spacing 3, i runs 0, 3, 6, 9 and reaches it. With spacing 4, i runs 0,
            // 4, 8, so the end overflow keeps the value passed in, which is 0 from the caller.
            if (i == logValues.size() - 1) {
                if (isVertical)
                    endTextOverflow[0] = TypeUtils.convert(textSize.getHeight(), 13) / 2;
                else
                    endTextOverflow[0] = TypeUtils.convert(textSize.getWidth(), 13) / 2;
            }
        }
    }

    // Returns true when the tick label spacing was increased and the layout has to be measured again
    private static boolean adjustLabelPosition(ChartAxis axis, IntRectangle plotArea,
                                               boolean isVertical, ChartSeries series,
                                               FloatSize[] adNewCord,
                                               ResizableList<Object> logValues,
                                               float stepFactor, int VisbleHorizontalAxes,
                                               int HorizontalLabelSpacing, int MaxreduceSpacing) {

        ChartCategoryLayout chartLayout = axis.getChart();
        IntSize withMargin = TextMeasurer.measureText("a", axis.getScaledChartElement()).copy();

        // Series placed by x value get one step per value, widened along the axis by the floored
        // size of one digit.
        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            FloatSize sf = TextMeasurer.measureDigits("3", axis.getScaledChartElement()).copy();
            if (isVertical) {
                adNewCord[0].setHeight((float) plotArea.getHeight() / logValues.size());
                adNewCord[0].setWidth(plotArea.getWidth() * stepFactor);
                adNewCord[0].setHeight(adNewCord[0].getHeight() + ChartLayoutHelper.floorScaled(sf.getHeight()));
            } else {
                adNewCord[0].setWidth((float) plotArea.getWidth() / logValues.size());
                adNewCord[0].setHeight(plotArea.getHeight() * stepFactor);
                adNewCord[0].setWidth(adNewCord[0].getWidth() + ChartLayoutHelper.floorScaled(sf.getWidth()));
            }
        } else if (isVertical) {
            // Example: a plot height of 300 with 10 visible categories and spacing 2 gives a step
            // height of 60.
            adNewCord[0].setHeight((float) plotArea.getHeight() / VisbleHorizontalAxes * axis.getTickLabelSpacing());

            // With a fixed plot area and a finished layout, the label width comes from the chart's
            // rounded width instead of a fraction of the plot width.
            if (!TypeUtils.castTo(chartLayout.getChart().getPlotAreaLayout(), AutoLocationOption.class).isLocationAutocalculated()
                    && axis.getChart().isLayoutReady()) {
                adNewCord[0].setWidth(axis.getChart().getWidthRounded());
            } else {
                adNewCord[0].setWidth(plotArea.getWidth() * stepFactor);
            }

            if (axis.isAutomaticTickLabelSpacing()) {
                // In the vertical case spacing stops growing once it reaches the visible category
                // count.
                if (MathUtils.absInt(axis.getRotationAngle2()) == 0 && axis.getTickLabelSpacing() < VisbleHorizontalAxes) {
                    if (adNewCord[0].getHeight() < withMargin.getHeight()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                } else if (MathUtils.absInt(axis.getRotationAngle2()) == 90 && adNewCord[0].getHeight() < withMargin.getWidth()) {
                    if (axis.getTickLabelSpacing() < VisbleHorizontalAxes) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                }
            }
        } else {
            // MaxreduceSpacing acts as a floor on the spacing used for the step width. With width
            // 600, 12 visible categories, spacing 1 and MaxreduceSpacing 3, the width is 150
            // instead of 50.
            if (MaxreduceSpacing > axis.getTickLabelSpacing()) {
                adNewCord[0].setWidth((float) plotArea.getWidth() / VisbleHorizontalAxes * MaxreduceSpacing);
            } else {
                adNewCord[0].setWidth((float) plotArea.getWidth() / VisbleHorizontalAxes * axis.getTickLabelSpacing());
            }

            adNewCord[0].setHeight(plotArea.getHeight() * stepFactor);

            if (axis.isAutomaticTickLabelSpacing()) {
                if (MathUtils.absInt(axis.getRotationAngle2()) == 0) {
                    if (adNewCord[0].getWidth() < withMargin.getWidth()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                } else if (MathUtils.absInt(axis.getRotationAngle2()) == 90) {
                    if (adNewCord[0].getWidth() < withMargin.getHeight()) {
                        axis.setTickLabelSpacing(axis.getTickLabelSpacing() + HorizontalLabelSpacing);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This variant measures every value at one fixed step, with no spacing loop. It reports the
     * label spill past the plot edges as start and end overflow.
     */
    private static IntSize calculateAlternateLayout(ChartAxis axis, IntRectangle plotArea,
                                                    int totalCategories, boolean isVertical,
                                                    ChartSeries series) {
        ChartCategoryLayout chartLayout = axis.getChart();
        boolean isDateTimeAxis = axis.getAxisModel().getCategoryAxisType() == 2;
        if (isDateTimeAxis) {
            axis.setAutomaticTickLabelSpacing(false);
            axis.setTickLabelSpacing(1);
        }
        ResizableList<Object> logValues = new ResizableList<>(axis.pool);

        if (axis.getAxisModel().isLogarithmic()) {
            for (int i = 0; i < logValues.size(); i++) {
                logValues.set_Item(i, axis.toLogScale(Converter.toDouble(logValues.get_Item(i))));
            }
        }

        ResizableList<CategoryLabel> categories = null;
        ResizableList<CategoryLabel>[] levelCategories = null;

        if (axis.getAxisType() == 0) {
            categories = chartLayout.getCategories();
            levelCategories = chartLayout.getLevelCategories();
        } else {
            categories = chartLayout.getSecondaryCategories();
            levelCategories = chartLayout.getSecondaryLevelCategories();
        }

        int MaxHorizontalAxes = 300;
        String labelFormat = ((SeriesFormat) series.getSeriesFormats().get_Item(0)).getFormatCode();
        boolean isLinkedToNumberFormat = false;

        if (ChartTypes.isChartTypeScatter(series.getTypeInfo().getType()) || ChartTypes.isChartTypeBubble(series.getTypeInfo().getType())) {
            isLinkedToNumberFormat = axis.isNumberFormatLinked();
        } else {
            if (axis.getAxisModel().isNumberFormatLinkedToSource() && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
            if (levelCategories != null && levelCategories.length > 0 && categories.size() > 0) {
                isLinkedToNumberFormat = true;
            }
        }
        FloatSize stepSize = new FloatSize(0, 0);

        int VisbleHorizontalAxes;

        // When the axis crosses at categories instead of between them and there is no data table,
        // the labels span one interval fewer. For example, 5 categories give 4 intervals. The
        // count is kept at least 1 because it is used as a divisor.
        if (!isDateTimeAxis) {
            VisbleHorizontalAxes = totalCategories;
            if (!axis.isAxisBetweenCategories() && !axis.getChart().getChart().hasDataTable()) {
                VisbleHorizontalAxes -= 1;
                if (VisbleHorizontalAxes == 0) {
                    VisbleHorizontalAxes = 1;
                }
            }
        } else {
            VisbleHorizontalAxes = logValues.size();
        }

        float maxWidthOfPlotlabels = 0, maxHeightOfPlotLabels = 0;
        int textWidthDiff1 = 0, textHeightDiff1 = 0;
        float stepFactor = 0.5f;
        float stepSize2 = 0;

        // stepSize2 is computed once and used for every label's overflow test. It mirrors the step
        // rules in adjustLabelPosition.
        if (ChartTypes.isSeriesUsesXValueCoordinate(series.getTypeInfo().getType())) {
            FloatSize sf = TextMeasurer.measureDigits("3", axis.getScaledChartElement()).copy();
            if (isVertical) {
                stepSize2 = plotArea.getHeight() / logValues.size() + sf.getHeight();
            } else {
                stepSize2 = plotArea.getWidth() / logValues.size() + sf.getWidth();
            }
        } else {
            if (isVertical) {
                stepSize2 = plotArea.getHeight() / VisbleHorizontalAxes * axis.getTickLabelSpacing();
            } else {
                stepSize2 = plotArea.getWidth() / VisbleHorizontalAxes * axis.getTickLabelSpacing();
            }
        }
        IntSize tryStep = new IntSize(0, 0);
        for (int i = 0; i < logValues.size(); i++) {
            // index_x counts from the far end and is used to measure the distance from the
            // opposite edge.
            int index_x = logValues.size() - 1 - i;
            FloatSize[] tempNewCord = new FloatSize[]{stepSize};
            layoutBarLabels(axis, plotArea.copy(), isVertical, logValues, i, tempNewCord, stepFactor, stepSize2, stepFactor);
            tempNewCord[0].copyTo(stepSize);

            // The start offset is set once, from the first label, and is not rounded as it is in
            // measureLabels.
            if (i == 0) {
                TextMeasurer.measureText("a", axis.getScaledChartElement()).copyTo(tryStep);
                axis.setStartOffset(tryStep.getWidth() * axis.getLabelOffset() / MaxHorizontalAxes);
            }
            String textFormated = formatTickLabel(axis, series, 0, isLinkedToNumberFormat, i, categories, logValues, labelFormat, null);
            IntSize textSize = TextMeasurer.measureText(textFormated, axis.getRotationAngle2(), axis.getScaledChartElement(), stepSize.copy(), 1, 1).copy();

            if (textSize.getWidth() > maxWidthOfPlotlabels) {
                maxWidthOfPlotlabels = textSize.getWidth();
            }
            if (textSize.getHeight() > maxHeightOfPlotLabels) {
                maxHeightOfPlotLabels = textSize.getHeight();
            }

            // charLength is the largest label extent along the axis: its height when vertical, its
            // width otherwise.
            float charLength = maxWidthOfPlotlabels;
            if (isVertical) {
                charLength = maxHeightOfPlotLabels;
            }

            // Check for Position and PlotOrder of Axis
            switch (axis.getAxisModel().getPosition()) {
                case 0:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() > 0) {
                            // Overflow rule used in every branch below: a label's centre sits
                            // index * stepSize2 + stepSize2 / 2 from the edge, and any amount by
                            // which charLength exceeds that distance is kept as the largest spill
                            // so far. For example, with stepSize2 = 40, index 0 and charLength 50,
                            // the centre is at 20 and the spill is 30.
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }

                    } else {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    }

                    break;
                case 1:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() > 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (index_x * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    }

                    break;

                case 2:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        }
                    }
                    break;

                case 3:
                    if (axis.getAxisModel().isPlotOrderReversed()) {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        }
                    } else {
                        if (axis.getRotationAngle2() < 0) {
                            if (charLength > i * stepSize2 + stepSize2 / 2) {
                                if ((charLength - (i * stepSize2 + stepSize2 / 2)) > textWidthDiff1) {
                                    textWidthDiff1 = TypeUtils.convert((charLength
                                            - (i * stepSize2 + stepSize2 / 2)), 13
                                    );
                                }
                            }
                        } else {
                            if (charLength > index_x * stepSize2 + stepSize2 / 2) {
                                if ((charLength
                                        - (index_x * stepSize2 + stepSize2 / 2)) > textHeightDiff1) {
                                    textHeightDiff1 = TypeUtils.convert(charLength
                                            - (index_x * stepSize2 + stepSize2 / 2), 13
                                    );
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Stored before the series labels are measured, so measureSeriesLabels sees only the axis
        // label maxima.
        axis.labelExtent = maxWidthOfPlotlabels;
        axis.labelSpan = maxHeightOfPlotLabels;

        // The label maxima seed the in/out arrays, and measureSeriesLabels may adjust them.
        float[] tempstl = {maxWidthOfPlotlabels}, tempstb = {maxHeightOfPlotLabels};
        measureSeriesLabels(axis, plotArea.copy(), isVertical, stepSize.copy(), tempstl, tempstb);
        float stl = tempstl[0];
        float stb = tempstb[0];

        // The width and height spills are passed as the start and end overflow.
        setLabelSize(axis, isVertical, series, stl, stb, textWidthDiff1, textHeightDiff1);
        // The label size is returned as whole units.
        IntSize chartLabel = new IntSize(TypeUtils.convert(Float.valueOf(stl), 13), TypeUtils.convert(Float.valueOf(stb), 13));
        return chartLabel;
    }
}

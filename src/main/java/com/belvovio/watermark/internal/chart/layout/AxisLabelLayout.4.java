package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.chart.layout.core.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.core.internal.common.TypeUtils;

/**
 * Underlying implementation of layout for all types of charts.
 */
class AxisLabelLayout extends ChartComponent {

    /**
     * The axis label margin
     */
    public static int MARGIN = 6;

    /**
     * Adjusts the plot area or the bounds for two label sizes of an axis.
     *
     * @param firstLabelSize  Size of the first label.
     * @param secondLabelSize Size of the second label.
     * @param bounds          The bounds to shift.
     * @param vertical        if set to {@code true} [is vertical].
     * @param basicAxis       The basic axis.
     * @param valueAxis       The value axis whose format limits the shift when a data table is shown.
     */
    private static void adjustForLabelSizes(IntSize firstLabelSize, IntSize secondLabelSize, IntRectangle[] bounds, boolean vertical, ChartAxis basicAxis, ValueAxisLayout valueAxis) {
        ChartCategoryLayout container = basicAxis.getChart();
        // autoLocation is false unless the plot area layout is an AutoLocationOption whose
        // location is auto-calculated.
        AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            switch (basicAxis.labelMode) {
                case 1:
                    // Reduces to "location not auto-calculated and inner plot layout". Only then
                    // does the plot rectangle grow to take in the labels; otherwise the bounds
                    // shrink instead.
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        container.plotHeight += firstLabelSize.getHeight();
                        container.plotHeight += secondLabelSize.getHeight();
                    } else {
                        bounds[0].setHeight(bounds[0].getHeight() - firstLabelSize.getHeight());
                        bounds[0].setHeight(bounds[0].getHeight() - secondLabelSize.getHeight());
                    }
                    break;

                case 2:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        // Labels above the plot: the plot top moves up and the height grows by the
                        // same amount, so the bottom edge stays fixed.
                        container.plotY -= firstLabelSize.getHeight();
                        container.plotHeight += firstLabelSize.getHeight();
                        container.plotY -= secondLabelSize.getHeight();
                        container.plotHeight += secondLabelSize.getHeight();
                    } else {
                        bounds[0].setY(bounds[0].getY() + firstLabelSize.getHeight());
                        bounds[0].setHeight(bounds[0].getHeight() - firstLabelSize.getHeight());
                        bounds[0].setY(bounds[0].getY() + secondLabelSize.getHeight());
                        bounds[0].setHeight(bounds[0].getHeight() - secondLabelSize.getHeight());
                    }
                    break;

                case 3:
                    if (autoLocation && container.getChart().hasDataTable()) {
                        // With a data table and auto location, a fixed 5 pixels are taken from the
                        // bounds height.
                        bounds[0].setHeight(bounds[0].getHeight() - 5);
                    }
                    break;

                default:
                    break;
            }
        } else {
            switch (basicAxis.labelMode) {
                case 1:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (!container.getChart().hasDataTable()) {
                            container.plotX -= firstLabelSize.getWidth();
                            container.plotWidth += firstLabelSize.getWidth();
                            container.plotX -= secondLabelSize.getWidth();
                            container.plotWidth += secondLabelSize.getWidth();
                        } else {
                            IntSize lg = valueAxis.getFormat().copy();

                            // only the part that does not fit next to the value axis is shifted
                            if (firstLabelSize.getWidth() + secondLabelSize.getWidth() > lg.getWidth()) {
                                // Only the excess over the value axis format width is shifted.
                                // Example: labels 30 and 20 wide with a format width of 40 move
                                // plotX left by 10 and widen the plot by 10.
                                container.plotX -= firstLabelSize.getWidth() + secondLabelSize.getWidth() - lg.getWidth();
                                container.plotWidth += firstLabelSize.getWidth() + secondLabelSize.getWidth() - lg.getWidth();
                            }
                        }
                    } else {
                        if (!container.getChart().hasDataTable()) {
                            bounds[0].setX(bounds[0].getX() + firstLabelSize.getWidth());
                            bounds[0].setWidth(bounds[0].getWidth() - firstLabelSize.getWidth());
                            bounds[0].setX(bounds[0].getX() + secondLabelSize.getWidth());
                            bounds[0].setWidth(bounds[0].getWidth() - secondLabelSize.getWidth());
                        } else {
                            IntSize lg = valueAxis.getFormat().copy();

                            // The same excess rule as above, applied to the bounds instead of the
                            // plot rectangle.
                            if (firstLabelSize.getWidth() + secondLabelSize.getWidth() > lg.getWidth()) {
                                bounds[0].setX(bounds[0].getX() + (firstLabelSize.getWidth() + secondLabelSize.getWidth() - lg.getWidth()));
                                bounds[0].setWidth(bounds[0].getWidth() - (firstLabelSize.getWidth() + secondLabelSize.getWidth() - lg.getWidth()));
                            }
                        }
                    }
                    break;

                case 2:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        container.plotWidth += firstLabelSize.getWidth();
                        container.plotWidth += secondLabelSize.getWidth();
                    } else {
                        bounds[0].setWidth(bounds[0].getWidth() - firstLabelSize.getWidth());
                        bounds[0].setWidth(bounds[0].getWidth() - secondLabelSize.getWidth());
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Keeps the plot area inside the chart area and moves the bounds along with it.
     *
     * @param container The linked chart.
     * @param bounds    The bounds.
     */
    private static void clampToChartBounds(ChartCategoryLayout container, IntRectangle[] bounds) {
        // Offsets between bounds and plot are taken before any clamping, so the bounds keep their
        // distance from the plot when the plot moves.
        int leftMargin = bounds[0].getX() - container.plotX;
        int rightMargin = container.plotX + container.plotWidth - bounds[0].getRight();
        int topMargin = bounds[0].getY() - container.plotY;
        int bottomMargin = container.plotY + container.plotHeight - bounds[0].getBottom();
        // The plot may not start left of the chart area; the bounds move with it by the saved left
        // offset.
        if (container.plotX < container.getXRounded()) {
            container.plotX = container.getXRounded();
            bounds[0].setX(container.getXRounded() + leftMargin);
        }

        if (container.plotWidth > container.getWidthRounded()) {
            container.plotWidth = container.getWidthRounded();
        }

        // The right edge of the bounds may reach at most the chart's right edge minus the saved
        // right offset.
        int maxRight = container.getXRounded() + container.getWidthRounded() - rightMargin;
        if (bounds[0].getRight() > maxRight) {
            bounds[0].setWidth(maxRight - bounds[0].getX());
        }

        if (container.plotY < container.getYRounded()) {
            container.plotY = container.getYRounded();
            // The bottom is kept while the top moves down, so the height shrinks by the same
            // amount.
            int bottom = bounds[0].getBottom();
            bounds[0].setY(container.getYRounded() + topMargin);
            bounds[0].setHeight(bottom - bounds[0].getY());
        }

        if (container.plotHeight > container.getHeightRounded()) {
            container.plotHeight = container.getHeightRounded();
        }

        int maxBottom = container.getHeightRounded() + container.getYRounded() - bottomMargin;
        // The check adds the bounds height to the chart top, not to the bounds Y.
        if (container.getYRounded() + bounds[0].getHeight() > maxBottom) {
            bounds[0].setHeight(maxBottom - bounds[0].getY());
        }
    }

    /**
     * Lays out the axis value.
     *
     * @param basicAxis     The basic axis.
     * @param bounds        The bounds to shift.
     * @param vertical      if set to {@code true} [is vertical].
     * @param labelSize     Size of the label.
     * @param deltaToAdjust The delta to adjust.
     * @param container     The linked chart.
     */
    static void layoutAxisValue(ChartAxis basicAxis, IntRectangle[] bounds, boolean vertical, IntSize labelSize, int deltaToAdjust, ChartCategoryLayout container) {
        // Both locals are assigned on every path before use.
        IntRectangle originalBounds;
        float availableSpace;

        // The padding deltaToAdjust is added to both dimensions before comparing against the
        // available space.
        IntSize curLabelSize = ChartLayoutHelper.toIntSize(labelSize.copy()).copy();
        curLabelSize.setWidth(curLabelSize.getWidth() + deltaToAdjust);
        curLabelSize.setHeight(curLabelSize.getHeight() + deltaToAdjust);
        // A horizontal axis measures its space along the height, and a vertical axis along the
        // width.
        float availableSpaceForLabels = bounds[0].getHeight();
        if (vertical) {
            availableSpaceForLabels = bounds[0].getWidth();
        }

        double crossValue = basicAxis.getCrossScaled();
        double max = basicAxis.getMaxScaled();
        double min = basicAxis.getMinScaled();

        // Crossing type 1 places the crossing point at the maximum, so all of the span counts as
        // space before it.
        if (basicAxis.getAxisModel().getCrossType() == 1) {
            crossValue = max;
        }

        if (crossValue > max) {
            crossValue = max;
        }

        if (crossValue < min) {
            crossValue = min;
        }

        // Fraction of the span from min to the crossing point, which is 0..1 after the clamping
        // above. Example: min 0, max 100 and cross 25 give 0.25, so a 200-pixel span leaves 50
        // pixels for labels.
        double partOfChart = crossValue - min;
        partOfChart = partOfChart / (max - min);
        availableSpace = (float) (partOfChart * availableSpaceForLabels);

        AutoLocationOption tempVar = TypeUtils.castTo(basicAxis.getChart().getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            originalBounds = ChartLayoutHelper.toRectangle(bounds[0].copy()).copy();
            //apply multiple times
            for (int i = 2; i > 0; i--) {
                // bounds acts as a one-element holder, so replacing bounds[0] here reaches the
                // caller. Each pass starts from a fresh rectangle rather than shrinking the
                // previous one again.
                bounds[0] = new IntRectangle(originalBounds.getX(), originalBounds.getY(), originalBounds.getWidth(), originalBounds.getHeight());
                // Delta is how far the enlarged label reaches past the space before the crossing
                // point. Zero or negative means the labels fit and nothing moves.
                int delta = TypeUtils.roundTo(curLabelSize.getWidth() - availableSpace, 13);
                if (delta > 0) {
                    if (autoLocation) {
                        // With reversed plot order the labels sit on the opposite side, so only
                        // the far edge is trimmed and X stays put.
                        if (basicAxis.getAxisModel().isPlotOrderReversed()) {
                            bounds[0].setWidth(bounds[0].getWidth() - delta);
                        } else {
                            bounds[0].setX(bounds[0].getX() + delta);
                            bounds[0].setWidth(bounds[0].getWidth() - delta);
                        }
                    } else {
                        if (basicAxis.getAxisModel().isPlotOrderReversed()) {
                            container.plotWidth = container.plotWidth + delta;
                        } else {
                            container.plotX = container.plotX - delta;
                            container.plotWidth = container.plotWidth + delta;
                        }
                    }
                }
                // The float product keeps the ratio new width / original width. An original width
                // of zero would divide by zero here.
                availableSpace = bounds[0].getWidth() * availableSpace / originalBounds.getWidth();
            }
        } else {
            originalBounds = ChartLayoutHelper.toRectangle(bounds[0].copy()).copy();
            //apply multiple times
            for (int i = 2; i > 0; i--) {
                bounds[0] = new IntRectangle(originalBounds.getX(), originalBounds.getY(), originalBounds.getWidth(), originalBounds.getHeight());
                int delta = TypeUtils.roundTo(curLabelSize.getHeight() - availableSpace, 13);
                if (delta > 0) {
                    if (autoLocation) {
                        if (basicAxis.getAxisModel().isPlotOrderReversed()) {
                            bounds[0].setY(bounds[0].getY() + delta);
                            bounds[0].setHeight(bounds[0].getHeight() - delta);
                        } else {
                            bounds[0].setHeight(bounds[0].getHeight() - delta);
                        }
                    } else {
                        if (basicAxis.getAxisModel().isPlotOrderReversed()) {
                            container.plotY = container.plotY - delta;
                            container.plotHeight = container.plotHeight + delta;
                        } else {
                            container.plotHeight = container.plotHeight + delta;
                        }
                    }
                }
                availableSpace = bounds[0].getHeight() * availableSpace / originalBounds.getHeight();
            }
        }
    }

    /**
     * Adjusts the label bounds.
     *
     * @param labelSize     Size of the label.
     * @param deltaToAdjust The delta to adjust.
     * @param bounds        The bounds to shift.
     * @param vertical      if set to {@code true} [is vertical].
     * @param container     The linked chart.
     * @param basicAxis     The basic axis.
     */
    private static void adjustForLabelSize(IntSize labelSize, int deltaToAdjust, IntRectangle[] bounds, boolean vertical, ChartCategoryLayout container, ChartAxis basicAxis) {
        AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            switch (basicAxis.labelMode) {
                case 1:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (!container.getChart().hasDataTable()) {
                            // Label width plus padding widens the plot to the left without moving
                            // its right edge.
                            container.plotX = container.plotX - (labelSize.getWidth() + deltaToAdjust);
                            container.plotWidth = container.plotWidth + (labelSize.getWidth() + deltaToAdjust);
                        } else {
                            IntSize lg = container.getSecondaryValueAxis().getFormat().copy();

                            if (labelSize.getWidth() + deltaToAdjust > lg.getWidth()) {
                                container.plotX = container.plotX - (labelSize.getWidth() + deltaToAdjust - lg.getWidth());
                                container.plotWidth = container.plotWidth + (labelSize.getWidth() + deltaToAdjust - lg.getWidth());
                            }
                        }
                    } else {
                        if (!container.getChart().hasDataTable()) {
                            bounds[0].setX(bounds[0].getX() + labelSize.getWidth() + deltaToAdjust);
                            bounds[0].setWidth(bounds[0].getWidth() - labelSize.getWidth() - deltaToAdjust);
                        } else {
                            IntSize lg = container.getSecondaryValueAxis().getFormat().copy();

                            if (labelSize.getWidth() + deltaToAdjust > lg.getWidth()) {
                                bounds[0].setX(bounds[0].getX() + (labelSize.getWidth() + deltaToAdjust - lg.getWidth()));
                                bounds[0].setWidth(bounds[0].getWidth() - (labelSize.getWidth() + deltaToAdjust - lg.getWidth()));
                            }
                        }
                    }
                    break;

                case 2:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        // Labels on the right: only the width grows, so plotX stays.
                        container.plotWidth = container.plotWidth + labelSize.getWidth() + deltaToAdjust;
                    } else {
                        bounds[0].setWidth(bounds[0].getWidth() - labelSize.getWidth() - deltaToAdjust);
                    }
                    break;

                case 3:
                    // Vertical mode 3 lays out against the axis this one crosses, not against
                    // basicAxis.
                    layoutAxisValue(AxisHelper.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
                    break;

                default:
                    break;
            }
        } else {
            // With a data table, labels are dropped unless the category axis type is 2. Setting
            // labelMode to 0 changes the axis itself, so later calls also see mode 0 and take the
            // default branch.
            if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() != 2) {
                basicAxis.labelMode = 0;
                deltaToAdjust = 0;
            }

            switch (basicAxis.labelMode) {
                case 1:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust;
                        if (!autoLocation) {
                            // When the grown plot reaches past the bottom of the chart area, the
                            // bounds are moved up by the overflow.
                            if (container.plotHeight + container.plotY > container.getYRounded() + container.getHeightRounded()) {
                                // The bounds never move above this limit: the chart top plus
                                // MARGIN, or, when a title is shown, the plot layout's default
                                // format width plus MARGIN.
                                int minValue = container.getYRounded() + MARGIN;
                                if (container.getChart().hasTitle()) {
                                    minValue = container.getPlotSurface().plotLayout.defaultFormat.getWidth() + MARGIN;
                                }

                                // Overflow past the chart bottom. Example: plotY 20, plotHeight
                                // 300, chart Y 0 and chart height 310 give 10.
                                int delta2 = container.plotHeight + container.plotY - container.getHeightRounded() - container.getYRounded();
                                if (bounds[0].getY() - delta2 < minValue) {
                                    bounds[0].setY(minValue);
                                } else {
                                    bounds[0].setY(bounds[0].getY() - delta2);
                                }
                            }
                        }
                    } else {
                        // Auto location or outer layout: the bounds lose the label height and
                        // padding at the bottom.
                        bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust);
                    }
                    break;

                case 2:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            container.plotY = container.plotY - (labelSize.getHeight() + deltaToAdjust);
                            // Data table with category axis type 2 reserves an extra MARGIN below
                            // the labels.
                            container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust + MARGIN;
                        } else {
                            container.plotY = container.plotY - (labelSize.getHeight() + deltaToAdjust);
                            container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust;
                        }
                    } else {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            // Labels on top: the bounds top moves down and the height shrinks,
                            // plus MARGIN when a data table is shown with category axis type 2.
                            bounds[0].setY(bounds[0].getY() + labelSize.getHeight() + deltaToAdjust);
                            bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust - MARGIN);
                        } else {
                            bounds[0].setY(bounds[0].getY() + labelSize.getHeight() + deltaToAdjust);
                            bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust);
                        }
                    }
                    break;

                case 3:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            // Same extra MARGIN as in mode 2; here the labels themselves take no
                            // room in the plot.
                            container.plotHeight += MARGIN;
                        } else {
                            layoutAxisValue(AxisHelper.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
                        }
                    } else {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            bounds[0].setHeight(bounds[0].getHeight() - MARGIN);
                        } else {
                            layoutAxisValue(AxisHelper.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Crops pie gaps.
     *
     * @param boundsToShift The bounds to shift.
     * @param container     The linked chart.
     */
    private static void layoutPieGaps(IntRectangle[] boundsToShift, ChartCategoryLayout container) {
        ChartSeries firstSeries = container.getFirstPrimarySeries();
        ChartSeries secondSeries = container.getFirstSecondarySeries();

        // Runs only when either series maps to chart category 0.
        if (firstSeries != null && ChartTypes.mapChartCategory(firstSeries.getSeriesGroup().getType()) == 0
                || secondSeries != null && ChartTypes.mapChartCategory(secondSeries.getSeriesGroup().getType()) == 0) {
            int firstType = firstSeries.getSeriesGroup().getType();
            // Fallback when there is no secondary series, so the checks for types 28 and 31 below
            // depend only on the first series.
            int secondType = 34;
            if (secondSeries != null) {
                secondType = secondSeries.getSeriesGroup().getType();
            }

            PieChartSettings tempVar = TypeUtils.castTo(container.getChart().getPlotArea().getChartGroups().get(0), PieChartSettings.class);
            int insideRadius = TypeUtils.roundTo(tempVar.getSecondPieSize(), 8);
            int gapWidth = 100;
            PieDoughnutLayout.adjustPlotArea(boundsToShift, firstSeries);
            PieDoughnutLayout.adjustPlotArea(boundsToShift, secondSeries);
            if (firstType == 28 || secondType == 28) {
                if (firstType == 28) {
                    gapWidth = firstSeries.getSeriesGroup().getGapWidth();
                }

                if (secondType == 28) {
                    // When both series are type 28, the secondary series' gap width wins because
                    // it is assigned last.
                    gapWidth = secondSeries.getSeriesGroup().getGapWidth();
                }

                // Integer arithmetic. Example: width 400, inside radius 75 and gap 100 give 40000
                // / 450 = 88. Overlap is then 88 unless half the height is smaller, the gap width
                // becomes 88 * 75 / 100 = 66, and the series index becomes 88.
                int tempB = 100 * boundsToShift[0].getWidth() / (200 + 2 * insideRadius + gapWidth);
                // Overlap never exceeds half the bounds height.
                if (tempB <= boundsToShift[0].getHeight() / 2) {
                    container.setOverlap(tempB);
                } else {
                    container.setOverlap(boundsToShift[0].getHeight() / 2);
                }

                // The result is rounded to an int by TypeUtils.roundTo.
                container.setGapWidth(TypeUtils.roundTo((container.getOverlap() * insideRadius) / 100.0f, 13));
                container.setSeriesIndex(TypeUtils.roundTo((container.getOverlap() * gapWidth / 100.0f), 13));
            } else {
                if (firstType == 31 || secondType == 31) {
                    if (firstType == 31) {
                        gapWidth = firstSeries.getSeriesGroup().getGapWidth();
                    }

                    if (secondType == 31) {
                        gapWidth = secondSeries.getSeriesGroup().getGapWidth();
                    }

                    // Here the inside radius counts once and only half the gap width counts.
                    // Example: width 400, radius 75 and gap 100 give 40000 / 325 = 123.
                    int tempB = 100 * boundsToShift[0].getWidth() / (200 + insideRadius + gapWidth / 2);
                    if (tempB <= boundsToShift[0].getHeight() / 2) {
                        container.setOverlap(tempB);
                    } else {
                        container.setOverlap(boundsToShift[0].getHeight() / 2);
                    }

                    container.setGapWidth(TypeUtils.roundTo((container.getOverlap() * insideRadius) / 100.0f, 13));
                    // Half the gap width is used, matching the divisor above.
                    container.setSeriesIndex(TypeUtils.roundTo((container.getOverlap() * gapWidth / 100.0f / 2), 13));
                } else {
                    // Neither type 28 nor type 31: the bounds are only equalized.
                    BoundsEqualizer.equalizeDimensions(boundsToShift);
                }
            }
        }
    }

    /**
     * Layouts the radar chart.
     *
     * @param bounds    The bounds.
     * @param container The linked chart.
     */
    private static void layoutRadarChart(IntRectangle[] bounds, ChartCategoryLayout container) {
        ChartSeries firstSeries = container.getFirstPrimarySeries();
        ChartSeries secondSeries = container.getFirstSecondarySeries();
        if ((firstSeries != null && ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType())) || (secondSeries != null && ChartTypes.isChartTypeRadar(secondSeries.getSeriesGroup().getType()))) {
            // Each radar label may use at most 20% of the chart width and the full chart height.
            FloatSize maxLabelSize = new FloatSize(container.getWidthRounded() * 0.2f, container.getHeightRounded());

            boolean firstAxisNotHidden = true;
            // Tick label position 3 is treated as hidden labels, so that axis adds no label room.
            if (container.getPrimaryCategoryAxisData().getAxisModel().getTickLabelPosition() == 3) {
                firstAxisNotHidden = false;
            }

            // A secondary axis without a model counts as hidden.
            boolean secondAxisNotHidden = container.getSecondaryCategoryAxisData().getAxisModel() != null && container.getSecondaryCategoryAxisData().getAxisModel().getTickLabelPosition() != 3;

            AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
            if (tempVar.isLocationAutocalculated()) {
                int inset1 = 0;
                int inset2 = 0;
                IntSize maxLabelValueSize = IntSize.EMPTY.copy();

                if (ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType()) && firstAxisNotHidden) {
                    ChartAxis firstAxis = container.getPrimaryCategoryAxisData();
                    // The same limits are stored on the axis so later label measurement wraps at
                    // this size.
                    firstAxis.labelMaxWidth = maxLabelSize.getWidth();
                    firstAxis.labelMaxHeight = maxLabelSize.getHeight();

                    // Half the measured width of "a" is stored as the axis label half width before
                    // the inset is read.
                    IntSize temp = TextMeasurer2.measureText("a", firstAxis.getScaledChartElement()).copy();
                    firstAxis.setLabelHalfWidth(temp.getWidth() / 2);
                    inset1 = firstAxis.getLabelInset();

                    int curIndex;
                    // Keeps the widest width and the tallest height over all labels, measured
                    // independently, so the result may combine two different labels.
                    for (curIndex = 0; curIndex < firstAxis.pool.size(); curIndex++) {
                        String stringValue = firstAxis.pool.get_Item(curIndex).toString();
                        TextFont f = firstAxis.getScaledChartElement();
                        IntSize labelSize = TextMeasurer2.measureWrapped(stringValue, firstAxis.getRotationAngle2(), f, maxLabelSize.copy(), 1, 1).copy();
                        if (labelSize.getWidth() > maxLabelValueSize.getWidth()) {
                            maxLabelValueSize.setWidth(labelSize.getWidth());
                        }

                        if (labelSize.getHeight() > maxLabelValueSize.getHeight()) {
                            maxLabelValueSize.setHeight(labelSize.getHeight());
                        }
                    }

                }

                // Labels of the secondary axis go into the same maximum as the primary ones.
                if (secondSeries != null && ChartTypes.isChartTypeRadar(secondSeries.getSeriesGroup().getType())) {
                    if (secondAxisNotHidden) {
                        ChartAxis secondAxis = container.getSecondaryCategoryAxisData();
                        secondAxis.labelMaxWidth = maxLabelSize.getWidth();
                        secondAxis.labelMaxHeight = maxLabelSize.getHeight();

                        IntSize temp = TextMeasurer2.measureText("a", secondAxis.getScaledChartElement()).copy();
                        secondAxis.setLabelHalfWidth(temp.getWidth() / 2);
                        inset2 = secondAxis.getLabelInset();

                        int curIndex1;
                        for (curIndex1 = 0; curIndex1 < secondAxis.pool.size(); curIndex1++) {
                            String stringValue = secondAxis.pool.get_Item(curIndex1).toString();
                            TextFont f = secondAxis.getScaledChartElement();
                            IntSize labelSize = TextMeasurer2.measureWrapped(stringValue, secondAxis.getRotationAngle2(), f, maxLabelSize.copy(), 1, 1).copy();
                            if (labelSize.getWidth() > maxLabelValueSize.getWidth()) {
                                maxLabelValueSize.setWidth(labelSize.getWidth());
                            }

                            if (labelSize.getHeight() > maxLabelValueSize.getHeight()) {
                                maxLabelValueSize.setHeight(labelSize.getHeight());
                            }
                        }
                    }
                }

                // The inset is added only when some label was measured; with no visible labels the
                // bounds are not shrunk.
                if (IntSize.notEqual(maxLabelValueSize, IntSize.EMPTY)) {
                    // the larger of the two axis insets is used
                    if (inset1 < inset2) {
                        inset1 = inset2;
                    }

                    maxLabelValueSize.setWidth(maxLabelValueSize.getWidth() + inset1);
                    maxLabelValueSize.setHeight(maxLabelValueSize.getHeight() + inset1);
                }

                // Negative inflation shrinks the bounds to leave room for labels around the radar.
                bounds[0].inflate(-maxLabelValueSize.getWidth(), -maxLabelValueSize.getHeight());
            } else {
                // With manual location only the label size limits are set, and the bounds stay as
                // given.
                if (firstSeries != null && ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType()) && firstAxisNotHidden) {
                    container.getPrimaryCategoryAxisData().labelMaxWidth = maxLabelSize.getWidth();
                    container.getPrimaryCategoryAxisData().labelMaxHeight = maxLabelSize.getHeight();
                }

                if (secondSeries != null && ChartTypes.isChartTypeRadar(secondSeries.getSeriesGroup().getType()) && secondAxisNotHidden) {
                    container.getSecondaryCategoryAxisData().labelMaxWidth = maxLabelSize.getWidth();
                    container.getSecondaryCategoryAxisData().labelMaxHeight = maxLabelSize.getHeight();
                }

            }

            // After equalizing, each dimension is kept at least 15 pixels.
            BoundsEqualizer.equalizeDimensions(bounds);
            int minShapeSize = 15;
            if (bounds[0].getWidth() < minShapeSize) {
                bounds[0].setWidth(minShapeSize);
            }

            // A zero or negative height after shrinking is raised to the minimum as well.
            if (bounds[0].getHeight() < minShapeSize) {
                bounds[0].setHeight(minShapeSize);
            }
        }
    }

}

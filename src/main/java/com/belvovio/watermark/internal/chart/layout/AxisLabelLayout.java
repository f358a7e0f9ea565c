package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.runtime.TypeUtils;

/**
 * Lays out the chart area, axis titles, axis labels and tick values.
 */
class AxisLabelLayout extends ChartComponent {
    /**
     * Inset applied on every side of the chart box, so the usable width and height each lose twice
     * this value.
     */
    public static int PADDING = 8;
    public static int MARGIN = 6;

    public AxisLabelLayout() {
    }

    /**
     * Lay out and size all axes, titles and plot labels of the chart.
     */
    static void layoutChart(ChartCategoryLayout layout) {
        AxisData primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        AxisData secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        AxisData primaryValueAxisData = layout.getPrimaryValueAxisData();
        AxisData secondaryValueAxisData = layout.getSecondaryValueAxisData();
        // The chart box is the layout bounds inset by PADDING on every side, so width and height
        // each lose twice PADDING. For a layout at x 0 with width 400, this gives x 8 and width
        // 384.
        IntRectangle chartArea = new IntRectangle(layout.getXRounded() + PADDING, layout.getYRounded() + PADDING, layout.getWidthRounded() - AxisLabelLayout.PADDING * 2, layout.getHeightRounded() - AxisLabelLayout.PADDING * 2);
        // boxes is a one-slot holder that each helper reads and may replace. Every step below
        // points boxes[0] at chartArea first and copies the result back, so chartArea stays the
        // single object that carries the shrinking area from step to step.
        IntRectangle[] boxes = {chartArea};
        layoutChartTitle(layout, boxes);
        boxes[0].copyTo(chartArea);
        boxes[0] = chartArea;
        layoutLegendItems(layout, layout.getFirstPrimarySeries(), boxes);
        boxes[0].copyTo(chartArea);
        if (primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().hasTitle()) {
            boxes[0] = chartArea;
            layoutAxisCross(primaryCategoryAxisData, primaryValueAxisData, boxes);
            boxes[0].copyTo(chartArea);
        }

        if (primaryValueAxisData.getAxisModel() != null && primaryValueAxisData.getAxisModel().hasTitle()) {
            boxes[0] = chartArea;
            layoutAxisCross(primaryValueAxisData, primaryCategoryAxisData, boxes);
            boxes[0].copyTo(chartArea);
        }

        if (secondaryCategoryAxisData.getAxisModel() != null && secondaryCategoryAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
            boxes[0] = chartArea;
            layoutAxisCross(secondaryCategoryAxisData, null, boxes);
            boxes[0].copyTo(chartArea);
        }

        if (secondaryValueAxisData.getAxisModel() != null && secondaryValueAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
            boxes[0] = chartArea;
            layoutAxisCross(secondaryValueAxisData, null, boxes);
            boxes[0].copyTo(chartArea);
        }

        // The legend receives a copy, so nothing it does can shrink chartArea.
        LegendLayout.layoutLegend(chartArea.copy(), layout);
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        // A plot area with a fixed location is laid out only here; with an automatic location, the
        // area stays as the titles and legend left it.
        if (!isLocationAutocalculated) {
            boxes[0] = chartArea;
            layoutPlotArea(layout, boxes);
            boxes[0].copyTo(chartArea);
        }

        // Plot bounds and plotArea are recorded here, before labels, the data table and the axes
        // take space. originalPlot keeps this same rectangle as the outer limit that later steps
        // measure against.
        layout.setPlotBounds(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        layout.plotLayout.plotArea = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        IntRectangle originalPlot = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        // Set only by adjustPlotAreaForLabels. Once true, the primary category and value axis pair
        // is not laid out below.
        boolean dataTableLaidOut = false;
        if (!MathUtil.isEmpty(chartArea.copy()) && layout.getChart().hasDataTable()) {
            boolean[] dataTableOut = { dataTableLaidOut };
            boxes[0] = chartArea;
            adjustPlotAreaForLabels(layout, dataTableOut, boxes);
            dataTableLaidOut = dataTableOut[0];
            boxes[0].copyTo(chartArea);
        }

        // Both start at 0.0 and are filled by layoutRadarSeries. They are the range later used to
        // recompute primary ticks when labels crowd the axis.
        double minValue = 0.0;
        double maxValue = 0.0;
        double[] minOut = { minValue };
        double[] maxOut = { maxValue };
        layoutRadarSeries(layout, chartArea.copy(), minOut, maxOut);
        minValue = minOut[0];
        maxValue = maxOut[0];
        // Given a copy, so it cannot move chartArea; only the secondary-axis call that follows
        // can.
        layoutPrimaryAxis(layout, chartArea.copy());
        boxes[0] = chartArea;
        // This first pass passes false. The call with true runs later, and only when secondary
        // series exist and are not radar.
        layoutSecondaryAxis(layout, boxes, originalPlot.copy(), false);
        boxes[0].copyTo(chartArea);
        // Skipped for radar charts, a hidden or missing category axis, an empty area, or when a
        // data table was laid out.
        if (!MathUtil.isEmpty(chartArea.copy()) && !dataTableLaidOut && primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().isVisible()
                && !ChartTypeUtils.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            boxes[0] = chartArea;
            layoutAxisPair(layout, boxes, originalPlot.copy(), primaryCategoryAxisData, primaryValueAxisData);
            boxes[0].copyTo(chartArea);
            fitPrimaryAxisUnits(layout, chartArea.copy(), minValue, maxValue);
        }

        if (layout.getSecondarySeries().size() > 0) {
            layoutSeriesAxes(layout, chartArea.copy());
            if (!ChartTypeUtils.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                boxes[0] = chartArea;
                layoutSecondaryAxis(layout, boxes, originalPlot.copy(), true);
                boxes[0].copyTo(chartArea);
            }

            if (!ChartTypeUtils.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                boxes[0] = chartArea;
                layoutAxisPair(layout, boxes, originalPlot.copy(), layout.getSecondaryCategoryAxisData(), layout.getSecondaryValueAxisData());
                boxes[0].copyTo(chartArea);
            }
        }

        boxes[0] = chartArea;
        adjustLabelBounds(layout, boxes, originalPlot.copy());
        boxes[0].copyTo(chartArea);
        // Clamping, pie gaps and radar layout run only on a non-empty area, in this order, each
        // starting from the previous result.
        if (!MathUtil.isEmpty(chartArea.copy())) {
            boxes[0] = chartArea;
            clampPlotBounds(layout, boxes);
            boxes[0].copyTo(chartArea);
            boxes[0] = chartArea;
            layoutPieGaps(boxes, layout);
            boxes[0].copyTo(chartArea);
            boxes[0] = chartArea;
            layoutRadarChart(boxes, layout);
            boxes[0].copyTo(chartArea);
        }

        // plotArea is overwritten with the final area; steps that ran before this saw the area as
        // it stood before labels were placed.
        layout.plotLayout.plotArea = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        // Titles are placed against the final plot rectangle, so this must follow the label
        // adjustments.
        placeAxisTitles(layout, chartArea.copy());
        if (primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().hasTitle()) {
            centerLabel(primaryCategoryAxisData, layout.isPrimaryBar());
        }

        if (primaryValueAxisData.getAxisModel() != null && primaryValueAxisData.getAxisModel().hasTitle()) {
            centerLabel(primaryValueAxisData, layout.isPrimaryBar());
        }

        if (secondaryCategoryAxisData.getAxisModel() != null && secondaryCategoryAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
            centerLabel(secondaryCategoryAxisData, layout.isSecondaryBar());
        }

        if (secondaryValueAxisData.getAxisModel() != null && secondaryValueAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
            centerLabel(secondaryValueAxisData, layout.isSecondaryBar());
        }

        // These act only when the location is automatic. The value axis is refit before the
        // category axis.
        fitAxisUnits(primaryValueAxisData, layout, chartArea.copy(), minValue, maxValue);
        fitAxisUnits(primaryCategoryAxisData, layout, chartArea.copy(), minValue, maxValue);
        // Bubble axes are rescaled last, against the final area.
        if (ChartTypeUtils.isChartTypeBubble(layout.getChart().getType())) {
            ChartLayout.autoScaleAxes(layout, chartArea.copy());
        }
    }

    /**
     * Rebuilds an axis's ticks with automatic units when its labels need more room than the axis
     * length offers. Does nothing for a fixed location, a missing or hidden axis model, a value
     * axis on a radar chart, or a category axis unless the first primary series has chart type 53.
     * The first primary series supplies the chart type and bar direction whichever axis is passed.
     */
    private static void fitAxisUnits(AxisData axis, ChartCategoryLayout layout, IntRectangle bounds, double min, double max) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        boolean automaticMajorUnit = axis.getAxisModel() == null || axis.getAxisModel().isAutomaticMajorUnit();
        boolean automaticMinorUnit = axis.getAxisModel() == null || axis.getAxisModel().isAutomaticMinorUnit();
        // Axis types 2 and 3 count as value axes; every other type is handled as a category axis.
        int isValueAxis = 0;
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isValueAxis = 1;
        }

        if (!isLocationAutocalculated) {
            return;
        }

        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible()) {
            if (isValueAxis != 0 && ChartTypeUtils.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
                return;
            }

            if (isValueAxis == 0 && layout.getFirstPrimarySeries().getChartType().getType() != 53) {
                return;
            }

            float labelSpacing = measureAxisLabelSpacing(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), bounds.copy(), axis);
            // The axis length is the bounds width for bar layouts and the height otherwise. A zero
            // length never triggers a rebuild, and pools of three or fewer ticks are always kept.
            int axisLength = layout.isPrimaryBar() ? bounds.getWidth() : bounds.getHeight();
            // Too many labels for the available length: recompute the ticks with automatic units.
            if (automaticMajorUnit && axis.pool.size() > 3 && labelSpacing > axisLength && axisLength != 0) {
                // Old ticks are cleared first so the rebuilt ones are not added to them.
                axis.pool.clear();
                axis.setAutomaticMajorUnit(automaticMajorUnit);
                axis.setAutomaticMinorUnit(automaticMinorUnit);
                if (isValueAxis != 0) {
                    calculateAxisTickValues(min, max, axis.pool, layout.getFirstPrimarySeries().getChartType().getType(), bounds.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axis);
                } else {
                    buildSeriesTicks(axis.pool, bounds.copy(), layout.getFirstPrimarySeries().getChartType().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), axis);
                }
            }
        }
    }

    /**
     * Keeps each axis title inside the plot rectangle stored on the layout, which
     * adjustLabelBounds may have grown. Runs only for a fixed location and a non-empty box;
     * secondary titles are handled only when secondary series exist.
     */
    private static void placeAxisTitles(ChartCategoryLayout layout, IntRectangle bounds) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        AxisData primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        AxisData secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        AxisData primaryValueAxisData = layout.getPrimaryValueAxisData();
        AxisData secondaryValueAxisData = layout.getSecondaryValueAxisData();
        IntRectangle rect = new IntRectangle(layout.plotX, layout.plotY, layout.plotWidth, layout.plotHeight);
        if (!MathUtil.isEmpty(bounds.copy()) && !isLocationAutocalculated) {
            if (primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().hasTitle()) {
                clampLabelToPlot(primaryCategoryAxisData, rect.copy(), layout.isPrimaryBar());
            }

            if (secondaryCategoryAxisData.getAxisModel() != null && secondaryCategoryAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
                clampLabelToPlot(secondaryCategoryAxisData, rect.copy(), layout.isSecondaryBar());
            }

            if (primaryValueAxisData.getAxisModel() != null && primaryValueAxisData.getAxisModel().hasTitle()) {
                clampLabelToPlot(primaryValueAxisData, rect.copy(), layout.isPrimaryBar());
            }

            if (secondaryValueAxisData.getAxisModel() != null && secondaryValueAxisData.getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
                clampLabelToPlot(secondaryValueAxisData, rect.copy(), layout.isSecondaryBar());
            }
        }
    }

    /**
     * Makes room for the axis labels, either by shrinking the given bounds (automatic location)
     * or by growing the plot rectangle of the layout.
     */
    private static void adjustLabelBounds(ChartCategoryLayout layout, IntRectangle[] bounds, IntRectangle areaBounds) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        AxisData primaryValueAxisData = layout.getPrimaryValueAxisData();
        AxisData primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        AxisData secondaryValueAxisData = layout.getSecondaryValueAxisData();
        AxisData secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        // Each block re-tests for an empty box because an earlier block may already have shrunk it
        // to nothing.
        if (!MathUtil.isEmpty(bounds[0].copy()) && primaryValueAxisData.getAxisModel() != null && primaryValueAxisData.getAxisModel().isVisible() && primaryValueAxisData.getAxisModel().getTickLabelPosition() != 3
                && !ChartTypeUtils.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            // Called before padWidth and padHeight are read here; the category block below reads
            // its pads without this call.
            AxisRenderer.setAxisLabelInset(layout.getFirstPrimarySeries(), layout.isPrimaryBar(), primaryValueAxisData);
            float padWidth = primaryValueAxisData.padWidth;
            float padHeight = primaryValueAxisData.padHeight;
            if (!layout.isPrimaryBar()) {
                if (isLocationAutocalculated) {
                    // In automatic mode the plot box is shrunk inward until each label margin fits
                    // inside areaBounds. For a vertical value axis, the top gap is checked against
                    // padHeight and the bottom gap against padWidth. With bounds at y 20,
                    // areaBounds at y 14 and padHeight 10, the gap of 6 leaves a shortfall of 4,
                    // which goes through ceilToStep before it is applied.
                    if (bounds[0].getY() - areaBounds.getY() < padHeight) {
                        int shift = TypeUtils.ceilToStep(padHeight - (bounds[0].getY() - areaBounds.getY()), 13);
                        // Y moves down and height shrinks by the same shift, so the bottom edge
                        // stays where it was.
                        bounds[0].setY(bounds[0].getY() + shift);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }

                    if (areaBounds.getBottom() - bounds[0].getBottom() < padWidth) {
                        int shift = TypeUtils.ceilToStep(padWidth - (areaBounds.getBottom() - bounds[0].getBottom()), 13);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }
                } else {
                    // With a fixed location, bounds[0] is left alone and the plot rectangle stored
                    // on the layout grows outward instead. plotY moves up and plotHeight gains the
                    // same shift, so its bottom edge stays fixed.
                    if (bounds[0].getY() - layout.plotY < padHeight) {
                        int shift = TypeUtils.ceilToStep(padHeight - (bounds[0].getY() - layout.plotY), 13);
                        layout.plotY -= shift;
                        layout.plotHeight += shift;
                    }

                    if (layout.plotY + layout.plotHeight - bounds[0].getBottom() < padWidth) {
                        int shift = TypeUtils.ceilToStep(padWidth - (layout.plotY + layout.plotHeight - bounds[0].getBottom()), 13);
                        layout.plotHeight += shift;
                    }
                }
            } else if (isLocationAutocalculated) {
                if (bounds[0].getX() - areaBounds.getX() < padWidth) {
                    int shift = TypeUtils.ceilToStep(padWidth - (bounds[0].getX() - areaBounds.getX()), 13);
                    bounds[0].setX(bounds[0].getX() + shift);
                    bounds[0].setWidth(bounds[0].getWidth() - shift);
                }

                if (areaBounds.getRight() - bounds[0].getRight() < padHeight) {
                    int shift = TypeUtils.ceilToStep(padHeight - (areaBounds.getRight() - bounds[0].getRight()), 13);
                    bounds[0].setWidth(bounds[0].getWidth() - shift);
                }
            } else {
                if (bounds[0].getX() - layout.plotX < padWidth) {
                    int shift = TypeUtils.ceilToStep(padWidth - (bounds[0].getX() - layout.plotX), 13);
                    layout.plotX -= shift;
                    layout.plotWidth += shift;
                }

                if (layout.plotX + layout.plotWidth - bounds[0].getRight() < padHeight) {
                    int shift = TypeUtils.ceilToStep(padHeight - (layout.plotX + layout.plotWidth - bounds[0].getRight()), 13);
                    layout.plotWidth += shift;
                }
            }
        }

        // This block runs only when the category axis has a nonzero pad. Its orientation is the
        // reverse of the value axis: here the vertical checks apply to bar layouts.
        if (!MathUtil.isEmpty(bounds[0].copy()) && primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().isVisible() && primaryCategoryAxisData.getAxisModel().getTickLabelPosition() != 3
                && !ChartTypeUtils.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())
                && (primaryCategoryAxisData.padWidth > 0.0F || primaryCategoryAxisData.padHeight > 0.0F)) {
            float padWidth2 = primaryCategoryAxisData.padWidth;
            float padHeight2 = primaryCategoryAxisData.padHeight;
            if (layout.isPrimaryBar()) {
                if (isLocationAutocalculated) {
                    if (bounds[0].getY() - areaBounds.getY() < padHeight2) {
                        int shift = TypeUtils.ceilToStep(padHeight2 - (bounds[0].getY() - areaBounds.getY()), 13);
                        bounds[0].setY(bounds[0].getY() + shift);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }

                    if (areaBounds.getBottom() - bounds[0].getBottom() < padWidth2) {
                        int shift = TypeUtils.ceilToStep(padWidth2 - (areaBounds.getBottom() - bounds[0].getBottom()), 13);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }
                } else {
                    if (bounds[0].getY() - layout.plotY < padHeight2) {
                        int shift = TypeUtils.ceilToStep(padHeight2 - (bounds[0].getY() - layout.plotY), 13);
                        layout.plotY -= shift;
                        layout.plotHeight += shift;
                    }

                    if (layout.plotY + layout.plotHeight - bounds[0].getBottom() < padWidth2) {
                        int shift = TypeUtils.ceilToStep(padWidth2 - (layout.plotY + layout.plotHeight - bounds[0].getBottom()), 13);
                        layout.plotHeight += shift;
                    }
                }
            } else if (isLocationAutocalculated) {
                if (bounds[0].getX() - areaBounds.getX() < padWidth2) {
                    int shift = TypeUtils.ceilToStep(padWidth2 - (bounds[0].getX() - areaBounds.getX()), 13);
                    bounds[0].setX(bounds[0].getX() + shift);
                    bounds[0].setWidth(bounds[0].getWidth() - shift);
                }

                if (areaBounds.getRight() - bounds[0].getRight() < padHeight2) {
                    int shift = TypeUtils.ceilToStep(padHeight2 - (areaBounds.getRight() - bounds[0].getRight()), 13);
                    bounds[0].setWidth(bounds[0].getWidth() - shift);
                }
            } else {
                if (bounds[0].getX() - layout.plotX < padWidth2) {
                    int shift = TypeUtils.ceilToStep(padWidth2 - (bounds[0].getX() - layout.plotX), 13);
                    layout.plotX -= shift;
                    layout.plotWidth += shift;
                }

                if (layout.plotX + layout.plotWidth - bounds[0].getRight() < padHeight2) {
                    int shift = TypeUtils.ceilToStep(padHeight2 - (layout.plotX + layout.plotWidth - bounds[0].getRight()), 13);
                    layout.plotWidth += shift;
                }
            }
        }

        // Secondary axes are adjusted only in automatic mode, and they use half the measured label
        // size rather than the pads. The fixed-location branch that grows the plot rectangle has
        // no secondary counterpart.
        if (layout.getSecondarySeries().size() > 0) {
            if (!MathUtil.isEmpty(bounds[0].copy()) && isLocationAutocalculated && secondaryValueAxisData.getAxisModel() != null && secondaryValueAxisData.getAxisModel().isVisible() && secondaryValueAxisData.getAxisModel().getTickLabelPosition() != 3
                    && !ChartTypeUtils.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                if (!layout.isSecondaryBar()) {
                    float halfLabel = secondaryValueAxisData.labelSizeX / 2.0F;
                    if (bounds[0].getY() - areaBounds.getY() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (bounds[0].getY() - areaBounds.getY()), 13);
                        bounds[0].setY(bounds[0].getY() + shift);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }

                    if (areaBounds.getBottom() - bounds[0].getBottom() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (areaBounds.getBottom() - bounds[0].getBottom()), 13);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }
                } else {
                    float halfLabel = secondaryValueAxisData.labelSizeY / 2.0F;
                    if (bounds[0].getX() - areaBounds.getX() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (bounds[0].getX() - areaBounds.getX()), 13);
                        bounds[0].setX(bounds[0].getX() + shift);
                        bounds[0].setWidth(bounds[0].getWidth() - shift);
                    }

                    if (areaBounds.getRight() - bounds[0].getRight() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (areaBounds.getRight() - bounds[0].getRight()), 13);
                        bounds[0].setWidth(bounds[0].getWidth() - shift);
                    }
                }
            }

            // This condition requires a nonzero pad, yet the shift is sized from half of
            // labelSizeX or labelSizeY.
            if (!MathUtil.isEmpty(bounds[0].copy()) && isLocationAutocalculated && secondaryCategoryAxisData.getAxisModel() != null && secondaryCategoryAxisData.getAxisModel().isVisible() && secondaryCategoryAxisData.getAxisModel().getTickLabelPosition() != 3
                    && !ChartTypeUtils.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())
                    && (secondaryCategoryAxisData.padWidth > 0.0F || secondaryCategoryAxisData.padHeight > 0.0F)) {
                if (layout.isSecondaryBar()) {
                    float halfLabel = secondaryCategoryAxisData.labelSizeX / 2.0F;
                    if (bounds[0].getY() - areaBounds.getY() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (bounds[0].getY() - areaBounds.getY()), 13);
                        bounds[0].setY(bounds[0].getY() + shift);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }

                    if (areaBounds.getBottom() - bounds[0].getBottom() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (areaBounds.getBottom() - bounds[0].getBottom()), 13);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }
                } else {
                    float halfLabel = secondaryCategoryAxisData.labelSizeY / 2.0F;
                    if (bounds[0].getX() - areaBounds.getX() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (bounds[0].getX() - areaBounds.getX()), 13);
                        bounds[0].setX(bounds[0].getX() + shift);
                        bounds[0].setWidth(bounds[0].getWidth() - shift);
                    }

                    if (areaBounds.getRight() - bounds[0].getRight() < halfLabel) {
                        int shift = TypeUtils.ceilToStep(halfLabel - (areaBounds.getRight() - bounds[0].getRight()), 13);
                        bounds[0].setWidth(bounds[0].getWidth() - shift);
                    }
                }
            }
        }
    }

    /**
     * Builds the tick pools for the secondary axes. In a compact layout the value ticks are not
     * recomputed, but addAutoTicks still runs on whatever the pool already holds. Category ticks
     * are always rebuilt.
     */
    private static void layoutSeriesAxes(ChartCategoryLayout layout, IntRectangle bounds) {
        AxisData secondaryValueAxisData = layout.getSecondaryValueAxisData();
        AxisData secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        double firstBound = 0.0;
        double secondBound = 0.0;
        if (!layout.isCompact()) {
            double[] firstOut = { firstBound };
            double[] secondOut = { secondBound };
            computeSeriesBounds(layout.getSecondarySeries(), firstOut, secondOut, layout.getSecondaryValueAxisData());
            firstBound = firstOut[0];
            calculateAxisTickValues(secondOut[0], firstBound, secondaryValueAxisData.pool, layout.getFirstSecondarySeries().getChartType().getType(), bounds.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), secondaryValueAxisData);
        }

        addAutoTicks(secondaryValueAxisData);
        buildSeriesTicks(secondaryCategoryAxisData.pool, bounds.copy(), layout.getFirstSecondarySeries().getChartType().getType(), layout.getSecondarySeries(), layout.isSecondaryBar(), secondaryCategoryAxisData);
        addAutoTicks(secondaryCategoryAxisData);
    }

    /**
     * Works like fitAxisUnits for the primary value axis, but also clears the major and minor
     * units when the axis asks for it, and re-applies the label layout so label sizes match the
     * new ticks. Radar charts and chart type 72 are left unchanged.
     */
    private static void fitPrimaryAxisUnits(ChartCategoryLayout layout, IntRectangle bounds, double min, double max) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        AxisData primaryValueAxisData = layout.getPrimaryValueAxisData();
        boolean automaticMajorUnit = primaryValueAxisData.getAxisModel() == null || primaryValueAxisData.getAxisModel().isAutomaticMajorUnit();
        boolean automaticMinorUnit = primaryValueAxisData.getAxisModel() == null || primaryValueAxisData.getAxisModel().isAutomaticMinorUnit();
        if (!isLocationAutocalculated || primaryValueAxisData.getAxisModel() == null || !primaryValueAxisData.getAxisModel().isVisible()) {
            return;
        }

        if (!ChartTypeUtils.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            if (layout.getFirstPrimarySeries().getChartType().getType() != 72) {
                float labelSpacing = measureAxisLabelSpacing(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), bounds.copy(), primaryValueAxisData);
                int axisLength = layout.isPrimaryBar() ? bounds.getWidth() : bounds.getHeight();
                if (automaticMajorUnit && primaryValueAxisData.pool.size() > 3 && labelSpacing > axisLength && axisLength != 0) {
                    primaryValueAxisData.pool.clear();
                    primaryValueAxisData.setAutomaticMajorUnit(automaticMajorUnit);
                    primaryValueAxisData.setAutomaticMinorUnit(automaticMinorUnit);
                    if (primaryValueAxisData.shouldResetMajorUnit()) {
                        primaryValueAxisData.setMajorUnit(0.0);
                    }

                    if (primaryValueAxisData.shouldResetMinorUnit()) {
                        primaryValueAxisData.setMinorUnit(0.0);
                        // Clearing the minor unit also forces it back to automatic; the major unit
                        // gets no such reset of its flag.
                        primaryValueAxisData.setAutomaticMinorUnit(true);
                    }

                    calculateAxisTickValues(min, max, primaryValueAxisData.pool, layout.getFirstPrimarySeries().getChartType().getType(), bounds.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), primaryValueAxisData);
                    AxisRenderer.applyAxisLabelLayout(primaryValueAxisData, layout.getFirstPrimarySeries(), layout.isPrimaryBar());
                }
            }
        }
    }

}

/*
 * Computes a chart's layout and its axis scales. layoutChart starts from the chart rectangle and
 * carves space for the chart title, legend, axis titles, data table and tick labels, then stores
 * the remaining plot rectangle on the layout. layoutChart2 runs it and then places grid lines,
 * series points, labels, titles, the data table and the legend. Along the way, value ranges are
 * computed from series labels and error values, a rounded major unit is chosen, and each axis'
 * pool is filled with descending tick values; the unit is widened while the measured labels
 * overrun the axis length. Most steps share one rectangle through the single-element array boxes,
 * which a step may shrink and the caller copies back; when the plot has a manual location, steps
 * instead grow the layout's plotX, plotY, plotWidth and plotHeight.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import java.util.Iterator;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Decimal;
import com.belvovio.watermark.internal.calendars.NumberFormatInfo;
import com.belvovio.watermark.internal.system.CharUnicodeInfo;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.system.DoubleExtensions;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Lays out the chart area, axis titles, axis labels and tick values.
 */
class AxisLabelLayout extends ChartComponent {
    /**
     * Inset kept between the chart rectangle and the working area on every side, and the clearance
     * used when an axis title is pinned to a chart edge. It is public and not final, so a change
     * affects every later layout.
     */
    public static int PADDING = 8;
    /**
     * Fixed gap left after the chart title, after an axis title, and below a data table on a date
     * axis, before the next element takes space.
     */
    public static int MARGIN = 6;

    /**
     * Holds no state: every layout step in this class is static, and an instance only serves the
     * copy and equality methods at the end.
     */
    public AxisLabelLayout() {
    }

    /**
     * Lay out and size all axes, titles and plot labels of the chart.
     */
    static void layoutChart(ChartCategoryLayout layout) {
        ChartAxis primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        ChartAxis secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        ChartAxis primaryValueAxisData = layout.getPrimaryValueAxisData();
        ChartAxis secondaryValueAxisData = layout.getSecondaryValueAxisData();
        // The working area starts as the chart rectangle inset by PADDING on each side. For
        // example, a chart at (0,0) sized 400x300 gives the area (8,8,384,284).
        IntRectangle chartArea = new IntRectangle(layout.getXRounded() + PADDING, layout.getYRounded() + PADDING, layout.getWidthRounded() - AxisLabelLayout.PADDING * 2, layout.getHeightRounded() - AxisLabelLayout.PADDING * 2);
        // A single-element array lets a step resize the rectangle or replace it. After each call
        // the contents of boxes[0] are copied back into chartArea, and boxes[0] is pointed at
        // chartArea again before the next call, so every step starts from the latest area.
        IntRectangle[] boxes = {chartArea};
        // When the chart has a title, its height plus MARGIN is taken off the top unless the
        // legend overlays the chart.
        layoutChartTitle(layout, boxes);
        boxes[0].copyTo(chartArea);
        boxes[0] = chartArea;
        // Legend space is reserved next. The first primary series decides whether the title layout
        // or the title-frame layout is used.
        layoutLegendItems(layout, layout.getFirstPrimarySeries(), boxes);
        boxes[0].copyTo(chartArea);
        // Each axis that has a title gets the title measured, rotated where needed and placed, and
        // the area loses the title's width or height plus MARGIN on the side chosen by
        // shiftLabelBounds. The primary category axis is handled first, using the primary value
        // axis as its reference.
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

        // Secondary axis titles are handled only when secondary series exist. They are passed null
        // as the reference axis, which layoutAxisCross only reads for axis types other than 1 and
        // 3.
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

        // The legend is placed against the area as it stands after the titles. Nothing the legend
        // layout does here is copied back into chartArea.
        ChartLayout4.layoutLegend(chartArea.copy(), layout);
        // A manual plot location replaces the carved area with the stored rectangle from
        // layoutPlotArea, so the title and legend space taken above no longer applies.
        // Auto-calculated locations keep the carved area.
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        if (!isLocationAutocalculated) {
            boxes[0] = chartArea;
            layoutPlotArea(layout, boxes);
            boxes[0].copyTo(chartArea);
        }

        // Records the area before any tick labels take space. plotLayout.plotArea is set again
        // from the final area near the end of this method.
        layout.setPlotBounds(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        layout.plotLayout.plotArea = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        // originalPlot keeps this pre-label rectangle. The label steps measure listener text
        // against its size, and adjustLabelBounds measures the remaining clearance against its
        // edges.
        IntRectangle originalPlot = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        boolean dataTableLaidOut = false;
        // The data table step runs only on a non-empty area and only when the chart shows a table.
        // It may set dataTableLaidOut, which later skips the primary category label pass.
        if (!MathUtil.isEmpty(chartArea.copy()) && layout.getChart().hasDataTable()) {
            boolean[] dataTableOut = { dataTableLaidOut };
            boxes[0] = chartArea;
            adjustPlotAreaForLabels(layout, dataTableOut, boxes);
            dataTableLaidOut = dataTableOut[0];
            boxes[0].copyTo(chartArea);
        }

        // minValue and maxValue receive the primary value range (or the shared range of both
        // groups) from layoutRadarSeries. They are reused whenever value ticks are rebuilt further
        // down.
        double minValue = 0.0;
        double maxValue = 0.0;
        double[] minOut = { minValue };
        double[] maxOut = { maxValue };
        layoutRadarSeries(layout, chartArea.copy(), minOut, maxOut);
        minValue = minOut[0];
        maxValue = maxOut[0];
        // Primary category ticks are built from the area before any label space is removed.
        layoutPrimaryAxis(layout, chartArea.copy());
        boxes[0] = chartArea;
        // First label pass: with false, layoutSecondaryAxis measures the primary value axis labels
        // and removes their space from the area.
        layoutSecondaryAxis(layout, boxes, originalPlot.copy(), false);
        boxes[0].copyTo(chartArea);
        // Primary category labels take space only when the area is still non-empty, the data table
        // step did not already account for them, the axis is visible and the primary group is not
        // radar. Afterwards the value axis ticks are refitted to the reduced area.
        if (!MathUtil.isEmpty(chartArea.copy()) && !dataTableLaidOut && primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().isVisible()
                && !ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            boxes[0] = chartArea;
            layoutAxisPair(layout, boxes, originalPlot.copy(), primaryCategoryAxisData, primaryValueAxisData);
            boxes[0].copyTo(chartArea);
            fitPrimaryAxisUnits(layout, chartArea.copy(), minValue, maxValue);
        }

        // Secondary axes, when secondary series exist: ticks first, then label space for the value
        // axis and then for the category axis, each label step skipped for a radar secondary
        // group.
        if (layout.getSecondarySeries().size() > 0) {
            layoutSeriesAxes(layout, chartArea.copy());
            if (!ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                boxes[0] = chartArea;
                layoutSecondaryAxis(layout, boxes, originalPlot.copy(), true);
                boxes[0].copyTo(chartArea);
            }

            if (!ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                boxes[0] = chartArea;
                layoutAxisPair(layout, boxes, originalPlot.copy(), layout.getSecondaryCategoryAxisData(), layout.getSecondaryValueAxisData());
                boxes[0].copyTo(chartArea);
            }
        }

        // Value and category labels that overhang the ends of their axis get extra clearance,
        // measured against originalPlot.
        boxes[0] = chartArea;
        adjustLabelBounds(layout, boxes, originalPlot.copy());
        boxes[0].copyTo(chartArea);
        // Final shaping applies only to a non-empty area. The area is first kept inside the chart,
        // then shaped for pie or doughnut groups and for radar groups; each of these steps may
        // resize it.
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

        // The final area becomes the plot area that the title steps below and the later drawing
        // read.
        layout.plotLayout.plotArea = new IntRectangle(chartArea.getX(), chartArea.getY(), chartArea.getWidth(), chartArea.getHeight());
        // With a manual location, axis titles are moved next to the plot rectangle;
        // auto-calculated locations keep the positions set by shiftLabelBounds.
        placeAxisTitles(layout, chartArea.copy());
        // Titles are centred along the plot span, vertical-side titles on plotY and plotHeight and
        // the others on plotX and plotWidth. The secondary titles follow the same rule with the
        // secondary bar flag.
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

        // Both primary axes get their ticks refitted to the final area. fitAxisUnits returns
        // without change unless the location is auto-calculated.
        fitAxisUnits(primaryValueAxisData, layout, chartArea.copy(), minValue, maxValue);
        fitAxisUnits(primaryCategoryAxisData, layout, chartArea.copy(), minValue, maxValue);
        // Bubble charts also get their axes auto-scaled against the final area.
        if (ChartTypes.isChartTypeBubble(layout.getChart().getType())) {
            ChartLayout.autoScaleAxes(layout, chartArea.copy());
        }
    }

    /**
     * Regenerates an axis' ticks when its labels no longer fit the final plot. It runs only for
     * auto-calculated locations and visible axes. Value axes (types 2 and 3) are skipped for radar
     * groups, and category axes are handled only when the first primary series has chart type 53.
     * The labels' measured extent is compared with the plot width for bar groups or its height
     * otherwise, and the pool is rebuilt only with an automatic major unit and more than three
     * ticks.
     */
    private static void fitAxisUnits(ChartAxis axis, ChartCategoryLayout layout, IntRectangle bounds, double min, double max) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        // The automatic flags are read from the model before anything is rebuilt and are put back
        // onto the axis before the ticks are regenerated. A missing model counts as automatic.
        boolean automaticMajorUnit = axis.getAxisModel() == null || axis.getAxisModel().isAutomaticMajorUnit();
        boolean automaticMinorUnit = axis.getAxisModel() == null || axis.getAxisModel().isAutomaticMinorUnit();
        int isValueAxis = 0;
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isValueAxis = 1;
        }

        if (!isLocationAutocalculated) {
            return;
        }

        if (axis.getAxisModel() != null && axis.getAxisModel().isVisible()) {
            if (isValueAxis != 0 && ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
                return;
            }

            if (isValueAxis == 0 && layout.getFirstPrimarySeries().getChartType().getType() != 53) {
                return;
            }

            // The extent is the longest formatted tick label's width (bar) or height, times one
            // less than the tick count. For example, a 30-unit label and 6 ticks give 150.
            float labelSpacing = measureAxisLabelSpacing(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), bounds.copy(), axis);
            int axisLength = layout.isPrimaryBar() ? bounds.getWidth() : bounds.getHeight();
            // Too many labels for the available length: recompute the ticks with automatic units.
            if (automaticMajorUnit && axis.pool.size() > 3 && labelSpacing > axisLength && axisLength != 0) {
                // The old ticks are dropped so the rebuild starts from an empty pool.
                axis.pool.clear();
                axis.setAutomaticMajorUnit(automaticMajorUnit);
                axis.setAutomaticMinorUnit(automaticMinorUnit);
                if (isValueAxis != 0) {
                    // Value axes get numeric ticks from the min and max found earlier. Category
                    // axes are rebuilt from the series categories instead.
                    calculateAxisTickValues(min, max, axis.pool, layout.getFirstPrimarySeries().getChartType().getType(), bounds.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axis);
                } else {
                    buildSeriesTicks(axis.pool, bounds.copy(), layout.getFirstPrimarySeries().getChartType().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), axis);
                }
            }
        }
    }

    /**
     * Places axis titles next to a manual plot rectangle. With an auto-calculated location, or an
     * empty area, nothing changes and the titles keep the positions shiftLabelBounds gave them.
     */
    private static void placeAxisTitles(ChartCategoryLayout layout, IntRectangle bounds) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        ChartAxis primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        ChartAxis secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        ChartAxis primaryValueAxisData = layout.getPrimaryValueAxisData();
        ChartAxis secondaryValueAxisData = layout.getSecondaryValueAxisData();
        // The rectangle comes from the layout's plot fields, which the label steps may have grown
        // beyond the final area. Each title is clamped against this rectangle, not against the
        // area passed in.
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
        // With an auto-calculated location, bounds[0] shrinks inward. With a manual location, the
        // layout's plot rectangle grows outward instead, so the labels fall outside the fixed plot
        // and bounds[0] is left alone.
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        ChartAxis primaryValueAxisData = layout.getPrimaryValueAxisData();
        ChartAxis primaryCategoryAxisData = layout.getPrimaryCategoryAxisData();
        ChartAxis secondaryValueAxisData = layout.getSecondaryValueAxisData();
        ChartAxis secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        // Primary value axis: handled only when the area is non-empty, the model exists and is
        // visible, the labels are not at position 3 and the primary group is not radar.
        if (!MathUtil.isEmpty(bounds[0].copy()) && primaryValueAxisData.getAxisModel() != null && primaryValueAxisData.getAxisModel().isVisible() && primaryValueAxisData.getAxisModel().getTickLabelPosition() != 3
                && !ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            // setAxisLabelInset fills offsetX and offsetY, which are then used as the clearance
            // needed past the two ends of the axis.
            AxisRenderer.setAxisLabelInset(layout.getFirstPrimarySeries(), layout.isPrimaryBar(), primaryValueAxisData);
            float padWidth = primaryValueAxisData.offsetX;
            float padHeight = primaryValueAxisData.offsetY;
            // In a non-bar group the value axis runs vertically, so the clearance is checked at
            // the top against offsetY and at the bottom against offsetX. Bar groups check the left
            // against offsetX and the right against offsetY.
            if (!layout.isPrimaryBar()) {
                if (isLocationAutocalculated) {
                    if (bounds[0].getY() - areaBounds.getY() < padHeight) {
                        // The shift is the missing clearance rounded with ceilToStep. For example,
                        // an area whose top is 2 below originalPlot with padHeight 7.5 is short by
                        // 5.5 before rounding, so its top moves down and its height shrinks by the
                        // rounded amount.
                        int shift = TypeUtils.ceilToStep(padHeight - (bounds[0].getY() - areaBounds.getY()), 13);
                        bounds[0].setY(bounds[0].getY() + shift);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }

                    if (areaBounds.getBottom() - bounds[0].getBottom() < padWidth) {
                        int shift = TypeUtils.ceilToStep(padWidth - (areaBounds.getBottom() - bounds[0].getBottom()), 13);
                        bounds[0].setHeight(bounds[0].getHeight() - shift);
                    }
                } else {
                    // Manual location: the same shortfall, measured against plotY, moves the plot
                    // top up and adds the same amount to its height, so the bottom edge stays put.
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
                // Bar group: the horizontal value axis needs clearance at the left and right ends
                // instead, with the same rounding.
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

        // Primary category axis: the same checks, but only when its offsetX or offsetY is already
        // positive, and with the sides swapped, because this axis runs across the value axis. The
        // offsets are read as they stand, without a new setAxisLabelInset call.
        if (!MathUtil.isEmpty(bounds[0].copy()) && primaryCategoryAxisData.getAxisModel() != null && primaryCategoryAxisData.getAxisModel().isVisible() && primaryCategoryAxisData.getAxisModel().getTickLabelPosition() != 3
                && !ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())
                && (primaryCategoryAxisData.offsetX > 0.0F || primaryCategoryAxisData.offsetY > 0.0F)) {
            float padWidth2 = primaryCategoryAxisData.offsetX;
            float padHeight2 = primaryCategoryAxisData.offsetY;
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

        // Secondary axes matter only when secondary series exist, and they only ever shrink
        // bounds[0], and only under an auto-calculated location. Their clearance is half the axis'
        // width for vertical-running axes and half its height otherwise.
        if (layout.getSecondarySeries().size() > 0) {
            if (!MathUtil.isEmpty(bounds[0].copy()) && isLocationAutocalculated && secondaryValueAxisData.getAxisModel() != null && secondaryValueAxisData.getAxisModel().isVisible() && secondaryValueAxisData.getAxisModel().getTickLabelPosition() != 3
                    && !ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())) {
                if (!layout.isSecondaryBar()) {
                    // For example, a secondary value axis 40 wide needs 20 at each end; an area
                    // with only 12 at the top moves down by 8 before rounding.
                    float halfLabel = secondaryValueAxisData.width / 2.0F;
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
                    float halfLabel = secondaryValueAxisData.height / 2.0F;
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
            // the axis width or height.
            if (!MathUtil.isEmpty(bounds[0].copy()) && isLocationAutocalculated && secondaryCategoryAxisData.getAxisModel() != null && secondaryCategoryAxisData.getAxisModel().isVisible() && secondaryCategoryAxisData.getAxisModel().getTickLabelPosition() != 3
                    && !ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartType().getType())
                    && (secondaryCategoryAxisData.offsetX > 0.0F || secondaryCategoryAxisData.offsetY > 0.0F)) {
                if (layout.isSecondaryBar()) {
                    float halfLabel = secondaryCategoryAxisData.width / 2.0F;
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
                    float halfLabel = secondaryCategoryAxisData.height / 2.0F;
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
     * Builds ticks for the secondary axes. Unless the layout is compact (the shared range set in
     * layoutRadarSeries), the secondary value range is computed from the secondary series and
     * turned into ticks. Both axes then get addAutoTicks, which extends the pool so visible error
     * values fit.
     */
    private static void layoutSeriesAxes(ChartCategoryLayout layout, IntRectangle bounds) {
        ChartAxis secondaryValueAxisData = layout.getSecondaryValueAxisData();
        ChartAxis secondaryCategoryAxisData = layout.getSecondaryCategoryAxisData();
        double firstBound = 0.0;
        double secondBound = 0.0;
        if (!layout.isCompact()) {
            double[] firstOut = { firstBound };
            double[] secondOut = { secondBound };
            // firstOut receives the minimum and secondOut the maximum. They are passed below in
            // max-then-min order, matching calculateTickValues.
            computeSeriesBounds(layout.getSecondarySeries(), firstOut, secondOut, layout.getSecondaryValueAxisData());
            firstBound = firstOut[0];
            calculateAxisTickValues(secondOut[0], firstBound, secondaryValueAxisData.pool, layout.getFirstSecondarySeries().getChartType().getType(), bounds.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), secondaryValueAxisData);
        }

        addAutoTicks(secondaryValueAxisData);
        // Category ticks come from the secondary series' categories, laid along the same bounds.
        buildSeriesTicks(secondaryCategoryAxisData.pool, bounds.copy(), layout.getFirstSecondarySeries().getChartType().getType(), layout.getSecondarySeries(), layout.isSecondaryBar(), secondaryCategoryAxisData);
        addAutoTicks(secondaryCategoryAxisData);
    }

    /**
     * The same refit as fitAxisUnits, for the primary value axis once its label space is taken.
     * Radar groups and chart type 72 are skipped. Before a rebuild, units marked by
     * shouldResetMajorUnit and shouldResetMinorUnit are zeroed so the recomputation picks new
     * ones, and the labels are laid out again afterwards.
     */
    private static void fitPrimaryAxisUnits(ChartCategoryLayout layout, IntRectangle bounds, double min, double max) {
        boolean isLocationAutocalculated = TypeUtils.castTo(layout.getChart().getContainer(), AutoLocationOption.class).isLocationAutocalculated();
        ChartAxis primaryValueAxisData = layout.getPrimaryValueAxisData();
        boolean automaticMajorUnit = primaryValueAxisData.getAxisModel() == null || primaryValueAxisData.getAxisModel().isAutomaticMajorUnit();
        boolean automaticMinorUnit = primaryValueAxisData.getAxisModel() == null || primaryValueAxisData.getAxisModel().isAutomaticMinorUnit();
        if (!isLocationAutocalculated || primaryValueAxisData.getAxisModel() == null || !primaryValueAxisData.getAxisModel().isVisible()) {
            return;
        }

        if (!ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartType().getType())) {
            if (layout.getFirstPrimarySeries().getChartType().getType() != 72) {
                // Extent and length are compared as in fitAxisUnits: bar groups measure against
                // the width, others against the height.
                float labelSpacing = measureAxisLabelSpacing(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), bounds.copy(), primaryValueAxisData);
                int axisLength = layout.isPrimaryBar() ? bounds.getWidth() : bounds.getHeight();
                if (automaticMajorUnit && primaryValueAxisData.pool.size() > 3 && labelSpacing > axisLength && axisLength != 0) {
                    primaryValueAxisData.pool.clear();
                    primaryValueAxisData.setAutomaticMajorUnit(automaticMajorUnit);
                    primaryValueAxisData.setAutomaticMinorUnit(automaticMinorUnit);
                    // A zero major unit lets the tick calculation choose a fresh step instead of
                    // reusing the one that overflowed.
                    if (primaryValueAxisData.shouldResetMajorUnit()) {
                        primaryValueAxisData.setMajorUnit(0.0);
                    }

                    if (primaryValueAxisData.shouldResetMinorUnit()) {
                        primaryValueAxisData.setMinorUnit(0.0);
                        primaryValueAxisData.setAutomaticMinorUnit(true);
                    }

                    calculateAxisTickValues(min, max, primaryValueAxisData.pool, layout.getFirstPrimarySeries().getChartType().getType(), bounds.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), primaryValueAxisData);
                    AxisRenderer.applyAxisLabelLayout(primaryValueAxisData, layout.getFirstPrimarySeries(), layout.isPrimaryBar());
                }
            }
        }
    }


    /**
     * Takes space for the labels of the axis passed as valueAxis; layoutChart passes the category
     * axes here, with their group's value axis as categoryAxis. It measures the labels, works out
     * the gap between labels and plot, and hands both to adjustForLabelSize, which removes them on
     * the side given by the axis' labelMode.
     */
    private static void layoutAxisPair(ChartCategoryLayout layout, IntRectangle[] plotArea, IntRectangle plotMargins, ChartAxis valueAxis, ChartAxis categoryAxis) {
        // Axis type 1 selects the secondary series, bar flag and first series; any other type uses
        // the primary ones.
        boolean isSecondaryAxis = valueAxis.getAxisType() == 1;
        ResizableList seriesList = isSecondaryAxis ? layout.getSecondarySeries() : layout.getPrimarySeries();
        boolean isBarChart = isSecondaryAxis ? layout.isSecondaryBar() : layout.isPrimaryBar();
        ChartSeries series = isSecondaryAxis ? layout.getFirstSecondarySeries() : layout.getFirstPrimarySeries();

        setTickLabelPosition(valueAxis, seriesList, categoryAxis);

        // The largest point count of the group sets how many category slots calculateLayout sizes
        // the labels for.
        int pointCount = ChartCategoryLayout.getMaxPointCount(seriesList);
        IntSize transform = AxisRenderer.calculateLayout(valueAxis, plotArea[0].copy(), pointCount, isBarChart, series).copy();

        float fontSize = valueAxis.getScaledChartElement().getFontSize();
        // offset is the gap between labels and plot. By default it is scaled from the font size;
        // with a non-zero label gap it becomes the gap plus both font scalings plus 0.5, rounded.
        int offset = TypeUtils.roundTo(AxisRenderer.scaleForSmallFont(fontSize), 13);

        if (valueAxis.getLabelGap() != 0) {
            offset = TypeUtils.roundTo(valueAxis.getLabelGap() + AxisRenderer.scaleForLargeFont(fontSize) + AxisRenderer.scaleForSmallFont(fontSize) + 0.5, 14);
        }

        // Multi-level categories repeat the gap once per extra level. For example, a gap of 10
        // with 2 levels becomes 10 + 10*2 = 30.
        if (layout.getLevelCategories() != null) {
            offset += offset * layout.getLevelCategories().length;
        }

        // Scatter and bubble groups also reserve the height of the axis' listener text, measured
        // against originalPlot's size after any rotation.
        if (ChartTypes.isChartTypeScatter(series.getChartGroup().getType()) || ChartTypes.isChartTypeBubble(series.getChartGroup().getType())) {
            rotateAxisLabel(valueAxis, isBarChart);
            FloatSize angle = new FloatSize(plotMargins.getWidth(), plotMargins.getHeight());
            IntSize size = valueAxis.getListener().measure(angle.copy(), layout).copy();
            offset += size.getHeight();
        }

        // a secondary axis sharing the primary axis' tick mark mode drops its own tick marks
        if (isSecondaryAxis) {
            // When both groups have the same orientation, the secondary axis is compared with the
            // primary category axis, and otherwise with the primary value axis, which runs the
            // same way. Mode 3 is never cleared.
            if (layout.isPrimaryBar() == layout.isSecondaryBar()) {
                if (valueAxis.mode != 3 && valueAxis.mode == layout.getPrimaryCategoryAxisData().mode) {
                    valueAxis.mode = 0;
                }
            } else {
                if (valueAxis.mode != 3 && valueAxis.mode == layout.getPrimaryValueAxisData().mode) {
                    valueAxis.mode = 0;
                }
            }
        }

        adjustForLabelSize(transform.copy(), offset, plotArea, isBarChart, layout, valueAxis);
    }

    /**
     * Takes space for a group's value axis labels: with isSecondaryAxis false it works on the
     * primary value axis, otherwise on the secondary one, despite the local names. The label size
     * from AxisRenderer.layoutAxis and the listener size measured against plotMargins both go to
     * adjustForLabelSizes. It is skipped for an empty area, a missing model or a radar group.
     */
    private static void layoutSecondaryAxis(ChartCategoryLayout layout, IntRectangle[] plotArea, IntRectangle plotMargins, boolean isSecondaryAxis) {
        ChartAxis valueAxis, categoryAxis;
        ResizableList seriesList;
        ChartSeries primarySeries;
        boolean isBarChart;

        if (!isSecondaryAxis) {
            valueAxis = layout.getPrimaryCategoryAxisData();
            categoryAxis = layout.getPrimaryValueAxisData();
            seriesList = layout.getPrimarySeries();
            primarySeries = layout.getFirstPrimarySeries();
            isBarChart = layout.isPrimaryBar();
        } else {
            valueAxis = layout.getSecondaryCategoryAxisData();
            categoryAxis = layout.getSecondaryValueAxisData();
            seriesList = layout.getSecondarySeries();
            primarySeries = layout.getFirstSecondarySeries();
            isBarChart = layout.isSecondaryBar();
        }

        if (!ChartLayoutHelper.isEmpty(plotArea[0].copy()) && categoryAxis.getAxisModel() != null && !ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType())) {
            // Label side is set first, because layoutAxis and the later size adjustment read
            // labelPosition and labelMode from the axis.
            setTickLabelPosition(categoryAxis, seriesList, valueAxis);
            IntSize axisSize = AxisRenderer.layoutAxis(categoryAxis, primarySeries, isBarChart).copy();
            rotateAxisLabel(categoryAxis, isBarChart);
            FloatSize angle = new FloatSize(plotMargins.getWidth(), plotMargins.getHeight());
            IntSize size = categoryAxis.getListener().measure(angle.copy(), layout).copy();

            if (isSecondaryAxis) {
                if (layout.isPrimaryBar() == layout.isSecondaryBar()) {
                    // The same tick-mark rule as in layoutAxisPair, applied to the secondary value
                    // axis.
                    if (layout.getSecondaryValueAxisData().mode != 3 && layout.getSecondaryValueAxisData().mode == layout.getPrimaryValueAxisData().mode) {
                        layout.getSecondaryValueAxisData().mode = 0;
                    }
                } else if (layout.getSecondaryValueAxisData().mode != 3 && layout.getSecondaryValueAxisData().mode == layout.getPrimaryCategoryAxisData().mode) {
                    layout.getSecondaryValueAxisData().mode = 0;
                }
            }

            // layout.getSecondaryValueAxis() is the builder that adjustPlotAreaForLabels uses for
            // the data table. Its format width limits the shift when a table is shown.
            adjustForLabelSizes(axisSize.copy(), size.copy(), plotArea, isBarChart, categoryAxis, layout.getSecondaryValueAxis());
        }
    }

    /**
     * Builds the primary category axis' tick pool from the category labels, then adds ticks for
     * error values unless the axis is logarithmic. The model must exist here, since isLogarithmic
     * is read without a null check.
     */
    private static void layoutPrimaryAxis(ChartCategoryLayout layout, IntRectangle plotArea) {
        ChartAxis catAxis = layout.getPrimaryCategoryAxisData();
        buildAxisTicks(catAxis.pool, plotArea.copy(), layout.getFirstPrimarySeries().getChartGroup().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), catAxis);

        if (!catAxis.getAxisModel().isLogarithmic()) {
            addAutoTicks(catAxis);
        }
    }

    /**
     * Computes the primary value range and ticks before labels take space. When the primary and
     * secondary groups can share one axis (canShareAxis), the combined range is computed against
     * the secondary value axis if that is visible, else the primary, and the layout is marked
     * compact. Otherwise the range comes from the primary series alone.
     */
    private static void layoutRadarSeries(ChartCategoryLayout layout, IntRectangle plotArea, double[] maxValue, double[] minValue) {
        ChartAxis axisA = layout.getPrimaryValueAxisData();
        ChartAxis axisB = layout.getSecondaryValueAxisData();

        // A stand-alone axis of type 2 without a model; it is replaced in the shared case.
        ChartAxis axisT = new ChartAxis(null, null, 2);

        boolean split = hasSecondarySeries(layout, layout.getPrimarySeries(), layout.getSecondarySeries());

        if (split) {
            boolean primaryVisible = axisA.getAxisModel() != null && axisA.getAxisModel().isVisible();
            boolean secondaryVisible = axisB.getAxisModel() != null && axisB.getAxisModel().isVisible();
            // the secondary axis drives the shared range only when it is visible
            axisT = (primaryVisible || secondaryVisible) && secondaryVisible ? axisB : axisA;

            computeSplitRange(layout.getPrimarySeries(), layout.getSecondarySeries(), minValue, maxValue, axisT);
            layout.setCompact(true);
        } else {
            computeAxisRange(layout.getPrimarySeries(), minValue, maxValue, layout.getPrimaryValueAxisData());
        }

        // In a compact layout, ticks are computed on whichever value axis drives the shared range,
        // using that group's first series.
        if (layout.isCompact()) {
            if (axisT == layout.getPrimaryValueAxisData()) {
                computeTickRange(maxValue[0], minValue[0], axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
            } else {
                computeTickRange(maxValue[0], minValue[0], axisB.pool, layout.getFirstSecondarySeries().getChartGroup().getType(), plotArea.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), axisB);
            }

            // When both groups are radar, each radar axis also gets a range from its own series,
            // followed by a tick calculation.
            if (ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartGroup().getType()) && ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartGroup().getType())) {
                double initMin = 0;
                double initMax = 0;

                double[] lowUnused = new double[] { initMin };
                double[] highUnused = new double[] { initMax };

                computeAxisRange(layout.getPrimarySeries(), lowUnused, highUnused, axisA);
                double axisTypePrimary = lowUnused[0];
                double axisPoolPrimary = highUnused[0];

                computeTickRange(axisPoolPrimary, axisTypePrimary, axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
                lowUnused[0] = axisTypePrimary;
                highUnused[0] = axisPoolPrimary;

                computeAxisRange(layout.getSecondarySeries(), lowUnused, highUnused, axisB);
                double axisTypeSecondary = lowUnused[0];
                double axisPoolSecondary = highUnused[0];

                computeTickRange(axisPoolSecondary, axisTypeSecondary, axisA.pool, layout.getFirstSecondarySeries().getChartGroup().getType(), plotArea.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), axisB);
            }

            // The axis chosen by getVisibleValueAxis takes the driving axis' limits. That is the
            // secondary axis only when the primary is visible and the secondary is not.
            ChartAxis units = findAxisForUnits(layout);
            if (axisT != null) {
                units.setMaxValue(axisT.getMaxValue());
                units.setMinValue(axisT.getMinValue());
            }
        } else {
            computeTickRange(maxValue[0], minValue[0], axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
        }
    }

    /**
     * Reserves room for the data table. It measures the table, formats the builder, builds the
     * primary category ticks, and adds the content height below the plot. For non-date axes on
     * groups that are not bar groups, tick marks on both category axes are cleared (mode 0) and
     * adjusted[0] is set, which stops layoutChart from taking category label space again.
     */
    private static void adjustPlotAreaForLabels(ChartCategoryLayout layout, boolean[] adjusted, IntRectangle[] plotArea) {
        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = layout.getSecondaryCategoryAxisData();
        AutoLocationOption chartSize = layout.getChart().getPlotAreaLayout();
        boolean isAutoCalculated = TypeUtils.castTo(chartSize, AutoLocationOption.class).isLocationAutocalculated();
        boolean isDateAxis = isDateAxis(layout.getPrimaryCategoryAxisData());
        LegendBuilder dataTable = layout.getSecondaryValueAxis();

        if (!layout.isPrimaryBar() && !layout.isSecondaryBar() && !isDateAxis) {
            categoryAxis.mode = 0;
            valueAxis.mode = 0;
            adjusted[0] = true;
        }

        IntSize chartMetrics = ChartRenderer.measureChartSize(layout).copy();
        dataTable.applyFormat(chartMetrics.copy());

        buildAxisTicks(categoryAxis.pool, plotArea[0].copy(), layout.getFirstPrimarySeries().getChartGroup().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), layout.getPrimaryCategoryAxisData());
        // The content height is measured on the area after the category ticks are rebuilt, and it
        // is stored on the builder.
        int axisLabelSize = ChartRenderer.computeContentHeight(plotArea[0].copy(), layout);
        dataTable.setNewValue(axisLabelSize);

        // The table's total height is its measured height plus the content height. For example, 40
        // + 18 takes 58 off the bottom.
        int dataTableHeight = chartMetrics.getHeight() + axisLabelSize;

        if (isAutoCalculated) {
            // Auto location: the area loses the table's measured width on the left and its total
            // height at the bottom. On a date axis the table is placed directly under the reduced
            // area and MARGIN more is taken.
            plotArea[0].setX(plotArea[0].getX() + chartMetrics.getWidth());
            plotArea[0].setWidth(plotArea[0].getWidth() - chartMetrics.getWidth());
            plotArea[0].setHeight(plotArea[0].getHeight() - dataTableHeight);

            if (isDateAxis) {
                dataTable.defaultFormat.setX(plotArea[0].getX());
                dataTable.defaultFormat.setY(plotArea[0].getBottom());
                dataTable.defaultFormat.setWidth(plotArea[0].getWidth());
                plotArea[0].setHeight(plotArea[0].getHeight() - MARGIN);
            }
        } else {
            // Manual location grows the plot rectangle by the same amounts instead: leftward by
            // the width and downward by the total height.
            layout.plotX -= chartMetrics.getWidth();
            layout.plotWidth += chartMetrics.getWidth();
            layout.plotHeight += dataTableHeight;
        }
    }

    /**
     * Places a manually located plot area. The stored fractions of the chart's width and height
     * give position and size relative to the chart's origin, and the result is pushed back inside
     * the chart. Moving it back from the right or bottom edge marks the layout ready.
     */
    static void layoutPlotArea(ChartCategoryLayout layout, IntRectangle[] plotArea) {
        int w = layout.getWidthRounded();
        int h = layout.getHeightRounded();
        AutoLocationOption origin = layout.getChart().getPlotAreaLayout();

        // For example, a 400-wide chart at x 0 with an x fraction of 0.1 puts the left edge at 40
        // before rounding.
        plotArea[0].setX(layout.getXRounded() + TypeUtils.roundTo(w * origin.getX(), 13));
        plotArea[0].setY(layout.getYRounded() + TypeUtils.roundTo(h * origin.getY(), 13));
        plotArea[0].setWidth(TypeUtils.roundTo(w * origin.getWidth(), 13));
        plotArea[0].setHeight(TypeUtils.roundTo(h * origin.getHeight(), 13));

        // Overhang above or to the left is cut off. A top at -10 with height 200 on a chart at y 0
        // becomes top 0 and height 190.
        if (plotArea[0].getY() < layout.getYRounded()) {
            plotArea[0].setHeight(plotArea[0].getHeight() + plotArea[0].getY());
            plotArea[0].setY(layout.getYRounded());
        }

        if (plotArea[0].getX() < layout.getXRounded()) {
            plotArea[0].setWidth(plotArea[0].getWidth() + plotArea[0].getX());
            plotArea[0].setX(layout.getXRounded());
        }

        // Overhang to the right or below is fixed by shifting, keeping the size; the last two
        // checks then trim any size that still exceeds the chart.
        if (plotArea[0].getWidth() + plotArea[0].getX() > layout.getXRounded() + w) {
            plotArea[0].setX(layout.getXRounded() + w - plotArea[0].getWidth());
            layout.setLayoutReady(true);
        }

        if (plotArea[0].getHeight() + plotArea[0].getY() > layout.getYRounded() + h) {
            plotArea[0].setY(layout.getYRounded() + h - plotArea[0].getHeight());
            layout.setLayoutReady(true);
        }

        if (plotArea[0].getRight() > layout.getXRounded() + layout.getWidthRounded()) {
            plotArea[0].setWidth(layout.getXRounded() + layout.getWidthRounded() - plotArea[0].getX());
        }

        if (plotArea[0].getBottom() > layout.getYRounded() + layout.getHeightRounded()) {
            plotArea[0].setHeight(layout.getYRounded() + layout.getHeightRounded() - plotArea[0].getY());
        }
    }

    /**
     * Measures an axis title within 80% of the chart's width and height, sets whether the axis is
     * flipped, and reserves the title's space through shiftLabelBounds. For axis types 1 and 3 the
     * flag is the inverse of the matching primary axis: the same kind when both groups share an
     * orientation, the other kind otherwise. For other types it is cleared when the reference axis
     * crosses at type 1 without reversal, or at another type with reversal.
     */
    private static void layoutAxisCross(ChartAxis targetAxis, ChartAxis referenceAxis, IntRectangle[] labelBounds) {
        ChartCategoryLayout layout = targetAxis.getChart();
        float availableWidth = 0.8f;
        boolean includesString = (targetAxis.getAxisType() == 1 || targetAxis.getAxisType() == 3);

        // The title is rotated before measuring, so the measured size matches the drawn one.
        rotateTextLabel(targetAxis, layout.isPrimaryBar());

        FloatSize maximumSize = new FloatSize();
        maximumSize = new FloatSize(layout.getWidthRounded() * availableWidth, layout.getHeightRounded() * availableWidth);
        IntSize rotatedSize = targetAxis.getTitle().measure(maximumSize.copy()).copy();

        if (includesString == false) {
            if (referenceAxis.getAxisModel().getCrossType() == 1 && referenceAxis.getAxisModel().isPlotOrderReversed() == false) {
                targetAxis.flipped = false;
            } else if (referenceAxis.getAxisModel().getCrossType() != 1 && referenceAxis.getAxisModel().isPlotOrderReversed() == true) {
                targetAxis.flipped = false;
            }
        } else {
            if (layout.isPrimaryBar() == layout.isSecondaryBar()) {
                if (targetAxis.getAxisType() == 1) {
                    targetAxis.flipped = !layout.getPrimaryCategoryAxisData().flipped;
                } else {
                    targetAxis.flipped = !layout.getPrimaryValueAxisData().flipped;
                }
            } else if (targetAxis.getAxisType() == 1) {
                targetAxis.flipped = !layout.getPrimaryValueAxisData().flipped;
            } else {
                targetAxis.flipped = !layout.getPrimaryCategoryAxisData().flipped;
            }
        }

        shiftLabelBounds(targetAxis, labelBounds, layout.isPrimaryBar(), rotatedSize.copy());
    }

    /**
     * Measures the chart title within 83% of the area's width and half its height, centres it
     * horizontally at PADDING below the chart top, and, unless the legend overlays, takes its
     * height plus MARGIN off the top of the area. For example, a 30-high title moves the top down
     * by 36.
     */
    static void layoutChartTitle(ChartCategoryLayout layout, IntRectangle[] plotArea) {
        if (layout.getChart().hasTitle()) {
            FloatSize maxTitleSize = new FloatSize(plotArea[0].getWidth() * 0.83f, plotArea[0].getHeight() * 0.5f);
            IntSize titleSize = layout.getPlotSurface().measure(maxTitleSize.copy()).copy();
            layout.getPlotSurface().layout.defaultFormat = new IntRectangle(
                    layout.getXRounded() + (layout.getWidthRounded() - titleSize.getWidth()) / 2,
                    layout.getYRounded() + PADDING,
                    titleSize.getWidth(),
                    titleSize.getHeight()
            );

            if (layout.getChart().getLegend().getOverlay() == false) {
                plotArea[0].setY(plotArea[0].getY() + (titleSize.getHeight() + MARGIN));
                plotArea[0].setHeight(plotArea[0].getHeight() - (titleSize.getHeight() + MARGIN));
            }
        }
    }

    /**
     * Reserves legend space when the chart has a legend. With no secondary series and a pie or
     * doughnut group, or a true getAxisType() on the primary value axis, one series drives the
     * title layout; otherwise the title-frame layout is used.
     */
    private static void layoutLegendItems(ChartCategoryLayout layout, ChartSeries primarySeries, IntRectangle[] containerBounds) {
        if (layout.getChart().hasLegend()) {
            boolean isPie = ChartTypes.isChartTypePie(primarySeries.getChartGroup().getType());
            boolean isDoughnut = ChartTypes.isChartTypeDoughnut(primarySeries.getChartGroup().getType());
            boolean secondaryEmpty = layout.getSecondarySeries().size() == 0;
            boolean useTitleFrameLegend = secondaryEmpty && (
                    isPie || isDoughnut || layout.getPrimaryValueAxis().getAxisType());
            if (useTitleFrameLegend) {
                ChartSeries series = primarySeries;
                // pick the series with the most points
                if (primarySeries.getChartGroup().getType() == 66 || primarySeries.getChartGroup().getType() == 67) {
                    // For types 66 and 67 the search starts at index 1 and compares against
                    // primarySeries. A series replaces the choice only with strictly more points,
                    // so ties keep the earlier one, and series without points are never chosen.
                    for (int i = 1; i < layout.getAllSeries().size(); i++) {
                        if (((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints() != null && series.getPoints() != null && ((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints().size() > series.getPoints().size()) {
                            series = (ChartSeries) layout.getAllSeries().get_Item(i);
                        }
                    }
                }

                ChartLayout4.layoutTitle(series, containerBounds, layout);
            } else {
                ChartLayout4.layoutTitleFrame(containerBounds, layout);
            }
        }
    }

    /**
     * The length one unit of the value axis' scale takes along the plot: the wall's width for a
     * bar chart, whose values run across, else its height, over the axis' range (maximum less
     * minimum, in log units on a logarithmic axis); none where the range is empty.
     */
    static float computeUnitSpacing(int width, int height, boolean isBar, ChartAxis valueAxis) {
        // For example, a 300-high wall over a 0..60 range gives 5 per unit. A max equal to the min
        // returns 0, and the negated comparison also returns 0 when the range is NaN.
        double range = valueAxis.getMaxScaled() - valueAxis.getMinScaled();
        if (!(range > 0)) {
            return 0F;
        }
        return (float) ((isBar ? width : height) / range);
    }

    /**
     * Full layout and placement for a chart that has at least one series with points; otherwise
     * nothing is done. The order matters: layoutChart sizes the plot, the frame and plot layout
     * are applied and the plot rectangle is read back, crossings and grid lines use it, series
     * points go into four lists by kind, and labels, titles, axis labels, trendline labels, data
     * table and legend follow.
     */
    static void layoutChart2(ChartCategoryLayout layout) {
        ResizableList allSeries = layout.getAllSeries();
        boolean hasPoints = layout.getAllSeries().size() != 0 && ChartCategoryLayout.getMaxPointCount(allSeries) != 0;

        if (hasPoints) {
            layoutChart(layout);
            TrendlineRenderer.renderTrendlines(layout);
            layout.drawFrame();
            layout.plotLayout.applyLayout();
            // From here on, the rectangle of the applied plot layout is used rather than the area
            // layoutChart computed.
            IntRectangle plotArea = layout.plotLayout.defaultFormat.copy();
            // Crossings must be set before series layout, because the series layouts read the
            // label widths and heights stored here as their baselines.
            setAxisCrossings(layout, plotArea.copy());
            layoutTickLabels(layout, plotArea.copy());

            ResizableList barPoints = new ResizableList();
            ResizableList markerPoints = new ResizableList();
            ResizableList linePoints = new ResizableList();
            ResizableList radarPoints = new ResizableList();
            // Points are split by kind into bar, marker, line and radar lists so each kind's
            // labels can be placed with its own routine below.
            collectSeriesPoints(layout, plotArea.copy(), barPoints, markerPoints, linePoints, radarPoints);

            // Each series has its line end caps adjusted at both ends and its point positions
            // reset against the plot.
            for (int i = 0; i < layout.getAllSeries().size(); i++) {
                ChartLayoutHelper.adjustLineEndCaps(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i), true);
                ChartLayoutHelper.adjustLineEndCaps(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i), false);
                ChartLayoutHelper.resetPointPositions(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i));
            }

            // Each series then gets its trendlines laid out.
            for (int i = 0; i < layout.getAllSeries().size(); i++){

                layoutSeries(layout, (ChartSeries) layout.getAllSeries().get_Item(i), plotArea.copy());
            }

            ChartSeriesLayout2.placeBarLabels(barPoints, layout);
            ChartSeriesLayout2.placeMarkerLabels(markerPoints, layout);
            ChartSeriesLayout.positionLabels(plotArea.copy(), linePoints, layout);
            RadarChartBuilder.placeLabels(radarPoints, layout);

            if (layout.getChart().hasTitle()) {
                layout.getPlotSurface().layoutPlotSurface(layout);
            }

            // Category labels for the primary group, and for the secondary group only when it has
            // a first series.
            layoutAxisLabels(layout, plotArea.copy(), false);

            if (layout.getFirstSecondarySeries() != null) {
                layoutAxisLabels(layout, plotArea.copy(), true);
            }

            // Value axis labels for both groups.
            layoutAxisTitles(layout, plotArea.copy(), false);
            layoutAxisTitles(layout, plotArea.copy(), true);

            for (int i = 0; i < layout.getAllSeries().size(); i++) {
                // Each series is passed as both arguments when its trendline labels are built.
                TrendlineRenderer.buildTrendlineLabels((ChartSeries) layout.getAllSeries().get_Item(i), (ChartSeries) layout.getAllSeries().get_Item(i));
            }

            // category axis
            if (layout.getPrimaryCategoryAxisData().getAxisModel() != null && layout.getPrimaryCategoryAxisData().getAxisModel().hasTitle()) {
                layout.getPrimaryCategoryAxisData().getTitle().layoutTitle(layout);
            }

            // value axis
            if (layout.getPrimaryValueAxisData().getAxisModel() != null && layout.getPrimaryValueAxisData().getAxisModel().hasTitle()) {
                layout.getPrimaryValueAxisData().getTitle().layoutTitle(layout);
            }

            // second category axis
            if (layout.getSecondaryCategoryAxisData().getAxisModel() != null && layout.getSecondaryCategoryAxisData().getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
                layout.getSecondaryCategoryAxisData().getTitle().layoutTitle(layout);
            }

            // second value axis
            if (layout.getSecondaryValueAxisData().getAxisModel() != null && layout.getSecondaryValueAxisData().getAxisModel().hasTitle() && layout.getSecondarySeries().size() > 0) {
                layout.getSecondaryValueAxisData().getTitle().layoutTitle(layout);
            }

            if (layout.getChart().hasDataTable()) {
                layoutDataTable(layout);
            }

            if (layout.getChart().hasLegend()) {
                layoutLegend(layout);
            }
        }
    }

    /**
     * Places the legend entries after drawing. It mirrors layoutLegendItems: a single pie-like
     * group (pie, type 66 or a true axis type) lays out labels from the series with the most
     * points among types 66 and 67; any other chart uses the category axis legend layout.
     */
    private static void layoutLegend(ChartCategoryLayout layout) {
        boolean isPieLike = ChartTypes.isChartTypePie(layout.getFirstPrimarySeries().getChartGroup().getType())
                || layout.getFirstPrimarySeries().getChartGroup().getType() == 66
                || layout.getPrimaryValueAxis().getAxisType();

        if (layout.getSecondarySeries().size() == 0 && isPieLike) {
            ChartSeries reference = layout.getFirstPrimarySeries();
            if (layout.getFirstPrimarySeries().getChartGroup().getType() == 66
                    || layout.getFirstPrimarySeries().getChartGroup().getType() == 67) {
                for (int i = 1; i < layout.getAllSeries().size(); i++) {
                    if (((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints() != null && reference.getPoints() != null &&
                            ((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints().size() > reference.getPoints().size()) {
                        reference = (ChartSeries) layout.getAllSeries().get_Item(i);
                    }
                }
            }

            ChartLayout4.layoutLabels(reference, layout, (LegendFormat) layout.getChart().getChartOptions(), (ChartSeries) layout.getAllSeries().get_Item(0));

        } else {
            ChartLayout4.layoutCategoryAxis(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), layout, (LegendFormat) layout.getChart().getChartOptions());
        }
    }

    /**
     * Aligns the data table with the final plot's left edge and width and then draws it. On
     * non-date axes the table's top is set to the plot bottom; date axes keep the vertical
     * position from adjustPlotAreaForLabels.
     */
    private static void layoutDataTable(ChartCategoryLayout layout) {
        LegendBuilder dataTable = layout.getSecondaryValueAxis();
        boolean isDateAxis = isDateAxis(layout.getPrimaryCategoryAxisData());

        if (isDateAxis) {
            dataTable.defaultFormat.setX(layout.plotLayout.defaultFormat.getX());
            dataTable.defaultFormat.setWidth(layout.plotLayout.defaultFormat.getWidth());
        } else {
            dataTable.defaultFormat.setX(layout.plotLayout.defaultFormat.getX());
            dataTable.defaultFormat.setY(layout.plotLayout.defaultFormat.getBottom());
            dataTable.defaultFormat.setWidth(layout.plotLayout.defaultFormat.getWidth());
        }

        ChartRenderer.drawChart(dataTable.defaultFormat.getX(), dataTable.defaultFormat.getY(), dataTable.defaultFormat.getWidth(), layout.isPrimaryBar(), layout);
    }

    /**
     * Draws the value axis labels of one group, when that axis' model exists and is visible. Bar
     * groups use drawAxisLabels2 with the stored crossing height, radar groups draw polar value
     * labels, and others use drawAxisLabels with the crossing width. The category axis' plot-order
     * reversal is passed along.
     */
    private static void layoutAxisTitles(ChartCategoryLayout layout, IntRectangle layoutPositionL, boolean isSecondaryAxis) {
        ChartAxis axis1, axis2;
        ResizableList seriesList;
        ChartSeries pointSeries;
        boolean isBar;

        if (!isSecondaryAxis) {
            axis1 = layout.getPrimaryCategoryAxisData();
            axis2 = layout.getPrimaryValueAxisData();
            seriesList = layout.getPrimarySeries();
            pointSeries = layout.getFirstPrimarySeries();
            isBar = layout.isPrimaryBar();
        } else {
            axis1 = layout.getSecondaryCategoryAxisData();
            axis2 = layout.getSecondaryValueAxisData();
            seriesList = layout.getSecondarySeries();
            pointSeries = layout.getFirstSecondarySeries();
            isBar = layout.isSecondaryBar();
        }

        if (axis2.getAxisModel() != null && axis2.getAxisModel().isVisible()) {
            if (isBar) {
                AxisRenderer.drawAxisLabels2(axis1.getAxisModel().isPlotOrderReversed(), axis2.getLabelHeight(), layoutPositionL.copy(), pointSeries, axis2, layout);
            } else {
                if (ChartTypes.isChartTypeRadar(pointSeries.getChartGroup().getType())) {
                    AxisRenderer.drawPolarValueLabels(axis2, seriesList, layoutPositionL.copy());
                } else {
                    AxisRenderer.drawAxisLabels(axis1.getAxisModel().isPlotOrderReversed(), axis2.getLabelWidth(), layoutPositionL.copy(), pointSeries, axis2, layout);
                }
            }
        }

    }

    /**
     * Draws the category axis labels of one group. Radar groups always get polar labels, whatever
     * the axis' visibility; otherwise a visible axis is drawn by the bar, scatter/bubble or
     * default routine, using the crossing offsets stored by setAxisCrossings.
     */
    private static void layoutAxisLabels(ChartCategoryLayout layout, IntRectangle plotArea, boolean isSecondaryAxis) {
        ChartAxis categoryAxis, valueAxis;
        ResizableList seriesList;
        boolean barChart;
        ChartSeries primarySeries;

        if (!isSecondaryAxis) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
            seriesList = layout.getPrimarySeries();
            primarySeries = layout.getFirstPrimarySeries();
            barChart = layout.isPrimaryBar();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
            seriesList = layout.getSecondarySeries();
            primarySeries = layout.getFirstSecondarySeries();
            barChart = layout.isSecondaryBar();
        }


        int pointCount = ChartCategoryLayout.getMaxPointCount(seriesList);
        if (ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType())) {
            AxisRenderer.drawPolarLabels(categoryAxis, seriesList, plotArea.copy());

        } else {
            if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().isVisible() &&
                    ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType()) == false) {
                if (barChart) {
                    AxisRenderer.drawCategoryAxis(valueAxis.getAxisModel().isPlotOrderReversed(), categoryAxis.getLabelWidth(), plotArea.copy(), pointCount, categoryAxis, layout);
                } else {
                    if (ChartTypes.isChartTypeScatter(primarySeries.getChartGroup().getType()) ||
                            ChartTypes.isChartTypeBubble(primarySeries.getChartGroup().getType())) {
                        AxisRenderer.drawCategoryLabels(valueAxis.getAxisModel().isPlotOrderReversed(), categoryAxis.getLabelHeight(), plotArea.copy(), primarySeries, categoryAxis, layout);
                    } else {
                        AxisRenderer.drawAxis(valueAxis.getAxisModel().isPlotOrderReversed(), categoryAxis.getLabelHeight(), plotArea.copy(), pointCount, barChart, categoryAxis, layout);
                    }
                }
            }
        }
    }

    /**
     * Lays out a series' trendlines against the crossing of its own group's axes. Series types 32,
     * 34 and 35 use the curve variant with the label width; other types use the label height.
     * Series without data points are skipped.
     */
    private static void layoutTrendlines(ChartCategoryLayout context, ChartSeries series, IntRectangle bounds) {
        ChartAxis primaryData = context.getPrimaryCategoryAxisData();
        ChartAxis secondaryData = context.getSecondaryCategoryAxisData();

        float labelWidth;
        double crossAt;
        float labelHeight;

        if (!series.getSeriesModel().getPlotOnSecondAxis()) {
            labelWidth = primaryData.getLabelWidth();
            crossAt = context.getPrimaryValueAxisData().getCrossAt();
            labelHeight = primaryData.getLabelHeight();
        } else {
            labelWidth = secondaryData.getLabelWidth();
            crossAt = context.getSecondaryValueAxisData().getCrossAt();
            labelHeight = secondaryData.getLabelHeight();
        }

        if (series.getDataPoints().size() > 0) {
            if ((series.getSeriesModel().getType() != 34) && (series.getSeriesModel().getType() != 35) && (series.getSeriesModel().getType() != 32)) {
                TrendlineRenderer.renderSeriesTrendlines(series, bounds.copy(), labelHeight, crossAt, context);
            } else {
                TrendlineRenderer.renderSeriesCurveTrendlines(series, bounds.copy(), labelWidth, crossAt, context);
            }
        }
    }

    /**
     * Lays out every series' points and routes each into one of four output lists for later label
     * placement. Crossing values come from the series' own group, except in a compact layout,
     * where all series use the secondary crossings if the secondary value axis is visible and the
     * primary ones otherwise.
     */
    private static void layoutChartSeries(ChartCategoryLayout context, IntRectangle bounds, ResizableList<BarSlot> pointLayouts, ResizableList<PointLayout> overlappedLayouts, ResizableList<DateProperties> seriesLayouts, ResizableList<CitationProperties> radarLayouts) {
        ChartAxis primaryData = context.getPrimaryCategoryAxisData();
        ChartAxis secondaryData = context.getSecondaryCategoryAxisData();
        int renderRadarX = 0;
        float labelWidth = 0.0F;
        float labelHeight = 0.0F;
        double crossAt = 0.0;
        int pieLaidOut = 0;
        boolean minLeft = false;
        boolean minBottom = false;

        for (int index = 0; index < context.getAllSeries().size(); index++) {
            ChartSeries series = (ChartSeries) context.getAllSeries().get_Item(index);
            int maxPointCount;

            if (!series.getSeriesModel().getPlotOnSecondAxis()) {
                maxPointCount = ChartCategoryLayout.getMaxPointCount(context.getPrimarySeries());
                labelWidth = primaryData.getLabelWidth();
                crossAt = context.getPrimaryValueAxisData().getCrossAt();
                labelHeight = primaryData.getLabelHeight();
            } else {
                maxPointCount = ChartCategoryLayout.getMaxPointCount(context.getSecondarySeries());
                labelWidth = secondaryData.getLabelWidth();
                crossAt = context.getSecondaryValueAxisData().getCrossAt();
                labelHeight = secondaryData.getLabelHeight();
            }

            // anyValueAxisVisible holds whenever the secondary check that follows holds, so the
            // choice depends only on the secondary value axis' visibility.
            if (context.isCompact()) {
                boolean anyValueAxisVisible = ((context.getPrimaryValueAxisData().getAxisModel() != null) && context.getPrimaryValueAxisData().getAxisModel().isVisible()) || ((context.getSecondaryValueAxisData().getAxisModel() != null) && context.getSecondaryValueAxisData().getAxisModel().isVisible());
                if (anyValueAxisVisible && (context.getSecondaryValueAxisData().getAxisModel() != null) && context.getSecondaryValueAxisData().getAxisModel().isVisible()) {
                    labelWidth = secondaryData.getLabelWidth();
                    crossAt = context.getSecondaryValueAxisData().getCrossAt();
                    labelHeight = secondaryData.getLabelHeight();
                } else {
                    labelWidth = primaryData.getLabelWidth();
                    crossAt = context.getPrimaryValueAxisData().getCrossAt();
                    labelHeight = primaryData.getLabelHeight();
                }
            }
            // Series kinds are matched by exact type codes in a fixed order, and the first
            // matching branch wins.
            if (series.matchesTypes(new int[] { 0 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutClusteredBars(series, bounds.copy(), labelHeight, crossAt, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 1 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutStackedColumns(series, bounds.copy(), maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 2 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutStackedLineMarkers(series, bounds.copy(), maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 19, 22, 58 })) {
                boolean[] minLeftRef;
                boolean[] minBottomRef;
                minLeftRef = new boolean[] { minLeft };
                minBottomRef = new boolean[] { minBottom };
                // minLeft and minBottom carry over from series to series, so each flagged-bar
                // series sees the flags left by the ones before it.
                ResizableList columnLayouts = ChartSeriesLayout2.layoutFlaggedBars(series, bounds.copy(), labelHeight, crossAt, maxPointCount, minLeftRef, minBottomRef, context);
                minLeft = minLeftRef[0];
                minBottom = minBottomRef[0];
                overlappedLayouts.addCollection(columnLayouts);
            } else if (series.matchesTypes(new int[] { 20, 23 })) {
                overlappedLayouts.addCollection(ChartSeriesLayout2.layoutAreaPoints(series, bounds.copy(), labelHeight, maxPointCount, context));
            } else if ((series.matchesTypes(new int[] { 21, 24 }))) {
                overlappedLayouts.addCollection(ChartSeriesLayout2.layoutPercentColumns(series, bounds.copy(), labelHeight, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 34 })) {
                seriesLayouts.addCollection(ChartSeriesLayout.layoutBars(series, bounds.copy(), labelWidth, crossAt, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 35 })) {
                seriesLayouts.addCollection(ChartSeriesLayout.layoutLinePoints(series, bounds.copy(), maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 32 })) {
                seriesLayouts.addCollection(ChartSeriesLayout.layoutPercentPoints(series, bounds.copy(), maxPointCount, context));
            } else if (ChartTypes.isChartTypeScatter(series.getSeriesModel().getType())) {
                overlappedLayouts.addCollection(ScatterLayout.layoutScatterPoints(series, bounds.copy(), labelHeight, crossAt, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 47 })) {
                overlappedLayouts.addCollection(SeriesLineBuilder.createAxisPoints(series, bounds.copy(), labelHeight, crossAt, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 48 })) {
                overlappedLayouts.addCollection(SeriesLineBuilder.createSeriesPoints(series, bounds.copy(), labelHeight, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 49 })) {
                overlappedLayouts.addCollection(SeriesLineBuilder.createPercentPoints(series, bounds.copy(), labelHeight, maxPointCount, context));
            } else if (!ChartTypes.isChartTypePie(series.getSeriesModel().getType()) && !ChartTypes.isChartTypeDoughnut(series.getSeriesModel().getType()) || (pieLaidOut != 0)) {
                if (ChartTypes.isChartTypeRadar(series.getSeriesModel().getType())) {
                    radarLayouts.addCollection(RadarChartBuilder.buildRadarPoints(series, bounds.copy(), maxPointCount, context));
                } else if (series.matchesTypes(new int[] { 68, 69 })) {
                    overlappedLayouts.addCollection(ChartLayout.layoutPoints(series, bounds.copy(), labelHeight, crossAt, maxPointCount, context));
                }
            } else {
                // only the first pie or doughnut series is laid out
                PieDoughnutLayout.layoutElements(bounds.copy(), series, context);
                pieLaidOut = 1;
            }
        }

    }

    /**
     * Draws grid lines for both axes of each group. Radar groups draw from the value axis instead,
     * passing the group's largest point count.
     */
    private static void layoutTickLabels(ChartCategoryLayout context, IntRectangle bounds) {
        int xStep = ChartCategoryLayout.getMaxPointCount(context.getPrimarySeries());
        int yStep = ChartCategoryLayout.getMaxPointCount(context.getSecondarySeries());

        if (ChartTypes.isChartTypeRadar(context.getFirstPrimarySeries().getSeriesModel().getType())) {
            AxisRenderer.drawRadarGridLines(context.getPrimaryValueAxisData(), bounds.copy(), xStep, context);
        } else {
            AxisRenderer.drawGridLines(bounds.copy(), context.isPrimaryBar(), context.getFirstPrimarySeries(), context.getPrimaryCategoryAxisData(), context);
            AxisRenderer.drawGridLines(bounds.copy(), context.isPrimaryBar(), context.getFirstPrimarySeries(), context.getPrimaryValueAxisData(), context);
        }
        if (context.getFirstSecondarySeries() != null) {
            if (ChartTypes.isChartTypeRadar(context.getFirstSecondarySeries().getSeriesModel().getType())) {
                AxisRenderer.drawRadarGridLines(context.getSecondaryValueAxisData(), bounds.copy(), yStep, context);
            } else {
                AxisRenderer.drawGridLines(bounds.copy(), context.isSecondaryBar(), context.getFirstSecondarySeries(), context.getSecondaryCategoryAxisData(), context);
                AxisRenderer.drawGridLines(bounds.copy(), context.isSecondaryBar(), context.getFirstSecondarySeries(), context.getSecondaryValueAxisData(), context);
            }
        }
    }

    /**
     * Computes where each axis crosses the plot and stores the pixel positions on the axes.
     * Category axes get x and y positions along their group's value axis, and value axes along
     * their category axis. For bubble or type 53 primary groups, and bubble or scatter secondary
     * groups, the value axis' x position comes from the category axis treated as a value axis with
     * the bar flag inverted.
     */
    private static void setAxisCrossings(ChartCategoryLayout context, IntRectangle bounds) {
        context.getPrimaryCategoryAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), context.isPrimaryBar(), context.getPrimaryValueAxisData()));
        context.getSecondaryCategoryAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), context.isSecondaryBar(), context.getSecondaryValueAxisData()));

        context.getPrimaryCategoryAxisData().setLabelHeight(getValueCoordinate(bounds.getY(), bounds.getHeight(), context.isPrimaryBar(), context.getPrimaryValueAxisData()));
        context.getSecondaryCategoryAxisData().setLabelHeight(getValueCoordinate(bounds.getY(), bounds.getHeight(), context.isSecondaryBar(), context.getSecondaryValueAxisData()));

        context.getPrimaryValueAxisData().setLabelHeight(getCategoryCoordinate(bounds.getY(), bounds.getHeight(), context.isPrimaryBar(), context.getPrimarySeries(), context.getPrimaryCategoryAxisData()));
        context.getSecondaryValueAxisData().setLabelHeight(getCategoryCoordinate(bounds.getY(), bounds.getHeight(), context.isSecondaryBar(), context.getSecondarySeries(), context.getSecondaryCategoryAxisData()));

        if (ChartTypes.isChartTypeBubble(context.getFirstPrimarySeries().getSeriesModel().getType())
                || context.getFirstPrimarySeries().getSeriesModel().getType() == 53) {
            context.getPrimaryValueAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), !context.isPrimaryBar(), context.getPrimaryCategoryAxisData()));
        } else {
            context.getPrimaryValueAxisData().setLabelWidth(getCategoryCoordinate(bounds.getX(), bounds.getWidth(), context.isPrimaryBar(), context.getPrimarySeries(), context.getPrimaryCategoryAxisData()));
        }
        if (context.getFirstSecondarySeries() != null) {
            if (ChartTypes.isChartTypeBubble(context.getFirstSecondarySeries().getSeriesModel().getType()) || ChartTypes.isChartTypeScatter(context.getFirstSecondarySeries().getSeriesModel().getType())) {
                context.getSecondaryValueAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), !context.isSecondaryBar(), context.getSecondaryCategoryAxisData()));
            } else {
                context.getSecondaryValueAxisData().setLabelWidth(getCategoryCoordinate(bounds.getX(), bounds.getWidth(), context.isSecondaryBar(), context.getSecondarySeries(), context.getSecondaryCategoryAxisData()));
            }
        }
    }

    /**
     * Sets a title to 90 degrees when it sits on a vertical side and already has a non-zero angle.
     * The side comes from isPrimary (the group's bar flag), inverted for value axes (types 2 and
     * 3), so a non-bar value axis or a bar category axis counts as vertical.
     */
    private static void rotateTextLabel(ChartAxis axis, boolean isPrimary) {
        // axis types 2 and 3 swap the orientation
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary && FloatExtensions.isNonZero(axis.getTitle().getRotationAngle2())) {
            axis.getTitle().setRotationAngle(90.0F);
        }
    }

    /**
     * The same side rule for tick labels: a rotated listener on a vertical side is set to 90
     * degrees.
     */
    private static void rotateAxisLabel(ChartAxis axis, boolean isPrimary) {
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary && (axis.getListener().isRotated())) {
            axis.getListener().setRotationAngle(90);
        }
    }

    /**
     * Reserves a title's space on its side and records its position. On the vertical sides a
     * vertical axis puts the title at the area's left edge and moves the area right by the title
     * width plus MARGIN, while the other axes put it at the right edge. On the horizontal sides a
     * vertical axis takes the bottom and the others the top. For example, a 20-wide title with an
     * area at x 8 and width 384 gives title x 8, area x 34, width 358.
     */
    private static void shiftLabelBounds(ChartAxis axis, IntRectangle[] labelBounds, boolean isPrimary, IntSize labelSize) {
        IntSize size = new IntSize(labelSize.getWidth(), labelSize.getHeight());
        PlotLayout titleLayout = axis.getTitle().layout;
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary) {
            if (axis.isVertical()) {
                titleLayout.bounds.setX(labelBounds[0].getX());
                labelBounds[0].setX(labelBounds[0].getX() + (size.getWidth() + MARGIN));
                labelBounds[0].setWidth(labelBounds[0].getWidth() - (size.getWidth() + MARGIN));
            } else {
                titleLayout.bounds.setX(labelBounds[0].getRight() - size.getWidth());
                labelBounds[0].setWidth(labelBounds[0].getWidth() - (size.getWidth() + MARGIN));
            }
        } else {
            if (axis.isVertical()) {
                titleLayout.bounds.setY(labelBounds[0].getBottom() - size.getHeight());
                labelBounds[0].setHeight(labelBounds[0].getHeight() - (size.getHeight() + MARGIN));
            } else {
                titleLayout.bounds.setY(labelBounds[0].getY());
                labelBounds[0].setY(labelBounds[0].getY() + (size.getHeight() + MARGIN));
                labelBounds[0].setHeight(labelBounds[0].getHeight() - (size.getHeight() + MARGIN));
            }
        }
        titleLayout.bounds.setSize(size.copy());
    }

    /**
     * For a manual plot location, places an already-sized title just outside the plot rectangle on
     * its side. Where the gap to the chart edge is less than the title plus PADDING and the
     * model's label bounds have a non-zero coordinate, the title is pinned PADDING from that chart
     * edge instead. Finally the title is kept inside the chart.
     */
    private static void clampLabelToPlot(ChartAxis axis, IntRectangle labelBounds, boolean isPrimary) {
        PlotLayout titleLayout = axis.getTitle().layout;
        IntSize size = new IntSize(titleLayout.bounds.getSize().getWidth(), titleLayout.bounds.getSize().getHeight());
        ChartCategoryLayout chart = axis.getChart();

        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary) {
            if (axis.isVertical()) {
                if ((labelBounds.getX() < (size.getWidth() + PADDING)) && (FloatExtensions.isNonZero(axis.getAxisModel().getLabelBounds().getX()))) {
                    titleLayout.bounds.setX(labelBounds.getX() - (size.getWidth()));
                } else {
                    titleLayout.bounds.setX(labelBounds.getX() - (size.getWidth()));
                }
            } else {
                if ((chart.getXRounded() + chart.getWidthRounded() - labelBounds.getRight()) < (size.getWidth() + PADDING) && (FloatExtensions.isNonZero(axis.getAxisModel().getLabelBounds().getY()))) {
                    titleLayout.bounds.setX(chart.getXRounded() + chart.getWidthRounded() - size.getWidth() - PADDING);
                } else {
                    titleLayout.bounds.setX(labelBounds.getRight());
                }
            }
        } else {
            if (axis.isVertical()) {
                if ((chart.getYRounded() + chart.getHeightRounded() - labelBounds.getBottom()) < (size.getHeight() + PADDING) && (FloatExtensions.isNonZero(axis.getAxisModel().getLabelBounds().getY()))) {
                    titleLayout.bounds.setY(chart.getYRounded() + chart.getHeightRounded() - size.getHeight() - PADDING);
                } else {
                    titleLayout.bounds.setY(labelBounds.getBottom());
                }
            } else {
                if ((labelBounds.getY() < (size.getHeight() + PADDING)) && (FloatExtensions.isNonZero(axis.getAxisModel().getLabelBounds().getY()))) {
                    titleLayout.bounds.setY(size.getHeight() + PADDING);
                } else {
                    titleLayout.bounds.setY(labelBounds.getY() - (size.getHeight()));
                }
            }
        }

        // keep the title inside the chart
        if (titleLayout.bounds.getX() < 0) {
            titleLayout.bounds.setX(0);
        } else if (titleLayout.bounds.getRight() > (chart.getXRounded() + chart.getWidthRounded())) {
            titleLayout.bounds.setX(chart.getWidthRounded() - titleLayout.bounds.getWidth());
        }

        if (titleLayout.bounds.getY() < 0) {
            titleLayout.bounds.setY(0);
        } else if (titleLayout.bounds.getBottom() > (chart.getYRounded() + chart.getHeightRounded())) {
            titleLayout.bounds.setY(chart.getHeightRounded() - titleLayout.bounds.getHeight());
        }
    }

    /**
     * Centres an axis title along the plot: vertical-side titles on the plot's y span, the others
     * on its x span. For example, plotY 50, plotHeight 200 and a 60-high title give y 120.
     */
    private static void centerLabel(ChartAxis axis, boolean isPrimary) {
        ChartCategoryLayout chart = axis.getChart();
        PlotLayout titleLayout = axis.getTitle().layout;
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary) {
            titleLayout.bounds.setY(chart.plotY + (chart.plotHeight - titleLayout.bounds.getHeight()) / 2);
        } else {
            titleLayout.bounds.setX(chart.plotX + (chart.plotWidth - titleLayout.bounds.getWidth()) / 2);
        }
    }

    /**
     * Converts a value axis' crossing into a pixel position along a span with the given start and
     * extent. The crossing is clamped to the axis' scaled min and max, with cross type 1 forcing
     * the max, and is stored back on the axis, converted from log scale when logarithmic.
     * Unreversed axes measure from the max: for pos 10, extent 200, range 0..100 and crossing 25
     * the result is 10 + 75/100*200 = 160. A missing model returns 0.
     */
    static float getValueCoordinate(int pos, int extent, boolean flipped, ChartAxis axisData) {
        if (axisData.getAxisModel() == null) {
            return 0.0F;
        }

        float axisPos = 0.0F;
        boolean reversedAxis;
        // flipped inverts the model's plot-order reversal, so the same axis can be mapped along
        // either dimension.
        if (flipped) {
            reversedAxis = !axisData.getAxisModel().isPlotOrderReversed();
        } else {
            reversedAxis = axisData.getAxisModel().isPlotOrderReversed();
        }
        double crossAt = axisData.getCrossScaled();
        double maxPos = axisData.getMaxScaled();
        double minPos = axisData.getMinScaled();
        // cross type 1 places the crossing at the maximum
        if ((axisData.getAxisModel().getCrossType() == 1)) {
            crossAt = maxPos;
        }
        if (crossAt > maxPos) {
            crossAt = maxPos;
        }
        if (crossAt < minPos) {
            crossAt = minPos;
        }

        axisData.setCrossAt(axisData.getAxisModel().isLogarithmic() ? (float)axisData.toLogValue(crossAt) : (float)crossAt);

        if (!reversedAxis) {
            axisPos = (float)(pos + (maxPos - crossAt) / (maxPos - minPos) * extent);
        } else {
            axisPos = (float)(pos + (crossAt - minPos) / (maxPos - minPos) * extent);
        }

        return axisPos;
    }

    /**
     * Converts a category axis' crossing into a pixel position, in three modes. Plain categories
     * use positions 1..count, plus one between categories or with a data table. Series placed by x
     * value use the scaled value range. Date axes (category type 2) use AxisRenderer unit
     * differences from the minimum date. Here, unlike getValueCoordinate, an unreversed axis
     * measures from the minimum. Missing models and empty series return 0.
     */
    static float getCategoryCoordinate(int pos, int extent, boolean flipped, ResizableList<ChartSeries> series, ChartAxis categoryAxis) {
        if (categoryAxis.getAxisModel() == null) {
            return 0.0F;
        }

        if (series.size() == 0) {
            return 0.0F;
        }

        float axisPos = 0.0F;
        boolean reversedAxis;
        if (flipped) {
            reversedAxis = !categoryAxis.getAxisModel().isPlotOrderReversed();
        } else {
            reversedAxis = categoryAxis.getAxisModel().isPlotOrderReversed();
        }
        // category axis type 2 is a date axis
        if (categoryAxis.getAxisModel().getCategoryAxisType() != 2) {
            int maxPos = ChartCategoryLayout.getMaxPointCount(series);
            if (categoryAxis.isAxisBetweenCategories() || categoryAxis.getChart().getChart().hasDataTable()) {
                maxPos++;
            }
            int minPos = 1;
            // At least two positions are kept so the span is never zero. A single category without
            // the extra slot gives maxPos 2.
            if (maxPos <= minPos) {
                maxPos = 2;
            }

            // For example, 4 categories between categories give maxPos 5; a crossing at 1 on an
            // unreversed axis lands at pos, and one at 5 at pos plus extent.
            double crossAt = categoryAxis.getCrossAt();
            if ((categoryAxis.getAxisModel().getCrossType() == 1)) {
                crossAt = maxPos;
            }
            if (crossAt > maxPos) {
                crossAt = maxPos;
            } else if (crossAt < minPos) {
                crossAt = minPos;
            }

            // When the first series is placed by x value, the axis is treated as numeric and the
            // category positions above are replaced by its scaled range.
            if (ChartTypes.isSeriesUsesXValueCoordinate(series.get_Item(0).getSeriesModel().getType())) {
                crossAt = categoryAxis.getCrossScaled();
                double maxValue = categoryAxis.getMaxScaled();
                double minValue = categoryAxis.getMinScaled();
                if ((categoryAxis.getAxisModel().getCrossType() == 1)) {
                    crossAt = maxValue;
                }
                if (crossAt > maxValue) {
                    crossAt = maxValue;
                }
                if (crossAt < minValue) {
                    crossAt = minValue;
                }

                categoryAxis.setCrossAt(categoryAxis.getAxisModel().isLogarithmic() ? (float)categoryAxis.toLogValue(crossAt) : (float)crossAt);
                if (reversedAxis) {
                    axisPos = (float)(pos + (maxValue - crossAt) / (maxValue - minValue) * extent);
                } else {
                    axisPos = (float)(pos + (crossAt - minValue) / (maxValue - minValue) * extent);
                }
            } else {
                categoryAxis.setCrossAt((float)crossAt);

                if (reversedAxis) {
                    axisPos = (float)(pos + (maxPos - crossAt) / (maxPos - minPos) * extent);
                } else {
                    axisPos = (float)(pos + (crossAt - minPos) / (maxPos - minPos) * extent);
                }
            }
        } else {
            // Date mode works in the axis' base unit. Min and max are rounded before their unit
            // difference is taken.
            int xUnit = categoryAxis.getAxisModel().getBaseUnitScale();
            int maxData = TypeUtils.roundToDigits(categoryAxis.getMaxValue(), 14);
            int minData = TypeUtils.roundToDigits(categoryAxis.getMinValue(), 14);
            int maxValue = 0;
            if (categoryAxis.isAxisBetweenCategories() || categoryAxis.getChart().getChart().hasDataTable()) {
                maxData = AxisRenderer.addUnits(xUnit, xUnit, 1, maxData, false);
                maxValue = AxisRenderer.diffUnits(xUnit, maxData, minData, false);
            } else {
                maxValue = AxisRenderer.diffUnits(xUnit, maxData, minData, false);
                // A zero span becomes 1 so the division below is defined.
                if (maxValue == 0) {
                    maxValue = 1;
                }
            }

            // The stored crossing is rounded and aligned to the base unit before it is clamped to
            // the date range.
            int crossAt = AxisRenderer.alignToUnit(xUnit, TypeUtils.roundToDigits(categoryAxis.getCrossAt(), 13), false);
            if ((categoryAxis.getAxisModel().getCrossType() == 1)) {
                crossAt = maxData;
            }

            if (crossAt > maxData) {
                crossAt = maxData;
            } else if (crossAt < minData) {
                crossAt = minData;
            }

            categoryAxis.setCrossAt(crossAt);
            if (reversedAxis) {
                axisPos = pos + extent - (float)AxisRenderer.diffUnits(xUnit, crossAt, minData, false) / maxValue * extent;
            } else {
                axisPos = pos + (float)AxisRenderer.diffUnits(xUnit, crossAt, minData, false) / maxValue * extent;
            }
        }

        return axisPos;
    }

    /**
     * Sets axisData.labelPosition from the tick label position of axisData and the state of
     * crossAxis. It needs a non-empty series list and an axis model on axisData, and does nothing
     * when crossAxis has no model. Position 0 gives side 2, position 1 gives side 1 and position 3
     * gives side 0. A reversed cross axis swaps sides 1 and 2.
     */
    private static void setTickLabelPosition(ChartAxis axisData, ResizableList<ChartSeries> series, ChartAxis crossAxis) {
        if (crossAxis.getAxisModel() == null) {
            return;
        }

        boolean crossAtChanged = false;
        // The series list must be non-empty; the first series' type decides the scatter and bubble
        // cases.
        int seriesType = series.get_Item(0).getSeriesModel().getType();
        switch (axisData.getAxisModel().getTickLabelPosition()) {
            case 0: {
                axisData.labelPosition = 2;
                if (crossAxis.getAxisModel().isPlotOrderReversed()) {
                    axisData.labelPosition = 1;
                }
            }
            break;
            case 1: {
                axisData.labelPosition = 1;
                if (crossAxis.getAxisModel().isPlotOrderReversed()) {
                    axisData.labelPosition = 2;
                }
            }
            break;
            case 2: {
                // Position 2 starts at side 3 and changes only when the crossing sits at an end of
                // the cross axis.
                axisData.labelPosition = 3;

                if (crossAxis.getAxisModel().getCrossType() == 1) {
                    if (!crossAxis.getAxisModel().isPlotOrderReversed()) {
                        axisData.labelPosition = 2;
                    } else {
                        axisData.labelPosition = 1;
                    }
                } else if (crossAxis.getAxisModel().getCrossType() == 0) {
                    // Automatic crossing (type 0): value axes cross at 0, category axes of scatter
                    // and bubble groups cross at 0, and other category axes at their minimum. Each
                    // of these marks crossAtChanged.
                    if ((crossAxis.getAxisType() == 2) || (crossAxis.getAxisType() == 3)) {
                        crossAxis.setCrossAt(0.0F);
                        crossAtChanged = true;
                    } else if ((crossAxis.getAxisType() == 0) || (crossAxis.getAxisType() == 1)) {
                        if (ChartTypes.isChartTypeScatter(seriesType) || ChartTypes.isChartTypeBubble(seriesType)) {
                            crossAxis.setCrossAt(0.0F);
                            crossAtChanged = true;
                        } else {
                            crossAxis.setCrossAt((float)crossAxis.getMinValue());
                            crossAtChanged = true;
                        }
                    }
                }

                // With a fixed crossing value (type 2), or one just set, a crossing at the first
                // category, or at or below the value minimum, moves the labels to side 1, or to
                // side 2 when the cross axis is reversed.
                if (crossAxis.getAxisModel().getCrossType() == 2 || crossAtChanged) {
                    if (crossAxis.getAxisModel().getCategoryAxisType() != 2 && ((crossAxis.getAxisType() == 0) || (crossAxis.getAxisType() == 1)) && !ChartTypes.isChartTypeBubble(series.get_Item(0).getSeriesModel().getType()) && !ChartTypes.isChartTypeScatter(series.get_Item(0).getSeriesModel().getType())) {
                        int maxPos = ChartCategoryLayout.getMaxPointCount(series);
                        if (crossAxis.isAxisBetweenCategories() || crossAxis.getChart().getChart().hasDataTable()) {
                            maxPos++;
                        }
                        int minPos = 1;
                        if (maxPos <= minPos) {
                            maxPos = 2;
                        }

                        double crossAt = crossAxis.getCrossAt();
                        if ((crossAxis.getAxisModel().getCrossType() == 1)) {
                            crossAt = maxPos;
                        }
                        if (crossAt > maxPos) {
                            crossAt = maxPos;
                        } else if (crossAt < minPos) {
                            crossAt = minPos;
                        }

                        if (!crossAxis.getAxisModel().isPlotOrderReversed()) {
                            if (crossAt == minPos) {
                                axisData.labelPosition = 1;
                            }
                        } else {
                            if (crossAt == minPos) {
                                axisData.labelPosition = 2;
                            }
                        }
                    } else {
                        double minValue = crossAxis.getMinValue();

                        if (crossAxis.getCrossAt() <= minValue) {
                            if (!crossAxis.getAxisModel().isPlotOrderReversed()) {
                                axisData.labelPosition = 1;
                            } else {
                                axisData.labelPosition = 2;
                            }
                        }
                    }
                }
            }
            break;
            case 3: {
                axisData.labelPosition = 0;
            }
            break;
            default:
                break;
        }
    }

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
    private static void adjustForLabelSizes(IntSize firstLabelSize, IntSize secondLabelSize, IntRectangle[] bounds, boolean vertical, ChartAxis basicAxis, LegendBuilder valueAxis) {
        // A missing plot-area option counts as a manual location here.
        ChartCategoryLayout container = basicAxis.getChart();
        AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            // labelMode picks the side. In vertical groups mode 1 takes from the bottom, mode 2
            // from the top, and mode 3 only trims 5 when the location is automatic and a data
            // table is shown; in the others mode 1 takes from the left and mode 2 from the right.
            switch (basicAxis.labelMode) {
                case 1:
                    // The condition reduces to a manual location with an inner plot layout. Only
                    // then does the layout's plot rectangle grow; otherwise bounds[0] shrinks by
                    // the same amounts.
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
                            // With a data table, only the part of the two label widths beyond the
                            // table format's width is shifted. For example, labels 30 and 20 wide
                            // with a 40-wide format shift by 10.
                            IntSize lg = valueAxis.getFormat().copy();

                            // only the part that does not fit next to the value axis is shifted
                            if (firstLabelSize.getWidth() + secondLabelSize.getWidth() > lg.getWidth()) {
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
        // The margins between bounds[0] and the layout's plot rectangle are taken first, so the
        // area keeps its inset when the plot is pulled back inside the chart.
        int leftMargin = bounds[0].getX() - container.plotX;
        int rightMargin = container.plotX + container.plotWidth - bounds[0].getRight();
        int topMargin = bounds[0].getY() - container.plotY;
        int bottomMargin = container.plotY + container.plotHeight - bounds[0].getBottom();
        // A plot starting left of the chart moves to the chart's left edge, and the area follows,
        // keeping its left margin.
        if (container.plotX < container.getXRounded()) {
            container.plotX = container.getXRounded();
            bounds[0].setX(container.getXRounded() + leftMargin);
        }

        if (container.plotWidth > container.getWidthRounded()) {
            container.plotWidth = container.getWidthRounded();
        }

        // The area's right edge may not pass the chart's right edge less the right margin; for
        // example, a chart edge at 400 with a margin of 30 caps the right edge at 370.
        int maxRight = container.getXRounded() + container.getWidthRounded() - rightMargin;
        if (bounds[0].getRight() > maxRight) {
            bounds[0].setWidth(maxRight - bounds[0].getX());
        }

        // A plot starting above the chart moves to the chart's top edge; the area keeps its top
        // margin and its bottom edge.
        if (container.plotY < container.getYRounded()) {
            container.plotY = container.getYRounded();
            int bottom = bounds[0].getBottom();
            bounds[0].setY(container.getYRounded() + topMargin);
            bounds[0].setHeight(bottom - bounds[0].getY());
        }

        if (container.plotHeight > container.getHeightRounded()) {
            container.plotHeight = container.getHeightRounded();
        }

        int maxBottom = container.getHeightRounded() + container.getYRounded() - bottomMargin;
        // The bottom check adds the area's height to the chart's top rather than to the area's own
        // top.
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
        IntRectangle originalBounds;
        float availableSpace;

        IntSize curLabelSize = ChartLayoutHelper.toIntSize(labelSize.copy()).copy();
        curLabelSize.setWidth(curLabelSize.getWidth() + deltaToAdjust);
        curLabelSize.setHeight(curLabelSize.getHeight() + deltaToAdjust);
        // The available length is the area's height, or its width when vertical is set.
        float availableSpaceForLabels = bounds[0].getHeight();
        if (vertical) {
            availableSpaceForLabels = bounds[0].getWidth();
        }

        double crossValue = basicAxis.getCrossScaled();
        double max = basicAxis.getMaxScaled();
        double min = basicAxis.getMinScaled();

        if (basicAxis.getAxisModel().getCrossType() == 1) {
            crossValue = max;
        }

        if (crossValue > max) {
            crossValue = max;
        }

        if (crossValue < min) {
            crossValue = min;
        }

        // partOfChart is the crossing's position along the axis as a fraction. For example, a
        // crossing at 20 on 0..100 gives 0.2, so with 300 available the labels have 60 before the
        // edge.
        double partOfChart = crossValue - min;
        partOfChart = partOfChart / (max - min);
        availableSpace = (float) (partOfChart * availableSpaceForLabels);

        AutoLocationOption tempVar = TypeUtils.castTo(basicAxis.getChart().getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            originalBounds = ChartLayoutHelper.toRectangle(bounds[0].copy()).copy();
            //apply multiple times
            for (int i = 2; i > 0; i--) {
                // Each of the two passes restarts from originalBounds, so under an auto location
                // only the last pass' shift remains in bounds[0], while manual plot changes add up
                // over both passes.
                bounds[0] = new IntRectangle(originalBounds.getX(), originalBounds.getY(), originalBounds.getWidth(), originalBounds.getHeight());
                // The shortfall between the label size (plus deltaToAdjust) and the space before
                // the crossing is taken from the area or added to the plot, on the side that
                // depends on plot-order reversal. For example, labels 50 wide with 30 available
                // give 20 before rounding.
                int delta = TypeUtils.roundTo(curLabelSize.getWidth() - availableSpace, 13);
                if (delta > 0) {
                    if (autoLocation) {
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
                // The available space is rescaled by the area's new width over its original width
                // for the next pass. For example, 30 available on a width shrunk from 300 to 280
                // becomes 28.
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
                // The same rescaling by height for horizontal groups.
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
        // A missing plot-area option counts as a manual location.
        AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
        boolean autoLocation = tempVar != null && tempVar.isLocationAutocalculated();

        if (vertical) {
            // Vertical groups: mode 1 takes the label width plus delta from the left, mode 2 from
            // the right, and mode 3 leaves labels at the crossing and lets layoutAxisValue find
            // any overhang.
            switch (basicAxis.labelMode) {
                case 1:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (!container.getChart().hasDataTable()) {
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
                        container.plotWidth = container.plotWidth + labelSize.getWidth() + deltaToAdjust;
                    } else {
                        bounds[0].setWidth(bounds[0].getWidth() - labelSize.getWidth() - deltaToAdjust);
                    }
                    break;

                case 3:
                    layoutAxisValue(AxisRenderer.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
                    break;

                default:
                    break;
            }
        } else {
            // A data table shows the category values except on date axes, so there the labels take
            // no space and the delta is dropped. The change to labelMode stays on the axis.
            if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() != 2) {
                basicAxis.labelMode = 0;
                deltaToAdjust = 0;
            }

            switch (basicAxis.labelMode) {
                case 1:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust;
                        if (!autoLocation) {
                            // Manual location: when the grown plot runs past the chart's bottom,
                            // bounds[0] moves up by the overrun, but no higher than MARGIN below
                            // the chart top, or the title format's width plus MARGIN when there is
                            // a title.
                            if (container.plotHeight + container.plotY > container.getYRounded() + container.getHeightRounded()) {
                                int minValue = container.getYRounded() + MARGIN;
                                if (container.getChart().hasTitle()) {
                                    minValue = container.getPlotSurface().layout.defaultFormat.getWidth() + MARGIN;
                                }

                                int delta2 = container.plotHeight + container.plotY - container.getHeightRounded() - container.getYRounded();
                                if (bounds[0].getY() - delta2 < minValue) {
                                    bounds[0].setY(minValue);
                                } else {
                                    bounds[0].setY(bounds[0].getY() - delta2);
                                }
                            }
                        }
                    } else {
                        bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust);
                    }
                    break;

                case 2:
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        // Date axis with a data table: MARGIN more is added below the labels.
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            container.plotY = container.plotY - (labelSize.getHeight() + deltaToAdjust);
                            container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust + MARGIN;
                        } else {
                            container.plotY = container.plotY - (labelSize.getHeight() + deltaToAdjust);
                            container.plotHeight = container.plotHeight + labelSize.getHeight() + deltaToAdjust;
                        }
                    } else {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            bounds[0].setY(bounds[0].getY() + labelSize.getHeight() + deltaToAdjust);
                            bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust - MARGIN);
                        } else {
                            bounds[0].setY(bounds[0].getY() + labelSize.getHeight() + deltaToAdjust);
                            bounds[0].setHeight(bounds[0].getHeight() - labelSize.getHeight() - deltaToAdjust);
                        }
                    }
                    break;

                case 3:
                    // Mode 3 with a date axis and data table only adds MARGIN; otherwise
                    // layoutAxisValue handles the overhang past the crossing.
                    if (!autoLocation && (autoLocation || container.getChart().isInnerPlotLayout())) {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            container.plotHeight += MARGIN;
                        } else {
                            layoutAxisValue(AxisRenderer.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
                        }
                    } else {
                        if (container.getChart().hasDataTable() && basicAxis.getAxisModel().getCategoryAxisType() == 2) {
                            bounds[0].setHeight(bounds[0].getHeight() - MARGIN);
                        } else {
                            layoutAxisValue(AxisRenderer.getAxisForType(basicAxis), bounds, vertical, labelSize.copy(), deltaToAdjust, container);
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
        // Sets the pie geometry for groups whose chart category is 0. Types 28 and 31 use the
        // group's gap width and the first chart group's second pie size to compute a size stored
        // with setOverlap, capped at half the height, then derive the gap width and series index
        // values from it. Other types only make the area square through equalizeDimensions.
        ChartSeries firstSeries = container.getFirstPrimarySeries();
        ChartSeries secondSeries = container.getFirstSecondarySeries();

        if (firstSeries != null && ChartTypes.mapChartCategory(firstSeries.getSeriesGroup().getType()) == 0
                || secondSeries != null && ChartTypes.mapChartCategory(secondSeries.getSeriesGroup().getType()) == 0) {
            int firstType = firstSeries.getSeriesGroup().getType();
            // secondType defaults to 34 when there is no secondary group, which matches neither 28
            // nor 31.
            int secondType = 34;
            if (secondSeries != null) {
                secondType = secondSeries.getSeriesGroup().getType();
            }

            PieChartSettings tempVar = TypeUtils.castTo(container.getChart().getChartData().getChartTypes().getChartGroup(0), PieChartSettings.class);
            int insideRadius = TypeUtils.roundTo(tempVar.getSecondPieSize(), 8);
            int gapWidth = 100;
            PieDoughnutLayout.adjustPlotArea(boundsToShift, firstSeries);
            PieDoughnutLayout.adjustPlotArea(boundsToShift, secondSeries);
            if (firstType == 28 || secondType == 28) {
                if (firstType == 28) {
                    gapWidth = firstSeries.getSeriesGroup().getGapWidth();
                }

                if (secondType == 28) {
                    gapWidth = secondSeries.getSeriesGroup().getGapWidth();
                }

                // For example, width 400, a second size of 75 and gap 100 for type 28 give
                // 100*400/(200+150+100) = 88 with integer division, kept if that is not above half
                // the height.
                int tempB = 100 * boundsToShift[0].getWidth() / (200 + 2 * insideRadius + gapWidth);
                if (tempB <= boundsToShift[0].getHeight() / 2) {
                    container.setOverlap(tempB);
                } else {
                    container.setOverlap(boundsToShift[0].getHeight() / 2);
                }

                // The derived values are percentages of that size: an overlap of 88 with size 75
                // gives 66, and gap 100 gives 88, each before rounding.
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

                    // Type 31 counts the second size once and half the gap. For example, width
                    // 400, size 75 and gap 100 give 100*400/(200+75+50) = 123.
                    int tempB = 100 * boundsToShift[0].getWidth() / (200 + insideRadius + gapWidth / 2);
                    if (tempB <= boundsToShift[0].getHeight() / 2) {
                        container.setOverlap(tempB);
                    } else {
                        container.setOverlap(boundsToShift[0].getHeight() / 2);
                    }

                    container.setGapWidth(TypeUtils.roundTo((container.getOverlap() * insideRadius) / 100.0f, 13));
                    container.setSeriesIndex(TypeUtils.roundTo((container.getOverlap() * gapWidth / 100.0f / 2), 13));
                } else {
                    ChartLayoutHelper.equalizeDimensions(boundsToShift);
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
        // For radar groups, caps label size at 20% of the chart width and the full height. Under
        // an auto location, it shrinks the area on every side by the largest measured category
        // label, plus the larger label inset, then makes it square with a minimum of 15 per side.
        // Manual locations only record the caps before the squaring.
        ChartSeries firstSeries = container.getFirstPrimarySeries();
        ChartSeries secondSeries = container.getFirstSecondarySeries();
        if ((firstSeries != null && ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType())) || (secondSeries != null && ChartTypes.isChartTypeRadar(secondSeries.getSeriesGroup().getType()))) {
            FloatSize maxLabelSize = new FloatSize(container.getWidthRounded() * 0.2f, container.getHeightRounded());

            boolean firstAxisNotHidden = true;
            if (container.getPrimaryCategoryAxisData().getAxisModel().getTickLabelPosition() == 3) {
                firstAxisNotHidden = false;
            }

            boolean secondAxisNotHidden = container.getSecondaryCategoryAxisData().getAxisModel() != null && container.getSecondaryCategoryAxisData().getAxisModel().getTickLabelPosition() != 3;

            AutoLocationOption tempVar = TypeUtils.castTo(container.getChart().getPlotAreaLayout(), AutoLocationOption.class);
            if (tempVar.isLocationAutocalculated()) {
                int inset1 = 0;
                int inset2 = 0;
                IntSize maxLabelValueSize = IntSize.EMPTY.copy();

                if (ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType()) && firstAxisNotHidden) {
                    ChartAxis firstAxis = container.getPrimaryCategoryAxisData();
                    firstAxis.labelMaxWidth = maxLabelSize.getWidth();
                    firstAxis.labelMaxHeight = maxLabelSize.getHeight();

                    // Half the width of a measured "a" is stored as the label half width, before
                    // the inset is read.
                    IntSize temp = TextMeasurer2.measureText("a", firstAxis.getScaledChartElement()).copy();
                    firstAxis.setLabelHalfWidth(temp.getWidth() / 2);
                    inset1 = firstAxis.getLabelInset();

                    int curIndex;
                    // Each tick value is measured, wrapped to the cap at the axis' rotation. The
                    // widest and tallest sizes are kept separately and may come from different
                    // labels.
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

                // Insets are added only when some label was measured. For example, a largest size
                // of 60x14 with insets 4 and 6 becomes 66x20, and the area is inflated by the
                // negated size.
                if (IntSize.notEqual(maxLabelValueSize, IntSize.EMPTY)) {
                    // the larger of the two axis insets is used
                    if (inset1 < inset2) {
                        inset1 = inset2;
                    }

                    maxLabelValueSize.setWidth(maxLabelValueSize.getWidth() + inset1);
                    maxLabelValueSize.setHeight(maxLabelValueSize.getHeight() + inset1);
                }

                bounds[0].inflate(-maxLabelValueSize.getWidth(), -maxLabelValueSize.getHeight());
            } else {
                if (firstSeries != null && ChartTypes.isChartTypeRadar(firstSeries.getSeriesGroup().getType()) && firstAxisNotHidden) {
                    container.getPrimaryCategoryAxisData().labelMaxWidth = maxLabelSize.getWidth();
                    container.getPrimaryCategoryAxisData().labelMaxHeight = maxLabelSize.getHeight();
                }

                if (secondSeries != null && ChartTypes.isChartTypeRadar(secondSeries.getSeriesGroup().getType()) && secondAxisNotHidden) {
                    container.getSecondaryCategoryAxisData().labelMaxWidth = maxLabelSize.getWidth();
                    container.getSecondaryCategoryAxisData().labelMaxHeight = maxLabelSize.getHeight();
                }

            }

            // The radar shape is drawn in a square area; both sides are then raised to at least
            // 15.
            ChartLayoutHelper.equalizeDimensions(bounds);
            int minShapeSize = 15;
            if (bounds[0].getWidth() < minShapeSize) {
                bounds[0].setWidth(minShapeSize);
            }

            if (bounds[0].getHeight() < minShapeSize) {
                bounds[0].setHeight(minShapeSize);
            }
        }
    }
    
    /**
     * Extends an axis' tick pool so visible error values fit. For each data group with a visible
     * format (Y for value axes, types 2 and 3, else X), it reads each point's value and error
     * amount: per-point values (value type 0), a fixed amount (1) or a percentage of the value
     * (2). Where value plus error passes the axis max, ticks one major unit apart are inserted at
     * the front and an automatic max follows; the minimum end is handled likewise.
     */
    private static void addAutoTicks(ChartAxis axis)
    {
        ResizableList<Object> pool = axis.pool;
        boolean isteY = (axis.getAxisType() == 2) || (axis.getAxisType() == 3);
        Aliases pChartGroups = axis.getChart().getChart().getChartData().getSeriesCollection();
        for (int gi = 0; (gi < pChartGroups.size()); gi += 1)
        {
            ChartSeries3 pChartGroup = pChartGroups.getItem(gi);
            ContentOperator pValFmt = isteY ? pChartGroup.getYValueFormat() : pChartGroup.getXValueFormat();
            if ((pValFmt == null || !pValFmt.isVisible()))
                continue;
            for (int pi = 0; (pi < pChartGroup.getPoints().size()); pi += 1)
            {
                ChartDataPoint tempVar = pChartGroup.getPoints().getPoint(pi);
                ChartDataPoint pPoint = tempVar;
                double pVal;
                if (isteY)
                {
                    BarValue pBarVal = pPoint.getBarValue();
                    // Points whose bar or line value is null are skipped.
                    if (BarValueUtil.isNull((ChartValue) pBarVal))
                        continue;

                    pVal = BarValueUtil.toDouble(pBarVal);
                }
                else
                {
                    LineValue pLineVal = pPoint.getLineValue();
                    if (LineValueUtil.isNull((ChartValue) pLineVal))
                        continue;

                    pVal = LineValueUtil.toDouble(pLineVal);
                }

                double max = 0;
                double min = 0;
                switch (pValFmt.getValueType())
                {
                    case 0:
                    {
                        // a failed read keeps the previously read value
                        double tempValue = 0;
                        try
                        {
                            tempValue = isteY ? pPoint.getErrorValues().getYPlus().toDouble() : pPoint.getErrorValues().getXPlus().toDouble();
                        }
                        catch (RuntimeException ex)
                        {
                            CoreUtils.ignoreException(ex);
                        }

                        // On a logarithmic axis the error amount is converted with logBase in the
                        // axis' base.
                        if (axis.getAxisModel().isLogarithmic())
                        {
                            tempValue = MathUtils.logBase(tempValue, axis.getAxisModel().getLogBase());
                        }

                        min = tempValue;
                        try
                        {
                            tempValue = isteY ? pPoint.getErrorValues().getYMinus().toDouble() : pPoint.getErrorValues().getXMinus().toDouble();
                        }
                        catch (RuntimeException ex1)
                        {
                            CoreUtils.ignoreException(ex1);
                        }

                        if (axis.getAxisModel().isLogarithmic())
                        {
                            tempValue = MathUtils.logBase(tempValue, axis.getAxisModel().getLogBase());
                        }

                        max = tempValue;
                        break;
                    }
                    case 1:
                        // A fixed amount applies equally both ways.
                        min = pValFmt.getValue();
                        max = min;
                        break;
                    case 2:
                        // For example, a 10% format on the value -40 gives 4 both ways, since the
                        // magnitude is used.
                        min = pValFmt.getValue() * MathUtils.abs(pVal) / 100;
                        max = pValFmt.getValue() * MathUtils.abs(pVal) / 100;
                        break;
                    default:
                        break;
                }

                if (isteY && ((pChartGroup.getType() == 1) || (pChartGroup.getType() == 35)))
                {
                    double gpMin = pVal;
                    for (int gp = 0; (gp < gi); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        double pGroupPtVal = BarValueUtil.toDouble(pGroupPtBarVal);
                        if (((pGroupPtVal > 0)
                                    && (pVal > 0)))
                            gpMin += pGroupPtVal;

                        if (((pGroupPtVal <= 0)
                                    && (pVal <= 0)))
                            gpMin += pGroupPtVal;

                    }

                    pVal = gpMin;
                }
                else if (isteY && ((pChartGroup.getType() == 2) || (pChartGroup.getType() == 32)))
                {
                    double gpMin = pVal;
                    double allSeriesAbsSum = 0;
                    for (int gp = 0; (gp < gi); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        double pGroupPtVal = BarValueUtil.toDouble(pGroupPtBarVal);
                        if (((pGroupPtVal > 0)
                                    && (pVal > 0)))
                            gpMin += pGroupPtVal;

                        if (((pGroupPtVal <= 0)
                                    && (pVal <= 0)))
                            gpMin += pGroupPtVal;

                    }

                    for (int gp = 0; (gp < pChartGroups.size()); gp += 1)
                    {
                        BarValue pGroupPtBarVal = pPoint.getBarValue();
                        if (BarValueUtil.isNull((ChartValue) pGroupPtBarVal))
                            continue;
                        allSeriesAbsSum += MathUtils.abs(BarValueUtil.toDouble(pGroupPtBarVal));
                    }

                    pVal = (gpMin * 100) / allSeriesAbsSum;
                    max = (max * 100) / allSeriesAbsSum;
                    min = (min * 100) / allSeriesAbsSum;
                }

                // Upward extension for formats of type 0 or 2. For example, max 80, unit 20 and
                // value 70 with error 25 reach 95; the loop runs while the tick is at most 115, so
                // only 100 is inserted, and an automatic max becomes 100.
                if (((max > 0)
                            && (((max + pVal) >= axis.getMaxValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 2)))))
                {
                    double tv = axis.getMaxValue() + axis.getMajorUnit();
                    for (; tv <= (max + pVal) + axis.getMajorUnit(); tv += axis.getMajorUnit())
                    {
                        pool.insertItem(0, tv);
                    }

                    if (axis.getAxisModel().isAutomaticMaxValue())
                    {
                        axis.setMaxValue(TypeUtils.convertTo(pool.get_Item(0), double.class).doubleValue());
                    }

                }

                if (((min < 0)
                            && (((-min + pVal) >= axis.getMaxValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 1)))))
                {
                    double tv = axis.getMaxValue() + axis.getMajorUnit();
                    for (; tv <= (-min + pVal) + axis.getMajorUnit(); tv += axis.getMajorUnit())
                    {
                        pool.insertItem(0, tv);
                    }

                    if (axis.getAxisModel().isAutomaticMaxValue())
                    {
                        axis.setMaxValue(TypeUtils.convertTo(pool.get_Item(0), double.class).doubleValue());
                    }

                }

                // Downward extension for formats of type 0 or 1. Ticks are appended, so the pool
                // stays in descending order, and an automatic min follows the last tick.
                if (((min > 0)
                            && (((pVal - min) <= axis.getMinValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 1)))))
                {
                    double tv = axis.getMinValue() - axis.getMajorUnit();
                    for (; tv >= (pVal - min) - axis.getMajorUnit(); tv -= axis.getMajorUnit())
                    {
                        pool.addItem(tv);
                    }

                    if (axis.getAxisModel().isAutomaticMinValue())
                    {
                        axis.setMinValue(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class).doubleValue());
                    }

                }

                if (((max < 0)
                            && (((pVal + max) <= axis.getMinValue())
                            && ((pValFmt.getType() == 0) || (pValFmt.getType() == 2)))))
                {
                    double tv = axis.getMinValue() - axis.getMajorUnit();
                    for (; tv >= (pVal + max) - axis.getMajorUnit(); tv -= axis.getMajorUnit())
                    {
                        pool.addItem(tv);
                    }

                    if (axis.getAxisModel().isAutomaticMinValue())
                    {
                        axis.setMinValue(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class).doubleValue());
                    }

                }

            }
        }
    }

    /**
     * Computes the data range of a set of series for an axis. Series are grouped by type, each
     * group's range comes from computeSeriesRange, and leading groups that found no values are
     * skipped; later groups only widen the range. If no group found values and exactly one axis
     * limit is automatic, the range is 0..1 and the fixed limit is reset; otherwise fixed limits
     * replace the computed ends.
     */
    static void computeAxisRange(ResizableList<ChartSeries> pChartSeries, final double[] pMin, final double[] pMax, final ChartAxis axis)
    {
        ResizableList<ResizableList<ChartSeries>> pSeriesByType = groupSeriesByType(pChartSeries);
        pMin[0] = 0;
        pMax[0] = 0;
        // A missing model leaves 0..0.
        if (axis.getAxisModel() == null)
            return;

        // index of the first group that produced a range; groups before it are skipped
        int firstFilled = 0;
        for (int si = 0; si < pSeriesByType.size(); si += 1)
        {
            double partialMax = 0;
            double partialMin = 0;
            double[] partialMinRef = new double[] { partialMin };
            double[] partialMaxRef = new double[] { partialMax };
            boolean bAutoGenerated = computeSeriesRange(pSeriesByType.get_Item(si), partialMinRef, partialMaxRef, axis);
            partialMin = partialMinRef[0];
            partialMax = partialMaxRef[0];
            // firstFilled advances only while the leading groups keep finding nothing, so the
            // first group that finds values seeds the range.
            if ((si == firstFilled) && !bAutoGenerated)
            {
                firstFilled += 1;
            }
            else if (si == firstFilled)
            {
                pMin[0] = partialMin;
                pMax[0] = partialMax;
            }
            else
            {
                if (partialMin < pMin[0])
                    pMin[0] = partialMin;
                if (partialMax > pMax[0])
                    pMax[0] = partialMax;
            }

        }

        // firstFilled reaches the group count only when no group found any value.
        if (((firstFilled == pSeriesByType.size())
                    && (axis.getAxisModel().isAutomaticMinValue() != axis.getAxisModel().isAutomaticMaxValue())))
        {
            pMin[0] = 0;
            pMax[0] = 1;
            if (!axis.getAxisModel().isAutomaticMinValue())
                axis.setMinValue(0);
            if (!axis.getAxisModel().isAutomaticMaxValue())
                axis.setMaxValue(1);
        }
        else
        {
            if (!axis.getAxisModel().isAutomaticMinValue())
            {
                pMin[0] = axis.getMinScaled();
            }

            if (!axis.getAxisModel().isAutomaticMaxValue())
            {
                pMax[0] = axis.getMaxScaled();
            }

        }

    }

    /**
     * Splits series into up to three lists: those of the first series' type, those of the next
     * type met, and all the rest together, in that order, dropping empty lists. At least one
     * series is needed. For example, types A, B, A, C, B give [A, A], [B, B], [C].
     */
    private static ResizableList<ResizableList<ChartSeries>> groupSeriesByType(ResizableList<ChartSeries> pChartSeries)
    {
        ChartSeries pSeries0 = pChartSeries.get_Item(0);
        ResizableList<ResizableList<ChartSeries>> pSeriesByType = new ResizableList<ResizableList<ChartSeries>>();
        ResizableList<ChartSeries> pTempList = new ResizableList<ChartSeries>();
        ResizableList<ChartSeries> pList0 = new ResizableList<ChartSeries>();
        {
            Iterator<ChartSeries> pSeriesEnum = pChartSeries.iterator();
            try
            {
                while (pSeriesEnum.hasNext())
                {
                    ChartSeries pSeries = pSeriesEnum.next();
                    if (pSeries.isOfType(new int[] { pSeries0.getSeriesModel().getType() }))
                    {
                        pList0.addItem(pSeries);
                    }
                    else
                    {
                        pTempList.addItem(pSeries);
                    }

                }
            }
            finally
            {
                // The iterator is disposed in finally when it is Disposable, so this also happens
                // when an exception is thrown.
                if (TypeUtils.is(pSeriesEnum, Disposable.class))
                {
                    ((Disposable) pSeriesEnum).dispose();
                }
            }

        }
        if (pList0.size() > 0)
            pSeriesByType.addItem(pList0);

        ResizableList<ChartSeries> pList1 = new ResizableList<ChartSeries>();
        if (pTempList.size() > 0)
        {
            ChartSeries pSeries1 = pTempList.get_Item(0);
            ResizableList<ChartSeries> pTempList1 = new ResizableList<ChartSeries>(pTempList);
            pTempList.clear();
            {
                Iterator<ChartSeries> pSeriesEnum = pTempList1.iterator();
                try
                {
                    while (pSeriesEnum.hasNext())
                    {
                        ChartSeries pSeries = pSeriesEnum.next();
                        if (pSeries.isOfType(new int[] { pSeries1.getSeriesModel().getType() }))
                        {
                            pList1.addItem(pSeries);
                        }
                        else
                        {
                            pTempList.addItem(pSeries);
                        }

                    }
                }
                finally
                {
                    if (TypeUtils.is(pSeriesEnum, Disposable.class))
                    {
                        ((Disposable) pSeriesEnum).dispose();
                    }
                }

            }
        }

        if (pList1.size() > 0)
            pSeriesByType.addItem(pList1);

        if (pTempList.size() > 0)
            pSeriesByType.addItem(pTempList);

        return pSeriesByType;
    }

    /**
     * Range of one group of same-type series, returning whether any value was found. The first
     * series' type selects the case: drop-line types with high-low lines sum each point across
     * series; other drop-line types track stacked positive and negative sums; up-down-bar types
     * compute percentage shares; any other type takes the plain min and max. A final pass widens
     * the range for visible error values.
     */
    private static boolean computeSeriesRange(ResizableList<ChartSeries> pChartSeries, final double[] pMin, final double[] pMax, ChartAxis axis)
    {
        boolean bAutoGenerated = false;
        pMin[0] = 0;
        pMax[0] = 0;
        ChartSeries pSeries0 = pChartSeries.get_Item(0);
        boolean isteY = false;
        // On non-bar charts, value axes (types 2 and 3) read Y error formats; bar charts read the
        // X format for every axis.
        if (!ChartTypes.isChartTypeBar(axis.getChart().getChart().getType()))
        {
            isteY = (axis.getAxisType() == 2) || (axis.getAxisType() == 3);
        }

        if (ChartTypes.hasDropLines(pSeries0.getSeriesModel().getType()))
        {
            if (ChartTypes.hasHighLowLines(pSeries0.getSeriesModel().getType()))
            {
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                boolean first = true;
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    // Running sum across series at point i; every partial sum updates the range.
                    // For example, values 3 and -5 give sums 3 and -2, so the range is -2..3.
                    double sum = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasDropLines(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if ((pLabel == null) || pLabel.isBlank())
                        {
                            continue;
                        }

                        if (pLabel != null)
                        {
                            sum += pLabel.getValue();
                            if (first)
                            {
                                first = false;
                                bAutoGenerated = true;
                                pMin[0] = sum;
                                pMax[0] = sum;
                            }
                            else
                            {
                                if (sum < pMin[0])
                                {
                                    pMin[0] = sum;
                                }

                                if (sum > pMax[0])
                                {
                                    pMax[0] = sum;
                                }

                            }

                        }

                    }

                }

            }
            else
            {
                // Sign mode from getSeriesSignMode: 1 (all positive) lets the first value seed the
                // min, 2 (all negative) the max, and 3 neither, leaving 0.
                int gap = getRangeSide(pChartSeries);
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                boolean first = true;
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double posSum = 0;
                    double negSum = 0;
                    boolean isPos = false;
                    boolean isNeg = false;
                    boolean firstPoint = true;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasDropLines(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if ((pLabel == null) || pLabel.isBlank())
                        {
                            continue;
                        }

                        ContentOperator pValueFmt = (isteY) ? pSeries.getSeriesModel().getYValueFormat() : pSeries.getSeriesModel().getXValueFormat();
                        if (pLabel != null)
                        {
                            double value = pLabel.getValue();
                            if (first)
                            {
                                first = false;
                                firstPoint = false;
                                bAutoGenerated = true;
                                if (gap == 1)
                                    pMin[0] = value;
                                else if (gap == 2)
                                    pMax[0] = value;
                            }
                            else if (firstPoint)
                            {
                                firstPoint = false;
                                if (gap == 1)
                                {
                                    if (value < pMin[0])
                                        pMin[0] = value;
                                }
                                else if (gap == 2)
                                {
                                    if (value > pMax[0])
                                        pMax[0] = value;
                                }

                            }

                            if (value < 0)
                            {
                                isNeg = true;
                                negSum += value;
                            }

                            if (value > 0)
                            {
                                isPos = true;
                                posSum += value;
                            }

                            adjustRangeForLabel(pMin, pMax, pValueFmt, isteY, value, pSeries, i);
                        }

                    }

                    // Stacked totals: values 4, -2 and 5 at one point give posSum 9 and negSum -2,
                    // and the range widens to include both.
                    if (isNeg)
                    {
                        if (negSum < pMin[0])
                        {
                            pMin[0] = negSum;
                        }

                    }

                    if (isPos)
                    {
                        if (posSum > pMax[0])
                        {
                            pMax[0] = posSum;
                        }

                    }

                }

            }

        }
        else if (ChartTypes.hasUpDownBars(pSeries0.getSeriesModel().getType()))
        {
            // Up-down types count as having a range even when every label is missing.
            bAutoGenerated = true;
            // Two-part types use the running sum's lowest and highest values as percentages of the
            // absolute total. For example, 30 and -50 give running sums 30 and -20 over 80, so
            // -25% and 37.5% before rounding. The range starts at 0 and only widens.
            if (ChartTypes.isTwoPartType(pSeries0.getSeriesModel().getType()))
            {
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double sumPositive = 0;
                    double sumNegative = 0;
                    double sumHigh = 0;
                    double sumLow = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasUpDownBars(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if (pLabel == null)
                            continue;
                        double value = pLabel.getValue();
                        sumHigh += value;
                        sumLow += MathUtils.abs(value);
                        if (sumHigh < sumPositive)
                            sumPositive = sumHigh;
                        if (sumHigh > sumNegative)
                            sumNegative = sumHigh;
                    }

                    if (sumLow != 0)
                    {
                        int scaleMax = TypeUtils.roundTo((100 * sumPositive) / sumLow, 14);
                        if (scaleMax < pMin[0])
                            pMin[0] = scaleMax;
                        int scaleMin = TypeUtils.roundTo((100 * sumNegative) / sumLow, 14);
                        if (scaleMin > pMax[0])
                            pMax[0] = scaleMin;
                    }

                }

            }
            else
            {
                // Other up-down types use the positive and negative totals as shares of the
                // absolute total. For example, 30 and -10 give 75 and -25.
                int maxpointnumber = ChartCategoryLayout.getMaxPointCount(pChartSeries);
                for (int i = 0; (i < maxpointnumber); i += 1)
                {
                    double sumAbs = 0;
                    double sumPositive = 0;
                    double sumNegative = 0;
                    for (int j = 0; (j < pChartSeries.size()); j += 1)
                    {
                        ChartSeries pSeries = pChartSeries.get_Item(j);
                        if (!ChartTypes.hasUpDownBars(pSeries.getSeriesModel().getType()))
                        {
                            break;
                        }

                        DataLabel pLabel = pSeries.getLabels().get_Item(i);
                        if (pLabel == null)
                            continue;
                        double value = pLabel.getValue();
                        sumAbs += MathUtils.abs(value);
                        if (value < 0)
                            sumNegative += value;
                        if (value > 0)
                            sumPositive += value;
                    }

                    if (sumAbs != 0)
                    {
                        if (TypeUtils.roundTo((100 * sumNegative) / sumAbs, 14) < pMin[0])
                            pMin[0] = TypeUtils.roundTo((100 * sumNegative) / sumAbs, 14);
                        if (TypeUtils.roundTo((100 * sumPositive) / sumAbs, 14) > pMax[0])
                            pMax[0] = TypeUtils.roundTo((100 * sumPositive) / sumAbs, 14);
                    }

                }

            }

        }
        else
        {
            // Plain case: a null label counts as 0 and a blank one is skipped.
            boolean first = true;
            for (int i = 0; (i < pChartSeries.size()); i += 1)
            {
                ResizableList<DataLabel> pLabels = pChartSeries.get_Item(i).getLabels();
                for (int j = 0; (j < pLabels.size()); j += 1)
                {
                    if (((pLabels.get_Item(j) != null)
                                && pLabels.get_Item(j).isBlank()))
                        continue;
                    double value = (pLabels.get_Item(j) == null) ? 0 : pLabels.get_Item(j).getValue();
                    if (first)
                    {
                        pMin[0] = value;
                        pMax[0] = value;
                        bAutoGenerated = true;
                        first = false;
                    }
                    else
                    {
                        if (value < pMin[0])
                        {
                            pMin[0] = value;
                        }

                        if (value > pMax[0])
                        {
                            pMax[0] = value;
                        }

                    }

                }

            }

        }

        // Error pass: for each series with a visible format, every label (nulls as 0) widens the
        // range through adjustRangeForLabel, except under value type 4.
        for (int i = 0; (i < pChartSeries.size()); i += 1)
        {
            ResizableList<DataLabel> pLabels = pChartSeries.get_Item(i).getLabels();
            ChartSeries pSeries = pChartSeries.get_Item(i);
            ContentOperator pValueFmt = (isteY) ? pSeries.getSeriesModel().getYValueFormat() : pSeries.getSeriesModel().getXValueFormat();
            if (((pValueFmt == null)
                        || !pValueFmt.isVisible()))
                continue;
            double minl = 0;
            double maxl = 0;
            for (int j = 0; (j < pLabels.size()); j += 1)
            {
                double value = (pLabels.get_Item(j) == null) ? 0 : pLabels.get_Item(j).getValue();
                if (j == 0)
                {
                    minl = value;
                    maxl = value;
                }
                else
                {
                    // minl ends up holding the largest value and maxl the smallest.
                    if (minl < value)
                    {
                        minl = value;
                    }

                    if (maxl > value)
                    {
                        maxl = value;
                    }

                }

                if (pValueFmt.getValueType() == 4)
                    continue;
                adjustRangeForLabel(pMin, pMax, pValueFmt, isteY, value, pSeries, j);
            }

            // Value type 4 sets the series' label step to a quarter of its value span, for example
            // 10 for values 10..50. For groups that are not line groups it widens the max (format
            // types 0 and 2) and the min (types 0 and 1) by that step.
            if (pValueFmt.getValueType() == 4)
            {
                double labelaxisstep = (minl - maxl) / 4;
                pSeries.setLabelStep(labelaxisstep);
                if (!ChartTypes.isChartTypeLine(pSeries0.getSeriesModel().getType()))
                {
                    if (((pMax[0] + labelaxisstep) > pMax[0])
                                && ((pValueFmt.getType() == 0) || (pValueFmt.getType() == 2)))
                    {
                        pMax[0] += labelaxisstep;
                    }

                    if ((pMin[0] - labelaxisstep) < pMin[0])
                    {
                        if ((pValueFmt.getType() == 0) || (pValueFmt.getType() == 1))
                        {
                            pMin[0] -= labelaxisstep;
                        }

                    }

                }

            }

        }

        return bAutoGenerated;
    }

	/**
	 * Widens min[0] and max[0] by one value's error amount under a visible format. Value type 0
	 * reads per-point minus and plus amounts (X when minGetter is set, else Y; 0 when the index
	 * has no label), type 1 uses a fixed amount and type 2 a percentage of the value. For example,
	 * value 40 with a fixed 5 raises a max of 42 to 45 and lowers a min of 38 to 35.
	 */
	private static void adjustRangeForLabel(double[] min, double[] max, ContentOperator format, boolean minGetter,
		double value, ChartSeries series, int index) {
		if (format == null || !format.isVisible()) {
			return;
		}

		double targetHeight = 0d;
		double plus = 0d;

		switch (format.getValueType()) {
			case 0: {
				double limit = 0d;
				// A failed read is ignored and leaves the last amount read in limit.
				try {
					limit = minGetter ? (series.getDataLabels().size() > index
						? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getDataPoint()
							.getErrorBars().getXMinus()) : 0)
						: (series.getDataLabels().size() > index
							? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getDataPoint()
								.getErrorBars().getYMinus()) : 0);
				} catch (RuntimeException e) {
					CoreUtils.ignoreException(e);
				}
				targetHeight = limit;
				try {
					limit = minGetter ? (series.getDataLabels().size() > index
						? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getDataPoint()
							.getErrorBars().getXPlus()) : 0)
						: (series.getDataLabels().size() > index
							? BarValueUtil.toDouble(((DataLabel) series.getDataLabels().get_Item(index)).getDataPoint()
								.getErrorBars().getYPlus()) : 0);
				} catch (RuntimeException e) {
					CoreUtils.ignoreException(e);
				}
				plus = limit;
				break;
			}
			case 1:
				targetHeight = format.getValue();
				plus = targetHeight;
				break;
			case 2:
				targetHeight = format.getValue() * value / 100;
				plus = targetHeight;
				break;
			default:
				break;
		}

		// Plus amounts move the max for format types 0 and 2, and minus amounts move the min for
		// types 0 and 1; negative amounts work on the opposite end.
		if (plus > 0 && (value + plus) >= max[0]
			&& (format.getType() == 0 || format.getType() == 2)) {
			max[0] = value + plus;
		}
		if (plus < 0 && (value + plus) <= min[0]
			&& (format.getType() == 0 || format.getType() == 2)) {
			min[0] = value + plus;
		}
		if (targetHeight > 0 && (value - targetHeight) <= min[0]
			&& (format.getType() == 0 || format.getType() == 1)) {
			min[0] = value - targetHeight;
		}
		if (targetHeight < 0 && (value - targetHeight) >= max[0]
			&& (format.getType() == 0 || format.getType() == 1)) {
			max[0] = value - targetHeight;
		}
	}

	/**
	 * Returns series sign mode.
	 * 
	 * @param series The series collection.
	 * @return The sign mode: 1 for positive only, 2 for negative only, 3 otherwise.
	 */
	static int getSeriesSignMode(ResizableList<ChartSeries> series) {
		// Raw values are used. Zeros and null points count as neither sign, so all-zero or empty
		// input returns 3.
		boolean positive = false;
		boolean negative = false;
		for (int index = 0; index < series.size(); index++) {
			ResizableList points = series.get_Item(index).getDataLabels();
			for (int pointIndex = 0; pointIndex < points.size(); pointIndex++) {
				if (points.get_Item(pointIndex) != null) {
					double value = ((DataLabel) points.get_Item(pointIndex)).getRawValue();
					if (value > 0) {
						positive = true;
					} else if (value < 0) {
						negative = true;
					}
				}
			}
		}
		if (positive && !negative) {
			return 1;
		} else if (!positive && negative) {
			return 2;
		} else {
			return 3;
		}
	}

	private static void computeSeriesAxisRange(ResizableList<ChartSeries> series, double[] arr1, double[] arr2,
		ChartAxis valueAxis) {
		arr1[0] = Integer.MAX_VALUE;
		arr2[0] = Integer.MIN_VALUE;

		int secondaryMode = (valueAxis.getAxisType() == 2 || valueAxis.getAxisType() == 3) ? 1
			: 0;
		for (int index = 0; index < series.size(); index++) {
			ChartSeries currentSeries = series.get_Item(index);
			ChartSeries sourceSeries = (ChartSeries) valueAxis.getChart().getAllSeries().get_Item(index);
			ResizableList points = currentSeries.getDataLabels();

			double minimum = Integer.MAX_VALUE;
			double maximum = Integer.MIN_VALUE;
			boolean firstPoint = true;
			ContentOperator format = secondaryMode != 0 ? sourceSeries.getFormat().getSecondaryFormat()
				: sourceSeries.getFormat().getPrimaryFormat();

			// Skip a series whose only point is empty.
			if (points.size() == 1 && ((DataLabel) points.get_Item(0)).isNullValue()) {
				continue;
			}

			for (int i = 0; i < points.size(); i++) {
				if (points.get_Item(i) != null) {
					double value = ((DataLabel) points.get_Item(i)).getValue();
					if (!DoubleHelper.isNaN(value)) {
						if (firstPoint) {
							minimum = value;
							maximum = value;
							firstPoint = false;
						}
						if (value < minimum) {
							minimum = value;
						}
						if (value > maximum) {
							maximum = value;
						}

						if (format != null && format.isVisible() && secondaryMode == 0) {
							double targetHeight = 0d;
							double plus = 0d;

							switch (format.getValueType()) {
								case 0: {
									double limit = 0d;
									try {
										limit = secondaryMode != 0
											? (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getDataPoint().getErrorBars().getXMinus()) : 0)
											: (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getDataPoint().getErrorBars().getYMinus()) : 0);
									} catch (RuntimeException e) {
										CoreUtils.ignoreException(e);
									}
									targetHeight = limit;
									try {
										limit = secondaryMode != 0
											? (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getDataPoint().getErrorBars().getXPlus()) : 0)
											: (sourceSeries.getDataLabels().size() > i
												? BarValueUtil.toDouble(((DataLabel) sourceSeries.getDataLabels().get_Item(i))
													.getDataPoint().getErrorBars().getYPlus()) : 0);
									} catch (RuntimeException e) {
										CoreUtils.ignoreException(e);
									}
									plus = limit;
									break;
								}
								case 1:
									targetHeight = format.getValue();
									plus = targetHeight;
									break;
								case 2:
									targetHeight = format.getValue() * value / 100;
									plus = targetHeight;
									break;
								default:
									break;
							}

							double localMin = valueAxis.getAxisModel().isLogarithmic()
								? MathUtils.pow(valueAxis.getAxisModel().getLogBase(), value) : value;
							double localMax = localMin;

							localMin -= targetHeight;
							localMax += plus;

							if (valueAxis.getAxisModel().isLogarithmic()) {
								localMin = MathUtils.log(localMin, valueAxis.getAxisModel().getLogBase());
								localMax = MathUtils.log(localMax, valueAxis.getAxisModel().getLogBase());
							}

							if (plus > 0 && localMax >= maximum
								&& (format.getType() == 0 || format
									.getType() == 2)) {
								maximum = localMax;
							}
							if (plus < 0 && localMax <= minimum
								&& (format.getType() == 0 || format
									.getType() == 2)) {
								minimum = localMax;
							}
							if (targetHeight > 0 && localMin <= minimum
								&& (format.getType() == 0 || format
									.getType() == 1)) {
								minimum = localMin;
							}
							if (targetHeight < 0 && (value - targetHeight) >= maximum
								&& (format.getType() == 0 || format
									.getType() == 1)) {
								maximum = value - targetHeight;
							}
						}
					}
				}
			}

			if (firstPoint) {
				minimum = 0;
				maximum = 0;
			}
			double targetHeight = 0;
			double plus = 0;
			for (int i = 0; i < sourceSeries.getPoints().size(); i++) {
				ChartPoint currentPoint = (ChartPoint) sourceSeries.getPoints().get_Item(i);
				double pointvalue = DoubleHelper.isNaN(currentPoint.getErrorBar().getForward()) ? 0 : currentPoint
					.getErrorBar().getForward();
				double pointHeight = DoubleHelper.isNaN(currentPoint.getErrorBar().getBackward()) ? 0 : currentPoint
					.getErrorBar().getBackward();

				if (currentPoint.getErrorBar().getFormatInfo().getFillInfo().getFillFormat().getFillType() == 0) {
					if (pointvalue > targetHeight) {
						targetHeight = pointvalue;
					}
					if (pointHeight > plus) {
						plus = pointHeight;
					}
				}
			}

			double localMin = minimum - plus;
			double localMax = maximum + targetHeight;
			if (localMin < arr1[0]) {
				arr1[0] = localMin;
			}
			if (localMax > arr2[0]) {
				arr2[0] = localMax;
			}
		}

		// A fixed axis minimum overrides the computed one.
		if (!valueAxis.getAxisModel().isAutomaticMinValue()) {
			arr1[0] = valueAxis.getMinScaled();
		}

		// A fixed axis maximum overrides the computed one.
		if (!valueAxis.getAxisModel().isAutomaticMaxValue()) {
			arr2[0] = valueAxis.getMaxScaled();
		}
	}

	/**
	 * Decides whether the primary and secondary groups share one value range. Both must be
	 * non-empty and map to the same chart category; they then share unless both value axes are
	 * visible.
	 */
	private static boolean canShareAxis(ChartCategoryLayout categoryData, ResizableList<ChartSeries> series1,
		ResizableList<ChartSeries> series2) {
		if (series2.size() > 0 && series1.size() > 0) {
			Axis primaryAxisModel = categoryData.getPrimaryValueAxisData().getAxisModel();
			Axis secondaryAxisModel = categoryData.getSecondaryValueAxisData().getAxisModel();
			ChartSeries seriesData1 = series1.get_Item(0);
			ChartSeries seriesData2 = series2.get_Item(0);

			if (ChartTypes.mapChartCategory(seriesData1.getFormat().getType()) != ChartTypes
				.mapChartCategory(seriesData2.getFormat().getType())) {
				return false;
			}

			if (primaryAxisModel != null && primaryAxisModel.isVisible()) {
				if (secondaryAxisModel == null || !secondaryAxisModel.isVisible()) {
					return true;
				}
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Returns the secondary value axis only when the primary is visible and the secondary is
	 * hidden or missing; otherwise the primary.
	 */
	private static ChartAxis getVisibleValueAxis(ChartCategoryLayout categoryData) {
		Axis primaryAxisData = categoryData.getPrimaryValueAxisData().getAxisModel();
		Axis secondaryAxisData = categoryData.getSecondaryValueAxisData().getAxisModel();

		ChartAxis valueAxis = categoryData.getPrimaryValueAxisData();
		if (primaryAxisData != null && primaryAxisData.isVisible()) {
			if (secondaryAxisData == null || !secondaryAxisData.isVisible()) {
				valueAxis = categoryData.getSecondaryValueAxisData();
			}
		}

		return valueAxis;
	}

	/**
	 * Computes combined range.
	 * 
	 * @param primarySeries The primary series collection.
	 * @param secondarySeries The secondary series collection.
	 * @param minimum The computed minimum value.
	 * @param maximum The computed maximum value.
	 * @param value_axis The value axis.
	 */
	static void computeCombinedRange(ResizableList<ChartSeries> primarySeries,
		ResizableList<ChartSeries> secondarySeries, double[] minimum, double[] maximum, ChartAxis value_axis) {
		double primMin = 0.0;
		double primMax = 0.0;
		double[] arr1 = new double[] { primMin };
		double[] arr2 = new double[] { primMax };
		computeSeriesGroupRange(primarySeries, arr1, arr2, value_axis);
		primMin = arr1[0];
		primMax = arr2[0];

		double secMin = 0.0;
		double secMax = 0.0;
		double[] arr3 = new double[] { secMin };
		double[] arr4 = new double[] { secMax };
		computeSeriesGroupRange(secondarySeries, arr3, arr4, value_axis);
		secMin = arr3[0];
		secMax = arr4[0];

		// The result is the lower min and the higher max. For example, 0..40 and -5..30 give
		// -5..40, and fixed axis limits then override.
		if (primMin < secMin) {
			minimum[0] = primMin;
		} else {
			minimum[0] = secMin;
		}
		if (primMax < secMax) {
			maximum[0] = secMax;
		} else {
			maximum[0] = primMax;
		}

		if (value_axis.getAxisModel() != null) {
			if (!value_axis.getAxisModel().isAutomaticMinValue()) {
				minimum[0] = value_axis.getMinScaled();
			}
			if (!value_axis.getAxisModel().isAutomaticMaxValue()) {
				maximum[0] = value_axis.getMaxScaled();
			}
		}
	}

	/**
	 * Computes series group range.
	 * 
	 * @param series The series collection.
	 * @param minimum The computed minimum value.
	 * @param maximum The computed maximum value.
	 * @param value_axis The value axis.
	 */
	static void computeSeriesGroupRange(ResizableList<ChartSeries> series, double[] minimum, double[] maximum,
		ChartAxis value_axis) {
		// Unlike computeAxisRange, groups that found no values still count: such a first group
		// seeds 0..0, which keeps zero inside the result.
		ResizableList<ResizableList<ChartSeries>> sorted = groupSeriesByType(series);
		minimum[0] = 0.0;
		maximum[0] = 0.0;
		for (int i = 0; i < sorted.size(); i++) {
			double minVal = 0.0;
			double maxVal = 0.0;
			double[] arr1 = new double[] { minVal };
			double[] arr2 = new double[] { maxVal };
			computeSeriesRange(sorted.get_Item(i), arr1, arr2, value_axis);
			double comp_min = arr1[0];
			double comp_max = arr2[0];

			// For the first group.
			if (i == 0) {
				minimum[0] = comp_min;
				maximum[0] = comp_max;
			}
			// For the groups after the first.
			else {
				if (comp_min < minimum[0]) {
					minimum[0] = comp_min;
				}
				if (comp_max > maximum[0]) {
					maximum[0] = comp_max;
				}
			}
		}
	}

	/**
	 * Calculate axis ticks.
	 * 
	 * @param axisWidth The upper value of the data range.
	 * @param axisHeight The lower value of the data range.
	 * @param ticks The axis tick values.
	 * @param dataType The chart type.
	 * @param r The plot-able rectangle.
	 * @param isHorizontal  Indicates whether the axis is horizontal of vertical. 
	 * @param series The series.
	 * @param value_axis The value axis.
	 */
	static void calculateAxisTicks(double axisWidth, double axisHeight, ResizableList<Object> ticks, int dataType,
		IntRectangle r, boolean isHorizontal, ChartSeries series, ChartAxis value_axis) {
		// A missing model leaves the ticks unchanged.
		if (value_axis.getAxisModel() == null) {
			return;
		}

		ChartCategoryLayout chart = value_axis.getChart();
		// Logarithmic axes go through calculateTickValues instead.
		if (value_axis.getAxisModel().isLogarithmic()) {
			calculateTickValues(axisWidth, axisHeight, ticks, dataType, r.copy(), isHorizontal, series, value_axis);
		} else {
			double width = axisWidth;
			double height = axisHeight;
			// An all-zero range becomes 0..1, or -1..0 on a reversed axis.
			if (axisWidth == axisHeight && axisWidth == 0.0) {
				if (value_axis.getAxisModel().isPlotOrderReversed()) {
					value_axis.setMaxValue(0.0);
					axisWidth = 0.0;
					width = axisWidth;
					value_axis.setMinValue(-1.0);
				} else {
					value_axis.setMaxValue(1.0);
					axisWidth = 1.0;
					width = axisWidth;
					value_axis.setMinValue(0.0);
				}
			} else if (axisWidth <= axisHeight) {
				if (!value_axis.getAxisModel().isAutomaticMaxValue() && value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMinValue(axisWidth - 1.0);
					axisHeight = value_axis.getMinValue();
				} else if (value_axis.getAxisModel().isAutomaticMaxValue() && !value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMaxValue(axisHeight + 1.0);
					axisWidth = value_axis.getMaxValue();
				}
			}

			boolean auto_majorunit = value_axis.getAxisModel().isAutomaticMaxValue();
			boolean auto_minorunit = value_axis.getAxisModel().isAutomaticMinValue();

			double retrievedMinorUnit = 0.0;
			int proposedSignMode = 1;

			// Type 73 defers to the first chart group's type.
			boolean isUpDown = ChartTypes.hasUpDownBars(dataType != 73 ? dataType
				: chart.getSeriesCollection().getChartData().getChartTypes().getChartGroup(0).getType());

			// Up-down types work in percent: ends of exactly 100 and -100 are set when automatic,
			// and the major unit is multiplied by 100.
			if (isUpDown) {
				if (axisWidth == 100.0 && value_axis.getAxisModel().isAutomaticMaxValue()) {
					value_axis.setMaxValue(100.0);
				}
				if (axisHeight == -100.0 && value_axis.getAxisModel().isAutomaticMinValue()) {
					value_axis.setMinValue(-100.0);
				}
				value_axis.setMajorUnit(value_axis.getMajorUnit() * 100.0);
			}

			double uiMaxValue = 0.0;
			double uiMinValue = 0.0;
			double[] arrMaxVal = new double[] { uiMaxValue };
			double[] arrMinVal = new double[] { uiMinValue };
			double[] arrFloor = new double[] { axisHeight };
			double[] arrCeiling = new double[] { axisWidth };
			double[] arrMajorUnit = new double[] { retrievedMinorUnit };
			int[] arrSignMode = new int[] { proposedSignMode };
			computeAxisBounds(arrMaxVal, arrMinVal, arrFloor, arrCeiling, arrMajorUnit, arrSignMode, isHorizontal,
				width, height, auto_majorunit, auto_minorunit, value_axis);
			uiMaxValue = arrMaxVal[0];
			uiMinValue = arrMinVal[0];
			retrievedMinorUnit = arrMajorUnit[0];
			proposedSignMode = arrSignMode[0];

			// A fixed minor unit larger than a fixed major unit is rejected with an
			// ArgumentException; otherwise the step is raised to at least the fixed minor unit.
			if (!value_axis.isAutomaticMinorUnit()) {
				if (!value_axis.isAutomaticMajorUnit() && value_axis.getMajorUnit() < value_axis.getMinorUnit()) {
					throw new ArgumentException(StringHelper.concat(
						"The numbers you specified can't be used because the interval for the minor unit",
						"tick marks must be less than or equal to the interval for the major unit tick marks!"));
				} else {
					if (retrievedMinorUnit < value_axis.getMinorUnit()) {
						retrievedMinorUnit = value_axis.getMinorUnit();
					}
				}
			}

			generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height, auto_majorunit,
				auto_minorunit, isUpDown, value_axis);

			float max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);

			int labelSpacing = 0;

			Chart charts = value_axis.getChart().getSeriesCollection();

			// vertDefault is true only when the chart's layout has NaN for x, y, width and height.
			boolean vertDefault = false;
			if (FloatExtensions.isNaN(charts.getLayout().getWidth()) && FloatExtensions.isNaN(charts.getLayout().getHeight())
				&& FloatExtensions.isNaN(charts.getLayout().getX()) && FloatExtensions.isNaN(charts.getLayout().getY())) {
				vertDefault = true;
			}

			int maxValueSpacing = 0;

			// Available length: the 3D back wall's width or height; 45% of the width for
			// horizontal bar charts with the default layout; else the area's width or height.
			if (ChartTypes.is3DChart(chart.getSeriesCollection().getType())) {
				if (isHorizontal) {
					maxValueSpacing = TypeUtils.toScaledInt(chart.getBackWall().getWidth(), 13);
				} else {
					maxValueSpacing = TypeUtils.toScaledInt(chart.getBackWall().getHeight(), 13);
				}
			} else {
				if (isHorizontal) {
					if (ChartTypes.isChartTypeBar(chart.getSeriesCollection().getType()) && vertDefault) {
						maxValueSpacing = TypeUtils.toScaledInt(r.getWidth() * 0.45, 14);
					} else {
						maxValueSpacing = r.getWidth();
					}
				} else {
					maxValueSpacing = r.getHeight();
				}
			}

			// Widen the major unit until the labels fit.
			if (ChartTypes.isChartTypeBar(chart.getSeriesCollection().getType())
				&& !ChartTypes.is3DChart(chart.getSeriesCollection().getType())) {
				// Each retry takes ten times the major step computeScaleStep derives from the
				// current step, regenerates the ticks and measures again, stopping at two ticks or
				// once the labels fit.
				while (value_axis.isAutomaticMajorUnit() && ticks.size() > 2 && max > maxValueSpacing && maxValueSpacing != 0) {

					double localMin = 0.0;
					double localMax = 0.0;
					double[] arr1Min = new double[] { retrievedMinorUnit };
					double[] arr1Max = new double[] { localMin };
					computeScaleStep(retrievedMinorUnit, arr1Min, arr1Max, value_axis);
					localMin = arr1Min[0];
					localMax = arr1Max[0];

					retrievedMinorUnit = localMin * 10;
					generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height,
						auto_majorunit, auto_minorunit, isUpDown, value_axis);
					max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);
				}
			} else {
				// For charts that are not 2D bar charts, the loop also retries on horizontal axes
				// without the default layout while the average label extent per gap, times 3.937,
				// reaches the length per gap.
				float labelSpacingPerTick = maxValueSpacing / (value_axis.pool.size() - 1);
				float averageSpacing = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis)
					/ (value_axis.pool.size() - 1);

				while (value_axis.isAutomaticMajorUnit()
					&& ticks.size() > 2
					&& (((max > maxValueSpacing && maxValueSpacing != 0) || (!vertDefault && isHorizontal && averageSpacing * 3.937d >= labelSpacingPerTick)))) {

					double localMin = 0.0;
					double localMax = 0.0;
					double[] arr1Min = new double[] { retrievedMinorUnit };
					double[] arr1Max = new double[] { localMin };
					computeScaleStep(retrievedMinorUnit, arr1Min, arr1Max, value_axis);
					localMin = arr1Min[0];
					localMax = arr1Max[0];
					retrievedMinorUnit = localMin * 10;
					generateTicks(proposedSignMode, retrievedMinorUnit, uiMinValue, uiMaxValue, ticks, width, height,
						auto_majorunit, auto_minorunit, isUpDown, value_axis);
					max = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis);

					labelSpacingPerTick = maxValueSpacing / (value_axis.pool.size() - 1);
					averageSpacing = measureLabelSpacing(isHorizontal, series, r.copy(), value_axis)
						/ (value_axis.pool.size() - 1);
				}
			}

			// The pool is descending, so the first tick becomes the max and the last the min;
			// automatic units take the final step and a fifth of it as the minor unit.
			if (ticks.size() >= 2) {
				value_axis.setMaxValue(TypeUtils.convertTo(ticks.get_Item(0),
					double.class).doubleValue());
				value_axis.setMinValue(TypeUtils.convertTo(ticks.get_Item(ticks.size() - 1),
					double.class).doubleValue());
				if (value_axis.isAutomaticMajorUnit()) {
					value_axis.setMajorUnit(retrievedMinorUnit);
				}
				if (value_axis.isAutomaticMinorUnit()) {
					value_axis.setMinorUnit(value_axis.getMajorUnit() / 5.0);
				}
			}

		}
	}

	/* Calculates the axis boundaries. */
	public static void computeAxisBounds(double[] maxVal, double[] minVal, double[] floor, double[] ceiling,
		double[] retrievedMinorUnit, int[] proposedSignMode, boolean isHorizontal, double maxValue, double minValue,
		boolean auto_majorunit, boolean auto_minorunit, ChartAxis value_axis) {
		// An automatic major unit goes through calculateScaleValues, which picks the unit and may
		// fix limits; a fixed unit goes through calculateAutoRange.
		if (value_axis.isAutomaticMajorUnit()) {
			calculateScaleValues(maxVal, minVal, floor, ceiling, retrievedMinorUnit, proposedSignMode, isHorizontal,
				maxValue, minValue, auto_majorunit, auto_minorunit, value_axis);
		} else {
			calculateAutoRange(maxVal, minVal, floor, ceiling, retrievedMinorUnit, proposedSignMode, value_axis);
		}
	}

    // Works out the axis bounds and major unit; rangeMode receives 1 (negative only), 2 (positive only) or 3 (both sides of zero).
    private static void calculateAutoRange(double[] maximumValue, double[] minimumValue, double[] rawMinimum, double[] rawMaximum,
                                           double[] majorUnitValue, int[] rangeMode, ChartAxis axis) {
        boolean automaticMinValue = axis.getAxisModel().isAutomaticMinValue();
        boolean automaticMaxValue = axis.getAxisModel().isAutomaticMaxValue();
        majorUnitValue[0] = axis.getMajorUnit();
        minimumValue[0] = rawMinimum[0];
        maximumValue[0] = rawMaximum[0];
        // All-positive data: when the min is at least five times the span (for example 100..110,
        // span 10), the axis starts near the data; otherwise it starts at 0 when both ends are
        // automatic.
        if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] > 0.0) {
            double range = rawMaximum[0] - rawMinimum[0];
            double step = 0.0D, roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            if (rawMinimum[0] / range >= 5.0) {
                minimumValue[0] = rawMinimum[0];
                maximumValue[0] = rawMinimum[0] + roundedRange;
                double treatedRange = MathUtils.abs(step);
                int digits = ChartLayoutHelper.countSignificantDigits(treatedRange);
                double tick = 0.0;
                // tick walks up from 0 in rounded steps to the first value at or above the
                // minimum.
                while (tick < minimumValue[0]) {
                    tick = MathUtils.roundDigits(tick, digits) + treatedRange;
                }
                if (automaticMinValue && automaticMaxValue) {
                    int majorDigits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                    double majorTick = 0.0;
                    while (majorTick <= tick) {
                        majorTick = MathUtils.roundDigits(majorTick, majorDigits) + majorUnitValue[0];
                    }
                    // The automatic min becomes one major unit below that tick and is treated as
                    // fixed when rangeMode is chosen.
                    axis.setMinValue(tick - majorUnitValue[0]);
                    automaticMinValue = false;
                    rawMinimum[0] = axis.getMinValue();
                    minimumValue[0] = axis.getMinValue();
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(0.0);
                    automaticMinValue = false;
                    rawMinimum[0] = axis.getMinValue();
                }
                minimumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] < 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMinimum[0] - rawMaximum[0];
            double step = 0.0, roundedRange = 0.0;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMaximum[0] - roundedRange / 2.0;
                minimumValue[0] = rawMaximum[0] + roundedRange;
                double treatedRange = MathUtils.abs(step);
                int digits = ChartLayoutHelper.countSignificantDigits(treatedRange);
                double tick = 0.0;
                while (tick > maximumValue[0]) {
                    tick = MathUtils.roundDigits(tick, digits) - treatedRange;
                }
                if (automaticMinValue && automaticMaxValue) {
                    int majorDigits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                    double majorTick = 0.0;
                    while (majorTick >= tick) {
                        majorTick = MathUtils.roundDigits(majorTick, majorDigits) - majorUnitValue[0];
                    }
                    axis.setMaxValue(majorTick + majorUnitValue[0]);
                    rawMaximum[0] = axis.getMaxValue();
                    automaticMaxValue = false;
                    maximumValue[0] = axis.getMaxValue();
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(0.0);
                    automaticMaxValue = false;
                    rawMaximum[0] = axis.getMaxValue();
                }
                maximumValue[0] = 0.0;
            }
        }
        // rangeMode: with both ends automatic it is 3 (both sides of zero), unless an end is
        // exactly 0, giving 2 (up from zero) or 1 (down to zero). With one fixed end it is 1 when
        // only the max is fixed and 2 otherwise, and fixed ends replace the bounds.
        if (automaticMinValue && automaticMaxValue) {
            rangeMode[0] = 3;
            if (rawMinimum[0] == 0.0) {
                axis.setMinValue(0.0);
                rangeMode[0] = 2;
                minimumValue[0] = 0.0;
            }
            if (rawMaximum[0] == 0.0) {
                axis.setMaxValue(0.0);
                rangeMode[0] = 1;
                maximumValue[0] = 0.0;
            }
        } else if (automaticMinValue && !automaticMaxValue) {
            rangeMode[0] = 1;
            maximumValue[0] = axis.getMaxValue();
            rawMaximum[0] = axis.getMaxValue();
        } else if (!automaticMinValue && automaticMaxValue) {
            rangeMode[0] = 2;
            minimumValue[0] = axis.getMinValue();
            rawMinimum[0] = axis.getMinValue();
        } else {
            rangeMode[0] = 2;
            minimumValue[0] = axis.getMinValue();
            maximumValue[0] = axis.getMaxValue();
            rawMinimum[0] = axis.getMinValue();
            rawMaximum[0] = axis.getMaxValue();
        }
    }

    // Works out the axis bounds and major unit and, unless the ends are adjusted elsewhere, lays out the ticks.
    private static void calculateScaleValues(double[] maximumValue, double[] minimumValue, double[] rawMinimum, double[] rawMaximum,
                                             double[] majorUnitValue, int[] scaleFlag, boolean adjustEnds,
                                             double plotAreaMinimum, double plotAreaMaximum, boolean positiveStart, boolean negativeEnd, ChartAxis axis) {
        double step;
        double roundedRange;
        boolean automaticMinValue = axis.getAxisModel().isAutomaticMinValue();
        boolean automaticMaxValue = axis.getAxisModel().isAutomaticMaxValue();
        double minimumStep = 0;
        double minimumRange = 0.0D;
        double[] minimumStepRef = {minimumStep};
        double[] minimumRangeRef = {minimumRange};
        // Nice steps are found separately for the raw min and max. Each end is widened to its
        // rounded value, and the larger step is the first guess at the major unit.
        computeStepRange(rawMinimum[0], minimumStepRef, minimumRangeRef, axis);
        minimumStep = minimumStepRef[0];
        minimumRange = minimumRangeRef[0];
        double maximumStep = 0.0D;
        double maximumRange = 0.0D;
        double[] maximumStepRef = {maximumStep};
        double[] maximumRangeRef = {maximumRange};
        computeStepRange(rawMaximum[0], maximumStepRef, maximumRangeRef, axis);
        maximumStep = maximumStepRef[0];
        maximumRange = maximumRangeRef[0];
        minimumValue[0] = (rawMinimum[0] < minimumRange ? rawMinimum[0] : minimumRange);
        // 3D charts keep the raw maximum instead of its rounded value.
        if (ChartTypes.is3DChart(axis.getChart().getChart().getType())) {
            maximumRange = rawMaximum[0];
        }
        maximumValue[0] = (rawMaximum[0] > maximumRange ? rawMaximum[0] : maximumRange);
        if (MathUtils.abs(maximumStep) > MathUtils.abs(minimumStep)) {
            majorUnitValue[0] = MathUtils.abs(maximumStep);
        } else {
            majorUnitValue[0] = MathUtils.abs(minimumStep);
        }
        if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] > 0.0) {
            double range = ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]);
            step = 0.0D;
            roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            // Data far from zero (min at least five times the span) keeps a non-zero start: the
            // max becomes min plus the rounded span, and with both ends automatic the min becomes
            // floor((3*min - max)/(2*unit))*unit. For example, 100..110 with unit 2 gives
            // floor(190/4)*2 = 94.
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMinimum[0] + roundedRange;
                majorUnitValue[0] = MathUtils.abs(step);
                // Eight or more steps across the span widen the unit with roundUpNiceStep.
                if (ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]) / majorUnitValue[0] >= 8.0) {
                    roundUpNiceStep(majorUnitValue);
                }
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                double lowerBound = 0.0;
                lowerBound = MathUtils.roundDigits(MathUtils.floor(MathUtils.roundDigits(3.0 * rawMinimum[0] - rawMaximum[0], 10) / (2.0 * majorUnitValue[0])) * majorUnitValue[0], digits);
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(lowerBound);
                    automaticMinValue = false;
                    minimumValue[0] = lowerBound;
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMinValue(0.0);
                    automaticMinValue = false;
                }
                minimumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] < 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMinimum[0] - rawMaximum[0];
            double negativeStep = 0.0, negativeRoundedRange = 0.0;
            double[] stepRef = {negativeStep};
            double[] rangeRef = {negativeRoundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            negativeStep = stepRef[0];
            negativeRoundedRange = rangeRef[0];
            if (rawMinimum[0] / range >= 5.0) {
                maximumValue[0] = rawMaximum[0] - negativeRoundedRange / 2.0;
                minimumValue[0] = rawMaximum[0] + negativeRoundedRange;
                majorUnitValue[0] = MathUtils.abs(negativeStep);
                if ((rawMaximum[0] - rawMinimum[0]) / majorUnitValue[0] >= 8.0) {
                    roundUpNiceStep(majorUnitValue);
                }
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue[0]);
                double upperBound = 0.0;
                // upperBound steps down from 0 while three units below it still lie above the raw
                // max.
                while (upperBound - 3.0 * majorUnitValue[0] > rawMaximum[0]) {
                    upperBound = MathUtils.roundDigits(upperBound, digits) - majorUnitValue[0];
                }
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(upperBound);
                    maximumValue[0] = upperBound;
                }
            } else {
                if (automaticMinValue && automaticMaxValue) {
                    axis.setMaxValue(0.0);
                    automaticMaxValue = false;
                }
                maximumValue[0] = 0.0;
            }
        } else if (rawMaximum[0] != rawMinimum[0] && rawMaximum[0] > 0.0 && rawMinimum[0] < 0.0) {
            double range = rawMaximum[0] - rawMinimum[0];
            step = 0.0D;
            roundedRange = 0.0D;
            double[] stepRef = {step};
            double[] rangeRef = {roundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            step = stepRef[0];
            roundedRange = rangeRef[0];
            majorUnitValue[0] = MathUtils.abs(step);
            if ((rawMaximum[0] - rawMinimum[0]) / majorUnitValue[0] > 9.0) {
                roundUpNiceStep(majorUnitValue);
            }
        }
        // Same rules as in calculateAutoRange, except that equal positive ends also start at 0 and
        // equal negative ends stop at 0.
        if (automaticMinValue && automaticMaxValue) {
            scaleFlag[0] = 3;
            if (rawMinimum[0] == 0.0 || (rawMaximum[0] == rawMinimum[0] && rawMaximum[0] > 0.0)) {
                axis.setMinValue(0.0);
                scaleFlag[0] = 2;
                minimumValue[0] = 0.0;
            }
            if (rawMaximum[0] == 0.0 || (rawMaximum[0] == rawMinimum[0] && rawMaximum[0] < 0.0)) {
                axis.setMaxValue(0.0);
                scaleFlag[0] = 1;
                maximumValue[0] = 0.0;
            }
        } else if (automaticMinValue && !automaticMaxValue) {
            scaleFlag[0] = 1;
            if (ChartTypes.is3DChart(axis.getChart().getChart().getType())) {
                if (maximumValue[0] - rawMaximum[0] >= majorUnitValue[0]) {
                    maximumValue[0] = rawMaximum[0];
                }
            } else {
                maximumValue[0] = axis.getMaxValue();
            }
            rawMaximum[0] = axis.getMaxValue();
        } else if ((!automaticMinValue && automaticMaxValue)) {
            scaleFlag[0] = 2;
            minimumValue[0] = axis.getMinValue();
            rawMinimum[0] = axis.getMinValue();
        } else {
            scaleFlag[0] = 2;
            minimumValue[0] = axis.getMinValue();
            maximumValue[0] = axis.getMaxValue();
            rawMinimum[0] = axis.getMinValue();
            rawMaximum[0] = axis.getMaxValue();
            double range = ChartLayoutHelper.subtractRounded(rawMaximum[0], rawMinimum[0]);
            double fixedStep = 0.0, fixedRoundedRange = 0.0;
            double[] stepRef = {fixedStep};
            double[] rangeRef = {fixedRoundedRange};
            computeStepRange(range, stepRef, rangeRef, axis);
            fixedStep = stepRef[0];
            fixedRoundedRange = rangeRef[0];
            majorUnitValue[0] = fixedStep;
        }
        // With adjustEnds false, or on any bubble chart, computeAxisLimits adjusts the step for
        // the chosen ends.
        if (!adjustEnds || ChartTypes.isChartTypeBubble(axis.getChart().getChart().getType())) {
            computeAxisLimits(minimumValue[0], maximumValue[0], majorUnitValue, scaleFlag[0], plotAreaMinimum, plotAreaMaximum, positiveStart, negativeEnd, axis);
        }
    }

    // Fills labels with the tick values: mode 1 steps down from rangeMaximum, mode 2 steps up from minimumValue,
    // any other mode steps out from zero in both directions.
    public static void generateTicks(int scaleFlag, double majorUnitValue, double minimumValue, double rangeMaximum,
                                     ResizableList<Object> labels, double maximumValue, double rawMinimum, boolean positiveStart, boolean negativeEnd,
                                     boolean adjustEnds, ChartAxis axis) {
        // labels is cleared first, so the result holds only the ticks built here.
        labels.clear();
        switch (scaleFlag) {
            case 1: {
                Decimal current = Decimal.fromDouble(rangeMaximum).copy();
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                // Decimal arithmetic keeps the repeated subtraction exact. The loop runs until the
                // value is a full unit below minimumValue, so one tick at or below it is included.
                // For example, 100 down to 15 by 20 gives 100, 80, 60, 40, 20, 0.
                while (Decimal.equalTo(current, Decimal.fromDouble(Double.valueOf(minimumValue)))
                        || Decimal.lessThan(Decimal.subtract(Decimal.fromDouble(Double.valueOf(minimumValue)), current), Decimal.fromDouble(Double.valueOf(majorUnitValue)))) {
                    double rounded = MathUtils.roundDigits(Decimal.toDouble(current), digits);
                    // A tick below a fixed minimum is replaced by the minimum itself.
                    if (!axis.getAxisModel().isAutomaticMinValue() && rounded < axis.getMinValue()) {
                        labels.addItem(axis.getMinValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    current = Decimal.subtract(current, Decimal.fromDouble(Double.valueOf(majorUnitValue)));
                }

                // When the last tick lies more than a unit below rawMinimum, it is dropped if the
                // data spans at most 0.9523809523809523 of the range without it; otherwise, when
                // the data spans more than that ratio, one more tick is added.
                if (negativeEnd) {
                    double lastLabel = 0x7fffffff;
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((rawMinimum - lastLabel) > majorUnitValue && lastLabel != 0) {
                        if ((rawMinimum - rangeMaximum) / (lastLabel + majorUnitValue - rangeMaximum) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((rawMinimum - rangeMaximum) / (lastLabel - rangeMaximum) > 0.9523809523809523 && lastLabel != 0) {
                        double adjusted = MathUtils.roundDigits(lastLabel - majorUnitValue, digits);
                        current = Decimal.fromDouble(adjusted);
                        labels.addItem(current.copy());
                    }
                }

                // Every entry is normalised to a double, since the extension above may add a
                // Decimal.
                for (int i = 0; i < labels.size(); i++) {
                    labels.set_Item(i, Converter.toDouble(labels.get_Item(i)));
                }

                break;
            }
            case 2: {
                double value = minimumValue;
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                // Ascends from minimumValue to one tick at or beyond rangeMaximum, then reverses.
                // For example, 0..45 by 10 gives 50, 40, 30, 20, 10, 0.
                while (value <= rangeMaximum || value < rangeMaximum + majorUnitValue) {
                    double rounded = MathUtils.roundDigits(value, digits);
                    if (!axis.getAxisModel().isAutomaticMaxValue() && rounded > axis.getMaxValue()) {
                        labels.addItem(axis.getMaxValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    value = rounded + majorUnitValue;
                }

                if (positiveStart) {
                    double lastLabel = -(2.147483648e9);
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((ChartLayoutHelper.subtractRounded(lastLabel, maximumValue) > majorUnitValue) && lastLabel != 0) {
                        if ((maximumValue - minimumValue) / (lastLabel - majorUnitValue - minimumValue) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((maximumValue - minimumValue) / (lastLabel - minimumValue) > 0.9523809523809523 && lastLabel != 0) {
                        labels.addItem(MathUtils.roundDigits(lastLabel + majorUnitValue, digits));
                    }
                }

                labels.reverse();
                break;
            }
            default: {
                // Builds the non-negative ticks upward from 0, reverses them, then appends the
                // negative ticks downward, giving one descending list through zero. For example,
                // -15..25 by 10 gives 30, 20, 10, 0, -10, -20.
                double value = 0.0;
                int digits = ChartLayoutHelper.countSignificantDigits(majorUnitValue);
                while (value <= rangeMaximum || ChartLayoutHelper.subtractRounded(value, rangeMaximum) < majorUnitValue) {
                    double rounded = MathUtils.roundDigits(value, digits);
                    if (!axis.getAxisModel().isAutomaticMaxValue() && rounded > axis.getMaxValue()) {
                        labels.addItem(axis.getMaxValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    value = rounded + majorUnitValue;
                }

                if (positiveStart) {
                    double lastLabel = -(2.147483648e9);
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((lastLabel - maximumValue) > majorUnitValue) {
                        if ((maximumValue - rawMinimum) / (lastLabel - majorUnitValue - rawMinimum) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((maximumValue - rawMinimum) / (lastLabel - rawMinimum) > 0.9523809523809523) {
                        labels.addItem(MathUtils.roundDigits(lastLabel + majorUnitValue, digits));
                    }
                }

                labels.reverse();
                for (double negativeValue = 0.0 - majorUnitValue; negativeValue >= minimumValue || ChartLayoutHelper.subtractRounded(minimumValue, negativeValue) < majorUnitValue; ) {
                    double rounded = MathUtils.roundDigits(negativeValue, digits);
                    if (!axis.getAxisModel().isAutomaticMinValue() && rounded < axis.getMinValue()) {
                        labels.addItem(axis.getMinValue());
                    } else {
                        labels.addItem(rounded);
                    }
                    negativeValue = rounded - majorUnitValue;
                }

                if (negativeEnd) {
                    double lastLabel = 2147483647;
                    if (labels.size() > 0) {
                        lastLabel = TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue();
                    }
                    if ((rawMinimum - lastLabel) > majorUnitValue) {
                        if ((rawMinimum - maximumValue) / (lastLabel + majorUnitValue - maximumValue) <= 0.9523809523809523) {
                            labels.removeAt(labels.size() - 1);
                        }
                    } else if ((rawMinimum - maximumValue) / (lastLabel - maximumValue) > 0.9523809523809523) {
                        labels.addItem(MathUtils.roundDigits(lastLabel - majorUnitValue, digits));
                    }
                }

                break;
            }
        }

        // With at least three ticks, an end tick a full unit beyond the data is dropped when
        // adjustEnds is set or the chart is 3D or radar, and that end's flag is set.
        if (labels.size() >= 2) {
            if ((adjustEnds || ChartTypes.isThreeDOrRadar(axis.getChart().getChart())) && TypeUtils.castTo(labels.get_Item(0), double.class).doubleValue() >= (maximumValue + majorUnitValue) && TypeUtils.castTo(labels.get_Item(0), double.class).doubleValue() != 0.0 && positiveStart && labels.size() >= 3) {
                labels.removeAt(0);
            }

            if ((adjustEnds || ChartTypes.isThreeDOrRadar(axis.getChart().getChart())) && TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue() <= ChartLayoutHelper.subtractRounded(rawMinimum, majorUnitValue) && TypeUtils.castTo(labels.get_Item(labels.size() - 1), double.class).doubleValue() != 0.0 && negativeEnd && labels.size() >= 3) {
                labels.removeAt(labels.size() - 1);
            }
        }
    }

    /**
     * Estimates the axis length its labels need: the longest formatted tick label is measured, and
     * its width (horizontal) or height is multiplied by the number of gaps between ticks. Hidden
     * labels (position 3) or a missing model give 0. Types 32 and 2 format values as percentages
     * of 100.
     */
    static float measureLabelExtent(boolean horizontal, ChartSeries series, IntRectangle bounds, ChartAxis axis) {
        if (axis.getAxisModel() == null || axis.getAxisModel().getTickLabelPosition() == 3) {
            return 0;
        }
        int ct = series.getChartType().getType();
        String NumberFormatString = "";
        boolean isTextFormat = false;

        String longestValue = "";
        for (int i = 0; i < axis.pool.size(); i++) {
            double value = TypeUtils.convertTo(axis.pool.get_Item(i), double.class);
            if (ct == 32 || ct == 2) {
                value = value / 100;
                NumberFormatString = "0%";
            }
            String label = (axis.isNumberFormatLinked()) ? LabelFormatter.format(value, NumberFormatString, isTextFormat) : AxisRenderer.formatAxisValue(value, axis);

            // Longest means most characters, not widest when measured.
            if (label.length() > longestValue.length())
                longestValue = label;
        }

        FloatSize textSize = IntSize.toFloatSize(TextMeasurer2.measure(longestValue, axis.getRotationAngle2(), axis.getScaledChartElement(), IntSize.toFloatSize(new IntSize(bounds.getWidth(), bounds.getHeight())).copy(), 1, 1));

        float labelSize = 0;
        float length = 0;
        if (horizontal)
            length = textSize.getWidth() * (axis.pool.size() - 1);
        else
            length = textSize.getHeight() * (axis.pool.size() - 1);
        return length;
    }

    /**
     * Determines round numbers for the axis increments from the given origin. A zero origin leaves both results at zero.
     *
     * @param origin    Origin from which steps are determined
     * @param majorStep receives the step size
     * @param minorStep receives the origin rounded to a convenient value
     */
    public static void computeNiceSteps(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {

        // Values below 1 are scaled up by a power of ten from countSignificantDigits, handled as
        // whole numbers, and scaled back; the sign is restored at the end.
        boolean isPositive = (origin < 0.0) ? false : true;
        origin = MathUtils.abs(origin);

        majorStep[0] = minorStep[0] = 0.0;
        if (origin > 1.0) {
            computeScaleSteps(origin, majorStep, minorStep);
        } else if (origin == 0.0) {
            return;
        } else {
            int digit = ChartLayoutHelper.countSignificantDigits(origin);
            origin *= MathUtils.pow(10, digit);
            computeScaleSteps(origin, majorStep, minorStep);
            majorStep[0] /= MathUtils.pow(10, digit);
            minorStep[0] /= MathUtils.pow(10, digit);
        }

        if (!isPositive) {
            majorStep[0] = -majorStep[0];
            minorStep[0] = -minorStep[0];
        }
    }

    /**
     * Picks a step from the first two digits of the number's text: a leading 1 gives step 2, or 5
     * above the threshold; 2 to 4 give 5; higher digits give 10, each scaled to the number's
     * magnitude. minorStep receives the two leading digits rounded up, scaled the same way.
     * Exponent notation is split off and reapplied.
     */
    private static void computeScaleSteps(double origin, double[] majorStep, double[] minorStep) {
        char decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());

        origin = MathUtils.abs(origin);
        String strOrigin = DoubleExtensions.toText(origin);
        String strExp = "";
        if (StringHelper.indexOf(strOrigin, "E") > 0) {
            String[] tmp = StringHelper.split(strOrigin, 'E');

            strOrigin = tmp[0];
            strExp = StringHelper.concatAll("E", tmp[1]);
        }
        // get the significant first digit
        int fSignificantDigit;
        // Digits are read from the text form, so the result depends on DoubleExtensions.toText and
        // on the culture's currency decimal separator.
        fSignificantDigit = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(0)));
        // get the significant second digit
        int sSignificantDigit = 0;
        if (strOrigin.length() > 1) {
            sSignificantDigit = strOrigin.charAt(1) == decimalSep ? IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(2))) : IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(strOrigin.charAt(1)));
        }

        // this is used to fiddle with the algorithm a bit to get better looking step sizes for the values.
        int secondaryDigits = 0;
        if (fSignificantDigit == 1) {
            double tmpVal = 19047.0;
            tmpVal = strOrigin.length() <= 5 ? tmpVal : tmpVal * MathUtils.pow(10, strOrigin.length() - 5);
            if (origin > tmpVal) {
                if (sSignificantDigit % 5 > 0) {
                    fSignificantDigit++;
                    secondaryDigits = 0;
                } else {
                    secondaryDigits = 5;
                }
                majorStep[0] = 5;
            } else {
                // A leading 1 rounds the second digit up to the next even number. For 13 read as
                // "13": 3/2 + 1 = 2, times 2 = 4, giving 14 and a step of 2.
                secondaryDigits = (sSignificantDigit / 2) + 1;
                secondaryDigits = 2 * secondaryDigits;
                majorStep[0] = 2;
            }
        } else if (fSignificantDigit < 5) {
            // For example, 37: the second digit 7 is not a multiple of 5, so the first digit
            // becomes 4 with no second digit, giving 40 and a step of 5.
            if (sSignificantDigit % 5 > 0) {
                fSignificantDigit++;
                secondaryDigits = 0;
            } else {
                secondaryDigits = 5;
            }
            majorStep[0] = 5;
        } else {
            // For example, 72 becomes 80 with a step of 10.
            fSignificantDigit++;
            majorStep[0] = 10;
        }

        int decimalPointIndex = strOrigin.length();
        int temp;
        if ((temp = StringHelper.indexOfCharFrom(strOrigin, decimalSep, 0)) > 0) {
            decimalPointIndex = temp;
        }

        if ("".equals(strExp)) {
            majorStep[0] = majorStep[0] * MathUtils.pow(10, decimalPointIndex - 2);
            minorStep[0] = (fSignificantDigit * 10 + secondaryDigits) * MathUtils.pow(10, decimalPointIndex - 2);
        } else {
            majorStep[0] = majorStep[0] * MathUtils.pow(10, decimalPointIndex - 2);
            minorStep[0] = (fSignificantDigit * 10 + secondaryDigits) * MathUtils.pow(10, decimalPointIndex - 2);

            majorStep[0] = Converter.stringToDouble(StringHelper.concatAll(DoubleExtensions.toText(majorStep[0]), strExp));
            minorStep[0] = Converter.stringToDouble(StringHelper.concatAll(DoubleExtensions.toText(minorStep[0]), strExp));

        }
    }

    /**
     * Widens a step to the next in the 1-2-5 series by its leading digit: 1 or 5 double (5 becomes
     * 10), others are multiplied by 2.5 (2 becomes 5). The sign is kept and 0 stays 0.
     */
    private static void roundUpNiceStep(double[] step) {
        char _decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = (step[0] < 0.0) ? false : true;

        step[0] = MathUtils.abs(step[0]);
        int d = 1;
        if (step[0] > 1.0) {
            d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(DoubleExtensions.toText(step[0]).charAt(0)));
        } else if (step[0] == 0.0) {
            step[0] = 0.0;
            return;
        }

        if (step[0] < 1.0) {
            String s = DoubleExtensions.toText(step[0]);
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != '0' && s.charAt(i) != _decimalSep) {
                    d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(s.charAt(i)));
                    break;
                }
            }
        }

        if (d == 1 || d == 5) {
            step[0] = 2 * step[0];
        } else {
            step[0] = (5.0 * step[0]) / 2.0;
        }

        if (!isPositive) {
            step[0] = -step[0];
        }
    }

    /**
     * The opposite of roundUpNiceStep: a leading 1 or 2 halves (2 becomes 1), others are
     * multiplied by 0.4 (5 becomes 2).
     */
    private static void roundDownNiceStep(double[] step) {
        char decimalSep = Converter.charFromString(NumberFormatInfo.getReadOnlyInstance().getCurrencyDecimalSeparator());
        boolean isPositive = (step[0] < 0.0) ? false : true;

        step[0] = MathUtils.abs(step[0]);
        int d = 1;
        if (step[0] > 1.0) {
            d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(DoubleExtensions.toText(step[0]).charAt(0)));
        } else if (step[0] == 0.0) {
            step[0] = 0.0;
            return;
        }

        if (step[0] < 1.0) {
            String s = DoubleExtensions.toText(step[0]);

            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) != '0' && s.charAt(i) != decimalSep) {
                    d = IntHelper2.toInt(CharUnicodeInfo.getDecimalDigitValue(s.charAt(i)));
                    break;
                }
            }
        }

        if (d == 1 || d == 2)
            step[0] = step[0] / 2.0;
        else
            step[0] = (2.0 * step[0]) / 5.0;

        if (!isPositive) {
            step[0] = -step[0];
        }
    }

    /**
     * Snaps the axis ends to multiples of the step, then adjusts the step. axisType 1 walks down
     * from the max, 2 up from the min, any other value out from 0 both ways, and fixed ends come
     * from the axis. A computed end moves one more step out when the reference value covers more
     * than 0.9523809523809523 of the span. The snapped ends stay local; only step[0] is written
     * back.
     */
    static void computeAxisLimits(double divisions, double maximum, double[] step, int axisType, double chartMax, double minVal, boolean setAxisMin, boolean setAxisMax, ChartAxis axis) {
        double minimum = divisions;
        double maxLimit = maximum;
        int digit = ChartLayoutHelper.countSignificantDigits(step[0]);

        // Work out a convenient starting point for labelling the axis; when the data comes close
        // to the computed limit, the limit is moved out by one more step.
        if (axisType == 1) {
            maxLimit = maximum;
            if (axis.getAxisModel().isAutomaticMinValue()) {
                double tv;
                tv = maximum;
                while (tv >= divisions || divisions - tv < step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    minimum = tv;
                    tv = ChartLayoutHelper.subtractRounded(tv, step[0]);
                }

                if ((!((ChartLayoutHelper.subtractRounded(minVal, minimum) > step[0]) && minimum != 0.0)) && (((minVal - maxLimit) / (minimum - maxLimit)) > 0.9523809523809523 && minimum != 0.0))
                    minimum = MathUtils.roundDigits(minimum - step[0], digit);
            } else
                minimum = axis.getMinValue();
        } else if (axisType == 2) {
            minimum = divisions;
            if (axis.getAxisModel().isAutomaticMaxValue()) {
                double tv;
                tv = divisions;
                while (tv <= maximum || tv < maximum + step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    maxLimit = tv;
                    tv = ChartLayoutHelper.addRounded(tv, step[0]);
                }

                if ((!((ChartLayoutHelper.subtractRounded(maxLimit, chartMax) > step[0]) && maxLimit != 0)) && !ChartTypes.is3DChart(axis.getChart().getChart().getType()) && (((chartMax - minimum) / (maxLimit - minimum)) > 0.9523809523809523 && maxLimit != 0))
                    maxLimit = MathUtils.roundDigits(maxLimit + step[0], digit);
            } else
                maxLimit = axis.getMaxValue();
        } else {
            if (axis.getAxisModel().isAutomaticMinValue()) {
                double tv;
                tv = 0.0;
                while (tv >= divisions || divisions - tv < step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    minimum = tv;
                    tv = ChartLayoutHelper.subtractRounded(tv, step[0]);
                }

                if ((!((ChartLayoutHelper.subtractRounded(minVal, minimum) > step[0]) && minimum != 0.0)) && (((minVal - maxLimit) / (minimum - maxLimit)) > 0.9523809523809523 && minimum != 0.0))
                    minimum = MathUtils.roundDigits(minimum - step[0], digit);
            } else
                minimum = axis.getMinValue();

            if (axis.getAxisModel().isAutomaticMaxValue()) {
                double tv;
                tv = 0.0;
                while (tv <= maximum || tv < maximum + step[0]) {
                    tv = MathUtils.roundDigits(tv, digit);
                    maxLimit = tv;
                    tv = ChartLayoutHelper.addRounded(tv, step[0]);
                }
                if ((!((ChartLayoutHelper.subtractRounded(maxLimit, chartMax) > step[0]) && maxLimit != 0)) && (((chartMax - divisions) / (maxLimit - divisions)) > 0.9523809523809523 && maxLimit != 0)) {
                    maxLimit = MathUtils.roundDigits(maxLimit + step[0], digit);
                }
            } else {
                maxLimit = axis.getMaxValue();
            }
        }

        //snap the step size to a sensible value
        double tRawStep = step[0];

        // More than 11 steps (10 for bubble) widen the step. Otherwise it is narrowed, and
        // restored when that would give more than ten steps. For example, 0..100 by 5 gives 20
        // steps, so 5 becomes 10.
        double numSteps = (maxLimit - minimum) / step[0];
        // too many steps: widen the step, otherwise try a narrower one
        if (numSteps > (ChartTypes.isChartTypeBubble(axis.getChart().getChart().getType()) ? 10 : 11)) {
            roundUpNiceStep(step);
        } else {
            roundDownNiceStep(step);
            if (maxLimit - minimum > 10.0 * step[0])
                step[0] = tRawStep;
        }

    }

    /**
     * Fills a category axis' label list. Scatter and bubble use numeric ticks from the series'
     * range. Date axes, after detectDateCategories, build date ticks. Otherwise the labels are the
     * category values, or 1..n when there are none, and the axis runs 1..n, or 0.5..n+0.5 between
     * categories or with a data table, with major unit 1 and minor 0.5.
     */
    static void fillCategoryLabels(com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<Object> categoryLabels, IntRectangle bounds, int chartType, com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ChartSeries> series, boolean seriesHasZeroBasedCategories, ChartAxis axis) {
        categoryLabels.clear();

        ChartCategoryLayout renderer = axis.getChart();
        int categoryValuesCount = ChartCategoryLayout.getMaxPointCount(series);

        // get the categories
        if ((ChartTypes.isChartTypeScatter(chartType) || ChartTypes.isChartTypeBubble(chartType))) {
            double maxValue = 0;
            double minValue = 0;
            double[] minArr = {minValue};
            double[] maxArr = {maxValue};
            computeSeriesBounds(series, minArr, maxArr, axis);
            minValue = minArr[0];
            maxValue = maxArr[0];
            // An all-zero bubble range gets major unit 1, and series with no range get their data
            // labels numbered 1, 2, ... by position.
            if (ChartTypes.isChartTypeBubble(chartType) && minValue == 0 && maxValue == 0)
                axis.setMajorUnit(1.0);
            for (int i = 0; i < series.size(); i++) {
                ChartSeries s = series.get_Item(i);
                com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ChartSeries> serieslist = new com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<ChartSeries>();
                serieslist.addItem(s);
                double[] seriesMin = {0.0};
                double[] seriesMax = {0.0};
                computeSeriesBounds(serieslist, seriesMin, seriesMax, axis);
                if (seriesMin[0] == 0 && seriesMax[0] == 0) {
                    // series without a value range: number its data labels by position
                    com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList labels = s.getDataLabels();
                    for (int j = 0; j < labels.size(); j++)
                        ((DataLabel) labels.get_Item(j)).setIndex(j + 1);
                }
            }
            minArr[0] = minValue;
            maxArr[0] = maxValue;
            computeSeriesBounds(series, minArr, maxArr, axis);
            calculateTickValues(maxArr[0], minArr[0], categoryLabels, chartType, bounds.copy(), true, series.get_Item(0), axis);
            return;
        }

        detectDateCategories(axis);

        //check the category axis type
        if (axis.getAxisModel() != null && axis.getAxisModel().getCategoryAxisType() == 2) {
            buildAxisTicks(bounds.copy(), chartType, series, seriesHasZeroBasedCategories, axis);
        } else {
            com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<CategoryLabel> tmpCategories = ((axis.getAxisType() == 0) ? renderer.getCategories() : renderer.getSecondaryCategories());
            if (tmpCategories.size() > 0) {
                boolean hasStringCategories = hasStringCategories(tmpCategories);
                // Categories beyond the largest point count are ignored; dates are formatted as
                // text only when some category is a string.
                for (int i = 0; i < tmpCategories.size() && i < categoryValuesCount; i++) {
                    CategoryLabel cl = tmpCategories.get_Item(i);
                    if (cl.isDate() && hasStringCategories) {
                        categoryLabels.addItem(CellFormatter.formatValue(ChartLayoutHelper.toExcelDate(Converter.toDouble(cl.getValue()), false).getDateValue().getDateValue(), cl.getFormat(), cl.isTimeFormat()));
                    } else {
                        categoryLabels.addItem(cl.getValue());
                    }
                }

                for (int i = 0; i < series.size(); i++) {
                    ChartSeries s = series.get_Item(i);
                    if (!ChartTypes.isSeriesUsesXValueCoordinate(s.getChartType().getType())) {
                        for (int j = 0; j < s.getDataLabels().size(); j++)
                            ((DataLabel) s.getDataLabels().get_Item(j)).setIndex(j + 1);
                    }
                }
            } else if (chartType == 26) {
                // Type 26 numbers from the first series' label count rather than the largest point
                // count. Generated numbers are also added to the layout's category list.
                for (int i = 1; i <= series.get_Item(0).getDataLabels().size(); i++) {
                    categoryLabels.addItem(i);
                    tmpCategories.addItem(new CategoryLabel(null, i));
                }
            } else {
                for (int i = 1; i <= categoryValuesCount; i++) {
                    categoryLabels.addItem(i);
                    tmpCategories.addItem(new CategoryLabel(null, i));
                }
                // Then calculate the data label indexes
                for (int i = 0; i < series.size(); i++) {
                    ChartSeries s = series.get_Item(i);
                    for (int j = 0; j < s.getDataLabels().size(); j++)
                        ((DataLabel) s.getDataLabels().get_Item(j)).setIndex(j + 1);
                }
            }

            if (!axis.isAxisBetweenCategories() && !axis.getChart().getChart().hasDataTable()) {
                axis.setMinValue(1);
                axis.setMaxValue(categoryValuesCount);
            } else {
                axis.setMinValue(0.5);
                axis.setMaxValue(categoryValuesCount + 0.5);
            }
            axis.setMajorUnit(1.0);
            axis.setMinorUnit(axis.getMajorUnit() / 2.0);
        }
    }

    private static boolean hasStringCategories(com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<CategoryLabel> tmpCategories) {
        for (int i = 0; i < tmpCategories.size(); i++) {
            if (TypeUtils.isInstance(tmpCategories.get_Item(i).getValue(), String.class))
                return true;
        }
        return false;
    }

    /*
     * Switches the axis to category axis type 2 when the first category is a date with a date format
     * and every visible category holds a non-empty scalar or date value.
     */
    private static void detectDateCategories(ChartAxis axis) {
        if (axis.getAxisModel() == null || axis.getAxisModel().getCategoryAxisType() == 2) {
            return;
        }
        ChartCategoryLayout renderer = axis.getChart();
        com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList<CategoryLabel> _tmpCategories = ((axis.getAxisType() == 0) ? renderer.getCategories() : renderer.getSecondaryCategories());
        if (_tmpCategories.size() > 0) {
            CategoryLabel cl = _tmpCategories.get_Item(0);
            if ((cl.isDate() && isDateFormat(cl.getFormat()))) {
                boolean isDateAxis = true;
                for (int i = 0; i < _tmpCategories.size(); i++) {
                    cl = _tmpCategories.get_Item(i);
                    // Hidden categories are ignored in the check.
                    if (!cl.isHidden()) {
                        boolean isNullOrEmpty = cl.getValue() == null;
                        isNullOrEmpty |= "".equals(cl.getValue());
                        if (isNullOrEmpty) {
                            isDateAxis = false;
                            break;
                        } else {
                            boolean isScalar = TypeUtils.isInstance(cl.getValue(), Double.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), Integer.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), Boolean.class);
                            isScalar |= TypeUtils.isInstance(cl.getValue(), DateTime.class);
                            if (!isScalar) {
                                isDateAxis = false;
                                break;
                            }
                        }
                    }
                }
                if (isDateAxis) {
                    axis.getAxisModel().setCategoryAxisType(2);
                }
            }
        }
    }
    /**
     * A format counts as a date format when it has a year or day part,
     * or a month part without hour or second parts.
     */
    private static boolean isDateFormat(String format) {
        if (format == null) {
            return false;
        }
        // Letters are checked case-insensitively. For example, "mmm" counts as a date format,
        // while "mm:ss" does not, because its m comes with s.
        String lower = StringHelper.toLower(format);
        if (StringHelper.indexOf(lower, "y") == -1
                && StringHelper.indexOf(lower, "d") == -1
                && (StringHelper.indexOf(lower, "m") == -1
                || StringHelper.indexOf(lower, "h") != -1
                || StringHelper.indexOf(lower, "s") != -1)) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether the axis is a date axis, either explicitly or by its date formatted numeric categories.
     */
    private static boolean isDateAxis(ChartAxis chartAxis) {
        if (chartAxis.getAxisModel() == null) {
            return false;
        }
        if (chartAxis.getAxisModel().getCategoryAxisType() == 2) {
            return true;
        }
        ChartCategoryLayout chart = chartAxis.getChart();
        ResizableList<CategoryLabel> categoryCollection;
        if (chartAxis.getAxisType() == 0) {
            categoryCollection = chart.getCategories();
        } else {
            categoryCollection = chart.getSecondaryCategories();
        }
        if (categoryCollection.size() > 0) {
            CategoryLabel firstCategory = categoryCollection.get_Item(0);
            if (firstCategory.isFormatSet() && isDateFormat(firstCategory.getFormatString())) {
                boolean allNumeric = true;
                for (int i = 0; i < categoryCollection.size(); i++) {
                    CategoryLabel category = categoryCollection.get_Item(i);
                    // Regular categories are skipped; any other must be a non-empty number,
                    // boolean or DateTime.
                    if (!category.isRegular()) {
                        boolean isEmpty = category.getValue() == null || category.getValue().equals("");
                        if (isEmpty) {
                            allNumeric = false;
                            break;
                        }
                        if (!TypeUtils.isOfType(category.getValue(), Double.class)
                                && !TypeUtils.isOfType(category.getValue(), Integer.class)
                                && !TypeUtils.isOfType(category.getValue(), Boolean.class)
                                && !TypeUtils.isOfType(category.getValue(), DateTime.class)) {
                            allNumeric = false;
                            break;
                        }
                    }
                }
                if (allNumeric) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Builds a list of tick values and reserves space for labels.
     */
    /**
     * Builds the ticks of an axis into the axis' own values list (its pool), as the other callers
     * hand it.
     */
    private static void buildAxisTicks(IntRectangle chartBounds, int plotDepth, ResizableList<ChartSeries> seriesCollection, boolean isFillChartBounds, ChartAxis chartAxis) {
        buildAxisTicks(chartAxis.pool, chartBounds, plotDepth, seriesCollection, isFillChartBounds, chartAxis);
    }

    /**
     * Builds date axis ticks. Category values become serial day numbers; "#N/A" categories are
     * removed, and any other unusable value on an irregular category makes the axis fall back to
     * generated categories 1..n with a format set by the base unit. Each data label gets its
     * category's number, automatic ends are aligned to the base unit, label units are chosen, and
     * ticks run from the min by the major unit to the max.
     */
    private static void buildAxisTicks(ResizableList<Object> ticks, IntRectangle chartBounds, int plotDepth, ResizableList<ChartSeries> seriesCollection, boolean isFillChartBounds, ChartAxis chartAxis) {
        ResizableList<Object> tickValues = ticks;
        ChartCategoryLayout chart = chartAxis.getChart();
        ResizableList<CategoryLabel> categoryCollection = chartAxis.getAxisType() == 0 ? chart.getCategories() : chart.getSecondaryCategories();
        int numberPoints = ChartCategoryLayout.getMaxPointCount(seriesCollection);
        boolean isAutoCategory = categoryCollection.size() == 0;
        ResizableList<Integer> axisValues = new ResizableList<Integer>();
        if (categoryCollection.size() > 0) {
            // remove excess categories
            while (categoryCollection.size() > numberPoints) {
                // Categories beyond the largest point count are removed from the layout's own
                // list.
                categoryCollection.removeAt(categoryCollection.size() - 1);
            }

            for (int i = 0; i < categoryCollection.size(); i++) {
                CategoryLabel category = categoryCollection.get_Item(i);
                // NA Validation
                if (category.getValue() != null && StringHelper.equals(category.getValue().toString(), "#N/A")) {
                    // Removing shifts the rest down, so i steps back to recheck the same index.
                    categoryCollection.removeAt(i);
                    i--;
                    continue;
                }

                int number = toAxisValue(category.getValue(), false);
                if (number >= 0) {
                    axisValues.addItem(number);
                } else if (!category.isRegular()) {
                    isAutoCategory = true;
                    axisValues.clear();
                    categoryCollection.clear();
                    break;
                }
            }
        }

        // Generated categories carry a format matching the base unit scale and are marked as not
        // explicitly formatted.
        if (isAutoCategory) {
            String format = "";
            if (chartAxis.getAxisModel().getBaseUnitScale() == 0) {
                format = "M/d/yyyy";
            } else if (chartAxis.getAxisModel().getBaseUnitScale() == 1) {
                format = "MMM-yy";
            } else {
                format = "yyyy";
            }

            for (int i = 1; i <= numberPoints; i++) {
                CategoryLabel category = new CategoryLabel(null, i);
                category.setFormatSet(false);
                category.setFormatString(format);
                categoryCollection.addItem(category);
                axisValues.addItem(i);
            }
        }
        // connect series labels to axis values
        for (int iSeries = 0; iSeries < seriesCollection.size(); iSeries++) {
            ChartSeries series = seriesCollection.get_Item(iSeries);
            final int count = MathUtils.minInt(categoryCollection.size(), series.getDataLabels().size());
            for (int iPoint = 0; iPoint < count; iPoint++) {
                DataLabel dataLabel = series.getDataLabels().get_Item(iPoint);
                if (dataLabel != null) {
                    CategoryLabel category = categoryCollection.get_Item(iPoint);
                    dataLabel.setCategoryIndex(toAxisValue(category.getValue(), false));
                }
            }
        }
        // set maximum and minimum values
        ResizableList<Integer> sorted = new ResizableList<Integer>(axisValues);
        // The sorted copy gives the smallest and largest values, so at least one value is needed
        // here.
        sorted.sort();
        if (chartAxis.getAxisModel().isAutomaticMaxValue()) {
            chartAxis.setMaxValue(AxisRenderer.alignToUnit(chartAxis.getAxisModel().getBaseUnitScale(), sorted.get_Item(sorted.size() - 1), false));
        }
        if (chartAxis.getAxisModel().isAutomaticMinValue()) {
            chartAxis.setMinValue(AxisRenderer.alignToUnit(chartAxis.getAxisModel().getBaseUnitScale(), sorted.get_Item(0), false));
        }

        // prepare layout for axis labels
        layoutLabels(chartBounds.copy(), isFillChartBounds, isAutoCategory, chartAxis);
        // prepare axis ticks
        if (chartAxis.getAxisModel().isAutomaticMajorUnit() && chartAxis.getAxisModel().isAutomaticMinorUnit() && chartAxis.getAxisModel().getBaseUnitScale() != 0) {
            chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
            chartAxis.setMinorUnitScale(0);
            chartAxis.setMajorUnit(1.0);
            chartAxis.setMinorUnit(1.0);
            chartAxis.setAutomaticMajorUnit(true);
            chartAxis.setAutomaticMinorUnit(true);
        }
        // minorUnit and majorUnit hold the rounded axis min and max. For example, when each step
        // adds 7 to a range of 10..40, the ticks are 10, 17, 24, 31, 38.
        int minorUnit = TypeUtils.roundTo(chartAxis.getMinValue(), 14);
        int majorUnit = TypeUtils.roundTo(chartAxis.getMaxValue(), 14);
        int maxValuesCount = minorUnit;
        tickValues.clear();
        tickValues.addItem(maxValuesCount);
        maxValuesCount = AxisRenderer.addUnits(chartAxis.getAxisModel().getBaseUnitScale(), chartAxis.getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit()), 14), minorUnit, false);
        while (majorUnit - maxValuesCount >= 0) {
            tickValues.addItem(maxValuesCount);
            maxValuesCount = AxisRenderer.addUnits(chartAxis.getAxisModel().getBaseUnitScale(), chartAxis.getMajorUnitScale(), TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit()), 14), maxValuesCount, false);
        }
    }

    /**
     * Converts category value to axis value.
     */
    static int toAxisValue(Object value, boolean isDefaultEnq) {
        // Converts a category value to an integer axis position; -10000 marks a value that cannot
        // be used (null, empty or unparsable text, or a failed conversion). Numbers and booleans
        // go through Converter.toInt32, dates become serial day numbers, and other types go
        // through Converter.toInt16.
        if (value == null) {
            return -10000;
        }
        if (TypeUtils.isOfType(value, String.class)) {
            String s = value.toString();
            if ("".equals(s)) {
                return -10000;
            }
            double d = 0;
            // Text is checked as a double with the invariant culture, then parsed as an int, so
            // "3" gives 3.
            if (NumberParser.tryParseDouble(s, 7, Culture.getInvariant(), new double[]{d}) ? true : false) {
                return IntHelper2.parseInt(s);
            } else {
                return -10000;
            }
        } else if (TypeUtils.isOfType(value, Double.class)
                || TypeUtils.isOfType(value, Integer.class)
                || TypeUtils.isOfType(value, Boolean.class)) {
            return Converter.toInt32(value);
        } else if (TypeUtils.isOfType(value, DateTime.class)) {
            DateTime dt = TypeUtils.castTo(value, DateTime.class);
            return AxisRenderer.toSerialDay(dt.getValue().getValue(), false);
        } else {
            try {
                return Converter.toInt16(value);
            } catch (RuntimeException e) {
                CoreUtils.ignoreException(e);
                return -10000;
            }
        }
    }

    /**
     * Reserves space for labels and updates axis units.
     */
    private static void layoutLabels(IntRectangle chartBounds, boolean isFillChartBounds, boolean isAutoCategory, ChartAxis chartAxis) {
        // Estimates the label size from the formatted axis maximum and a "0" sign, and the
        // available length: the height when isFillChartBounds is set, else the width, with a size
        // depending on text direction and rotation. Units are then chosen by which are automatic:
        // both use chooseMajorUnit for rotated or auto-category labels, or else rotate and
        // coarsen; one or none fixed go to the three spacing helpers.
        float maxSize = 0;
        float maxTextSize = 0;
        String maxSign = "0";
        String maxAxisValue = AxisRenderer.formatAxisValue(Double.valueOf(chartAxis.getMaxValue()), chartAxis);
        FloatSize chartSize = new FloatSize(chartBounds.getWidth(), chartBounds.getHeight());
        boolean isHorizontalText = chartAxis.isHorizontalLabels();
        IntSize labelSize = TextMeasurer2.measure(maxAxisValue, 0, chartAxis.getScaledChartElement(), chartSize.copy(), 1, 1).copy();
        IntSize signSize = TextMeasurer2.measureDefault(maxSign, chartAxis.getScaledChartElement()).copy();
        if (isFillChartBounds) {
            maxTextSize = (float) (chartBounds.getHeight());
            if (isHorizontalText) {
                maxSize = (float) (labelSize.getHeight());
            } else {
                maxSize = (float) (labelSize.getHeight());
            }
        } else {
            maxTextSize = (float) (chartBounds.getWidth());
            if (isHorizontalText) {
                maxSize = (float) (labelSize.getWidth() + signSize.getWidth());
            } else {
                if (chartAxis.getRotationAngle2() == 0) {
                    maxSize = (float) (labelSize.getWidth());
                } else if (chartAxis.getRotationAngle2() == 90 || chartAxis.getRotationAngle2() == -90) {
                    maxSize = (float) (labelSize.getHeight());
                } else {
                    // Rotated text needs its height over the sine of the angle. For example, 12
                    // high at 30 degrees needs 24.
                    maxSize = (float) (labelSize.getHeight() / MathUtils.sin((double) MathUtils.absInt(chartAxis.getRotationAngle2()) * Math.PI / 180));
                }
            }
        }
        int autoMinorUnitScale = chartAxis.getAxisModel().getBaseUnitScale();
        float margin = (float) 0;

        int scaledBaseUnit = chartAxis.getScaledBaseUnit();
        if (chartAxis.isAutomaticMajorUnit() && chartAxis.isAutomaticMinorUnit()) {
            if (!isHorizontalText || isAutoCategory) {
                // select major and minor units so that the labels fit
                chooseMajorUnit(chartAxis, scaledBaseUnit, maxSize, maxTextSize);
            } else {
                chartAxis.setMajorUnitScale(0);
                chartAxis.setMinorUnitScale(0);
                chartAxis.setMajorUnit(1);
                chartAxis.setMinorUnit(1);
                // rotate the labels first, then coarsen the major unit until they fit
                while (scaledBaseUnit * (maxSize + margin) > maxTextSize) {
                    switch (chartAxis.getRotationAngle2()) {
                        case 0:
                            chartAxis.setRotationAngle((int) 45);
                            maxSize = (float) (labelSize.getHeight() / MathUtils.sin((double) MathUtils.absInt(chartAxis.getRotationAngle2()) * Math.PI / 180));
                            break;
                        case 45:
                            chartAxis.setRotationAngle((int) 90);
                            maxSize = labelSize.getHeight() * 2;
                            break;
                        case 90:
                            // At 90 degrees the unit grows: days go 1, 2, 7, then one month;
                            // months go 1, 2, then one year; years add one each time. The rotation
                            // resets to 0 and the label count is recomputed from
                            // computeLabelIndex.
                            switch (autoMinorUnitScale) {
                                case 0:
                                    if (chartAxis.getMajorUnit() == 1.0) {
                                        chartAxis.setMajorUnit(2);
                                    } else if (chartAxis.getMajorUnit() == 2.0) {
                                        chartAxis.setMajorUnit(7);
                                    } else {
                                        chartAxis.setMajorUnit(1);
                                        autoMinorUnitScale = 1;
                                        chartAxis.setMajorUnitScale(1);
                                        chartAxis.setMinorUnitScale(1);
                                    }
                                    break;
                                case 1:
                                    if (chartAxis.getMajorUnit() == 1.0) {
                                        chartAxis.setMajorUnit(2);
                                    } else {
                                        chartAxis.setMajorUnit(1);
                                        autoMinorUnitScale = 2;
                                        chartAxis.setMajorUnitScale(2);
                                        chartAxis.setMinorUnitScale(2);
                                    }
                                    break;
                                case 2:
                                    chartAxis.setMajorUnit(chartAxis.getMajorUnit() + 1);
                                    break;
                            }
                            chartAxis.setRotationAngle((int) 0);
                            maxSize = (float) (labelSize.getWidth());
                            int unit = chartAxis.computeLabelIndex(autoMinorUnitScale);
                            if (unit == 0) {
                                unit = 1;
                            }
                            scaledBaseUnit = TypeUtils.roundTo((double) unit / chartAxis.getMajorUnit(), 14);
                            break;
                    }
                }
            }
        } else if (chartAxis.isAutomaticMajorUnit() && !chartAxis.isAutomaticMinorUnit()) {
            adjustTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        } else if (!chartAxis.isAutomaticMajorUnit() && chartAxis.isAutomaticMinorUnit()) {
            reduceTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        } else {
            clampTickSpacing(scaledBaseUnit, isAutoCategory, chartAxis, maxSize, maxTextSize, labelSize.copy());
        }
    }

    /**
     * Picks major and minor units so that labels of the given size fit into the available length.
     */
    private static void chooseMajorUnit(ChartAxis chartAxis, int scaledBaseUnit, float maxSize, float maxTextSize) {
        float margin = (float) 0;
        // Everything fits at one label per base unit. Otherwise majorUnit is the base units per
        // label, rounded up. For example, 100 days with room for 30 labels gives 3 remainder 10,
        // so 4, which becomes a 7-day unit.
        if (scaledBaseUnit * (maxSize + margin) < maxTextSize) {
            chartAxis.setMajorUnit(1);
            chartAxis.setMinorUnit(1);
            chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
            chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
        } else {
            int maxCount = TypeUtils.roundTo(maxTextSize / (maxSize + margin), 13);
            int majorUnit = scaledBaseUnit % maxCount == 0 ? scaledBaseUnit / maxCount : scaledBaseUnit / maxCount + 1;
            // For days: up to 2 is kept, then 7, 14, one month, whole months up to a year, then
            // whole years. Minor units are half the major, at least 1.
            if (chartAxis.getAxisModel().getBaseUnitScale() == 0) {
                if (majorUnit <= 2) {
                    chartAxis.setMajorUnit(majorUnit);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 2 && majorUnit <= 7) {
                    chartAxis.setMajorUnit(7);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 7 && majorUnit <= 14) {
                    chartAxis.setMajorUnit(14);
                    chartAxis.setMinorUnit(7);
                    chartAxis.setMajorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                    chartAxis.setMinorUnitScale(chartAxis.getAxisModel().getBaseUnitScale());
                } else if (majorUnit > 14 && majorUnit <= 30) {
                    chartAxis.setMajorUnit(1);
                    chartAxis.setMinorUnit(1);
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else if (majorUnit > 30 && majorUnit <= 360) {
                    chartAxis.setMajorUnit(majorUnit % 30 == 0 ? majorUnit / 30 : majorUnit / 30 + 1);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else {
                    chartAxis.setMajorUnit(majorUnit % 360 == 0 ? majorUnit / 360 : majorUnit / 360 + 1);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(2);
                    chartAxis.setMinorUnitScale(2);
                }
            } else if (chartAxis.getAxisModel().getBaseUnitScale() == 1) {
                if (majorUnit < 12) {
                    chartAxis.setMajorUnit(majorUnit);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(1);
                    chartAxis.setMinorUnitScale(1);
                } else {
                    chartAxis.setMajorUnit(majorUnit % 12 == 0 ? majorUnit / 12 : majorUnit / 12 + 1);
                    chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                    chartAxis.setMajorUnitScale(2);
                    chartAxis.setMinorUnitScale(2);
                }
            } else {
                chartAxis.setMajorUnit(majorUnit);
                chartAxis.setMinorUnit(TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14) == 0 ? 1 : TypeUtils.roundTo(Double.valueOf(chartAxis.getMajorUnit() / 2.0), 14));
                chartAxis.setMajorUnitScale(2);
                chartAxis.setMinorUnitScale(2);
            }
        }
    }

    /**
     * For a fixed minor unit: counts the minor steps across the axis and, if they fit, uses the
     * minor unit as the major. Otherwise horizontal labels are rotated, unless isCandleStickChart
     * is set, and a major unit is picked from how many categories must share a label, on the same
     * day, month and year ladder as chooseMajorUnit, never below the minor unit.
     */
    private static void adjustTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        boolean isHorizontalAxis = axis.isHorizontalLabels();

        float PADD = 0;
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);
        double categoryCountMinor = AxisRenderer.diffUnitsInclusive(axis.getMinorUnitScale(), maximum, minimum, false) / axis.getMinorUnit();
        int val1 = MathUtil.floorScaled((float)categoryCountMinor);
        // One more slot between categories or with a data table; otherwise at least one.
        if (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable())
        {
            val1++;
        }
        else
        {
            val1 = val1 == 0 ? 1 : val1;
        }
        while (true)
        {
            // The labels fit at the minor unit spacing: use it as the major unit
            if ((val1 * (labelSize + PADD)) < axisLength)
            {
                axis.setMajorUnitScale(axis.getMinorUnitScale());
                axis.setMajorUnit(axis.getMinorUnit());
                return;
            }
            if (isHorizontalAxis && !isCandleStickChart)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);

                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);

                    labelSize = plotAreaSize.getHeight();
                    break;
                }
                else
                {
                    break;
                }
            }
            else
            {
                break;
            }
        }
        // Rotated labels are counted at twice their size.
        if (isHorizontalAxis && !isCandleStickChart && axis.getRotationAngle2() > 0)
        {
            labelSize = labelSize * 2;
        }

        int divider = TypeUtils.roundToInt(axisLength / (labelSize + PADD), 13);
        // categoryDensity is categories per label, rounded up. For example, 50 categories with
        // room for 12 labels give 5.
        int categoryDensity = val1 % divider == 0 ? val1 / divider : (val1 / divider) + 1;

        if (axis.getAxisModel().getBaseUnitScale() == 0)
        {
            if (categoryDensity <= 2)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(categoryDensity);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 2 && categoryDensity <= 7)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(7);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 7 && categoryDensity <= 14)
            {
                if (axis.getMinorUnitScale() > axis.getAxisModel().getBaseUnitScale())
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(axis.getAxisModel().getBaseUnitScale());
                    axis.setMajorUnit(14);
                    if (axis.getMajorUnit() < axis.getMinorUnit())
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 14 && categoryDensity <= 30)
            {
                if (axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(1);
                    axis.setMajorUnit(1);

                    if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 1)
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else if (categoryDensity > 30 && categoryDensity <= 360)
            {
                if (axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnitScale(axis.getMinorUnitScale());
                    axis.setMajorUnit(axis.getMinorUnit());
                }
                else
                {
                    axis.setMajorUnitScale(1);
                    float eq = categoryDensity % 30 == 0 ? categoryDensity / 30 : (categoryDensity / 30) + 1;
                    axis.setMajorUnit(eq);

                    if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 1)
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                    }
                }
            }
            else
            {
                float eq = categoryDensity % 360 == 0 ? categoryDensity / 360 : (categoryDensity / 360) + 1;
                axis.setMajorUnit(eq);

                axis.setMajorUnitScale(2);

                if (axis.getMajorUnit() < axis.getMinorUnit() && axis.getMinorUnitScale() == 2)
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                }

            }
        }
        else if (axis.getAxisModel().getBaseUnitScale() == 1)
        {
            if (categoryDensity < 12)
            {
                if (axis.getMinorUnitScale() == 1)
                {
                    if (axis.getMinorUnit() <= categoryDensity)
                    {
                        axis.setMajorUnit(categoryDensity);
                        axis.setMajorUnitScale(1);
                    }
                    else
                    {
                        axis.setMajorUnit(axis.getMinorUnit());
                        axis.setMajorUnitScale(1);
                    }
                }
                else
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                    axis.setMajorUnitScale(2);
                }
            }
            else
            {
                double eq = categoryDensity % 12 == 0 ? categoryDensity / 12 : (categoryDensity / 12) + 1;

                if (axis.getMinorUnitScale() == 1)
                {
                    axis.setMajorUnit(eq);
                    axis.setMajorUnitScale(2);
                }
                else if (axis.getMinorUnit() <= eq)
                {
                    axis.setMajorUnit(eq);
                    axis.setMajorUnitScale(2);
                }
                else
                {
                    axis.setMajorUnit(axis.getMinorUnit());
                    axis.setMajorUnitScale(2);
                }
            }
        }
        else
        {
            if (axis.getMinorUnit() <= categoryDensity)
            {
                axis.setMajorUnit(categoryDensity);

            }
            else
            {
                axis.setMajorUnit(axis.getMinorUnit());
            }
            axis.setMajorUnitScale(2);
        }

    }

    /**
     * For a fixed major unit with an automatic minor unit: the minor unit becomes half the major
     * (at least 1) on the same scale, and horizontal labels rotate 0, 45, 90 while the count of
     * major steps does not fit.
     */
    private static void reduceTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        float padd = 0;
        boolean isHorizontalAxis = axis.isHorizontalLabels();
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);

        double eq = (TypeUtils.roundToInt(Double.valueOf(axis.getMajorUnit() / 2.0), 14)) == 0 ? 1 : (TypeUtils.roundToInt(Double.valueOf(axis.getMajorUnit() / 2.0), 14));

        axis.setMinorUnit(eq);
        axis.setMinorUnitScale(axis.getMajorUnitScale());

        if (isHorizontalAxis && !isCandleStickChart)
        {
            double categoryCountMajor = AxisRenderer.diffUnitsInclusive(axis.getMajorUnitScale(), maximum, minimum, false) / axis.getMajorUnit();
            int val1 = MathUtil.floorScaled((float)categoryCountMajor);
            if (axis.isAxisBetweenCategories() || axis.getChart().getChart().hasDataTable())
            {
                val1++;
            }
            else
            {
                val1 = val1 == 0 ? 1 : val1;
            }

            while ((val1 * (labelSize + padd)) > axisLength)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);
                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                    continue;
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);
                    break;
                }
                else
                {
                    break;
                }
            }
        }

    }

    /**
     * Both units fixed: only the rotation changes, counting base units across the axis.
     */
    private static void clampTickSpacing(int categoryCount, boolean isCandleStickChart, ChartAxis axis, float labelSize, float axisLength, IntSize plotAreaSize)
    {
        float PADD = 0;
        boolean isHorizontalAxis = axis.isHorizontalLabels();
        int maximum = TypeUtils.roundToInt(axis.getMaxValue(), 14);
        int minimum = TypeUtils.roundToInt(axis.getMinValue(), 14);

        if (isHorizontalAxis && !isCandleStickChart)
        {
            double categoryCountMajor = AxisRenderer.diffUnitsInclusive(axis.getMajorUnitScale(), maximum, minimum, false);
            int val1 = MathUtil.floorScaled((float)categoryCountMajor);
            val1 = val1 == 0 ? 1 : val1;

            while ((val1 * (labelSize + PADD)) > axisLength)
            {
                if (axis.getRotationAngle2() == 0)
                {
                    axis.setRotationAngle(45);
                    labelSize = (float)(plotAreaSize.getHeight() / MathUtils.sin(MathUtils.absInt(axis.getRotationAngle2()) * Math.PI / 180));
                    continue;
                }
                else if (axis.getRotationAngle2() == 45)
                {
                    axis.setRotationAngle(90);
                    break;
                }
                else
                {
                    break;
                }

            }
        }

    }

    /**
     * Maps each category to its toAxisValue in order, so unusable values appear as -10000.
     */
    static ResizableList<Integer> toRoundedValues(ResizableList<CategoryLabel> categoryLabels, boolean logScale)
    {
        ResizableList<Integer> values = new ResizableList<Integer>();
        for (int i = 0; i < categoryLabels.size(); i++)
        {
            values.addItem(AxisLabelLayout.toAxisValue(categoryLabels.get_Item(i).getValue(), false));
        }

        return values;
    }

    static void calculateTickValues(double maxVal, double minVal, ResizableList<Object> pool, int category, IntRectangle contentBox2, boolean isCandleStickChart, ChartSeries series, ChartAxis axis)
    {
        ChartCategoryLayout chart = axis.getChart();
        // An all-zero range becomes 1..10.
        if ((maxVal == minVal) && (maxVal == 0))
        {
            axis.setMaxValue(10);
            maxVal = 10;
            axis.setMinValue(1);
        };
        double majorUnit = 0;
        int majorUnitScle = 1;
        // Up-down types pin an automatic max of exactly 100 and move an automatic min of 1 or more
        // down to 1.
        if (ChartTypes.hasUpDownBars(series.getChartGroup().getType()))
        {
            if (maxVal == 100 && axis.getAxisModel().isAutomaticMaxValue())
            {
                axis.setMaxValue(100);
            }
            if (minVal >= 1 && axis.getAxisModel().isAutomaticMinValue())
            {
                axis.setMinValue(1);
            }
        }
        double auxMax = 0;
        double auxMin = 0;
        double[] auxMaxRef = {auxMax};
        double[] auxMinRef = {auxMin};
        double[] minValRef = {minVal};
        double[] maxValRef = {maxVal};
        double[] majorUnitRef = {majorUnit};
        int[] majorUnitScleRef = {majorUnitScle};
        // computeAxisBounds (eight-argument form) chooses the ends and the fill mode, and
        // fillTickValues lists the ticks.
        AxisLabelLayout.computeAxisBounds(auxMaxRef, auxMinRef, minValRef, maxValRef, majorUnitRef, majorUnitScleRef, isCandleStickChart, axis);
        auxMax = auxMaxRef[0];
        auxMin = auxMinRef[0];
        minVal = minValRef[0];
        maxVal = maxValRef[0];
        majorUnit = majorUnitRef[0];
        majorUnitScle = majorUnitScleRef[0];
        AxisLabelLayout.fillTickValues(majorUnitScle, majorUnit, auxMin, auxMax, pool, axis);
        int categoryLabelTotalWidth = AxisLabelLayout.measureLabelSpacing(isCandleStickChart, series, contentBox2.copy(), axis);

        int lengthToCompare = 0;
        // Length to fit: the 3D back wall's height when isCandleStickChart is set, else its width;
        // in 2D the area's width or height.
        if (ChartTypes.is3DChart(axis.getChart().getChart().getType()))
        {
            if (isCandleStickChart)
            {
                lengthToCompare = TypeUtils.roundToInt(chart.getBackWall().getHeight(), 13);
            }
            else
            {
                lengthToCompare = TypeUtils.roundToInt(chart.getBackWall().getWidth(), 13);
            }

        }
        else
        {
            if (isCandleStickChart)
            {
                lengthToCompare = contentBox2.getWidth();
            }
            else
            {
                lengthToCompare = contentBox2.getHeight();
            }
        }

        // Widen the major unit until the labels fit the available length
        while (axis.isAutomaticMajorUnit() && pool.size() > 3 && (categoryLabelTotalWidth > lengthToCompare && lengthToCompare != 0))
        {
            // The unit grows by 1 per retry. For example, 12 ticks at unit 1 that overflow are
            // retried at unit 2, then 3.
            majorUnit += 1;
            AxisLabelLayout.fillTickValues(majorUnitScle, majorUnit, auxMin, auxMax, pool, axis);
            categoryLabelTotalWidth = AxisLabelLayout.measureLabelSpacing(isCandleStickChart, series, contentBox2.copy(), axis);
        }

        // The pool is descending: an automatic max takes the first tick and an automatic min the
        // last; an automatic minor unit equals the major.
        if (pool.size() >= 2)
        {
            if (axis.getAxisModel().isAutomaticMaxValue())
            {
                axis.setMaxValue(axis.roundTowardZero(TypeUtils.convertTo(pool.get_Item(0), double.class)));
            };
            if (axis.getAxisModel().isAutomaticMinValue())
            {
                axis.setMinValue(axis.roundTowardZero(TypeUtils.convertTo(pool.get_Item(pool.size() - 1), double.class)));

            };
            if (axis.isAutomaticMajorUnit())
            {
                axis.setMajorUnit(axis.roundTowardZero(majorUnit));
            }
            if (axis.isAutomaticMinorUnit())
            {
                axis.setMinorUnit(axis.getMajorUnit());
            }
        };
    }

    private static void computeAxisBounds(double[] auxMax, double[] auxMin, double[] minVal, double[] maxVal, double[] majorUnit, int[] majorUnitScle, boolean horz, ChartAxis axis)
    {
        majorUnit[0] = 1;
        // With an automatic or zero major unit, the unit stays 1 and the data ends are rounded
        // outward. Both ends automatic start at 0 for non-negative data, else at the rounded min.
        // Fixed ends replace the computed ones, and the fill mode is 1 only when just the max is
        // fixed.
        if (axis.isAutomaticMajorUnit() || axis.scaleValue(axis.getMajorUnit()) == 0)
        {
            double minx0 = roundTowardZero(minVal[0]);
            double maxx0 = roundAwayFromZero(maxVal[0]);
            auxMin[0] = minx0;
            auxMax[0] = maxx0;
            if (axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                if ((minx0 >= 0) && (maxx0 >= 0))
                {
                    axis.setMinValue(axis.roundTowardZero((double)0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = 0;
                }
                else
                {
                    axis.setMinValue(axis.roundTowardZero(minx0));

                    majorUnitScle[0] = 2;
                    auxMin[0] = minx0;

                }
            }
            else if (!axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 1;

                auxMax[0] = axis.scaleValue(axis.getMaxValue());

                maxVal[0] = auxMax[0];
            }
            else if (axis.getAxisModel().isAutomaticMaxValue() && !axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue((axis.getMinValue()));

                minVal[0] = auxMin[0];
            }
            else
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue((axis.getMinValue()));
                auxMax[0] = axis.scaleValue((axis.getMaxValue()));
                minVal[0] = axis.scaleValue((axis.getMinValue()));
                maxVal[0] = axis.scaleValue((axis.getMaxValue()));
            };
        }
        else
        {
            // A fixed major unit is scaled and one unit is added above the rounded max; the end
            // rules are the same as above.
            majorUnit[0] = axis.scaleValue(axis.getMajorUnit());
            double minx0 = TypeUtils.roundToInt(minVal[0], 14);
            double maxx0 = TypeUtils.roundToInt(maxVal[0], 14) + majorUnit[0];
            auxMin[0] = minx0;
            auxMax[0] = maxx0;
            if (axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                if ((minx0 >= 0) && (maxx0 >= 0))
                {
                    axis.setMinValue(axis.roundTowardZero(0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = 0;
                }
                else
                {
                    axis.setMinValue(axis.roundTowardZero(minx0));
                    majorUnitScle[0] = 2;
                    auxMin[0] = minx0;
                }
            }
            else if (!axis.getAxisModel().isAutomaticMaxValue() && axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 1;
                auxMax[0] = axis.scaleValue(axis.getMaxValue());
                maxVal[0] = auxMax[0];
            }
            else if (axis.getAxisModel().isAutomaticMaxValue() && !axis.getAxisModel().isAutomaticMinValue())
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue(axis.getMinValue());
                minVal[0] = auxMin[0];
            }
            else
            {
                majorUnitScle[0] = 2;
                auxMin[0] = axis.scaleValue(axis.getMinValue());

                auxMax[0] = axis.scaleValue(axis.getMaxValue());

                minVal[0] = axis.scaleValue(axis.getMinValue());

                maxVal[0] = axis.scaleValue(axis.getMaxValue());
            };
        };
    }

    private static void fillTickValues(int majorUnitScle, double majorUnit, double auxMin, double auxMax, ResizableList<Object> nuevaPool, ChartAxis axis)
    {
        nuevaPool.clear();

        // Mode 1 steps down from auxMax, mode 2 steps up from auxMin and reverses, other modes
        // build both sides of zero; ticks past a fixed end are replaced by that end. For example,
        // mode 2 over 0..10 by 3 gives 12, 9, 6, 3, 0.
        if (majorUnitScle == 1)
        {
            for (double val = auxMax; (val >= auxMin || MathUtil.subtractRounded(auxMin, val) < majorUnit); val -= majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMinValue()) && (val < axis.getMinScaled()))
                {
                    nuevaPool.addItem(axis.getMinScaled());
                }
                else nuevaPool.addItem(val);
            }
        }
        else if (majorUnitScle == 2)
        {
            for (double val = auxMin; (val <= auxMax || val < auxMax + majorUnit); val += majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMaxValue()) && (val > axis.getMaxScaled()))
                {
                    nuevaPool.addItem(axis.getMaxScaled());
                }
                else nuevaPool.addItem(val);
            }

            nuevaPool.reverse();
        }
        else
        {
            for (double val = 0; (val <= auxMax || MathUtil.subtractRounded(val, auxMax) < majorUnit); val += majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMaxValue()) && (val > axis.getMaxScaled()))
                {
                    nuevaPool.addItem(axis.getMaxScaled());
                }
                else nuevaPool.addItem(val);
            }
            nuevaPool.reverse();

            for (double val = 0 - majorUnit; (val >= auxMin || MathUtil.subtractRounded(auxMin, val) < majorUnit); val -= majorUnit)
            {
                if ((!axis.getAxisModel().isAutomaticMinValue()) && (val < axis.getMinScaled()))
                {
                    nuevaPool.addItem(axis.getMinScaled());
                }
                else nuevaPool.addItem(val);
            }
        }
    }

    private static int measureLabelSpacing(boolean isCandleStickChart, ChartSeries series, IntRectangle contentBox, ChartAxis axis)
    {
        if (axis.getAxisModel().getTickLabelPosition() == 3)
            return 0;

        // The first data label's number format is used, so the series needs at least one data
        // label.
        String format = ((DataLabel) series.getDataLabels().get_Item(0)).getNumberFormat();
        boolean sourceLinked = false;
        int categoryLabelTotalWidth = 0;
        for (int i = 0; i < axis.pool.size(); i++)
        {
            IntSize textSize;
            String num;
            double value = axis.roundTowardZero(TypeUtils.convertTo(axis.pool.get_Item(i), double.class));
            if (ChartTypes.hasUpDownBars(series.getChartGroup().getType()))
            {
                value = value / 100.0;
                format = "0%";

            }
            if (axis.isNumberFormatLinked())
            {
                num = LabelFormatter.format(value, format, sourceLinked);
            }
            else num = AxisRenderer.formatAxisValue(Double.valueOf(value), axis);

            IntSize availSize = new IntSize(contentBox.getWidth(), contentBox.getHeight());

            textSize = TextMeasurer2.measureText(num, (axis.getRotationAngle2()), axis.getScaledChartElement(), availSize.copy(), 1, 1)
                .copy();
            // End labels count half and inner ones in full, width when isCandleStickChart is set
            // and height otherwise.
            if (isCandleStickChart)
            {

                if ((i == 0) || (i == axis.pool.size() - 1))
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + (textSize.getWidth() / 2);
                }
                else
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + textSize.getWidth();

                }

            }
            else
            {


                if ((i == 0) || (i == axis.pool.size() - 1))
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + (textSize.getHeight() / 2);
                }
                else
                {
                    categoryLabelTotalWidth = categoryLabelTotalWidth + textSize.getHeight();

                }

            };

            // 1 is subtracted per end label and 2 per inner one. For example, three 20-high labels
            // give 9 + 18 + 9 = 36 before the final rounding.
            if ((i == 0) || (i == axis.pool.size() - 1))
            {
                categoryLabelTotalWidth = categoryLabelTotalWidth - 1;
            }
            else
            {
                categoryLabelTotalWidth -= 2;
            }
        }

        return TypeUtils.roundToInt(categoryLabelTotalWidth + 0.5, 14);

    }

    /**
     * Positive values: ceilScaled of the value, plus one more when that differs from the value.
     * Negative values: minus ceilScaled of the magnitude.
     */
    private static double roundAwayFromZero(double value)
    {
        boolean isPositive = (value < 0) ? false : true;
        double valueAbsValue = (MathUtils.abs(value));

        if (isPositive)
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);
            if (valueTruncated != valueAbsValue)
            {
                valueTruncated++;
            };
            return valueTruncated;
        }
        else
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);

            return -valueTruncated;
        }
    }

    /**
     * Non-negative values return ceilScaled of the value. Negative ones return minus ceilScaled of
     * the magnitude, one further from zero when that differs from the magnitude.
     */
    private static double roundTowardZero(double value)
    {
        boolean isPositive = (value >= 0.0);
        double valueAbsValue = (MathUtils.abs(value));
        if (!isPositive)
        {
            double valueTruncated = MathUtil.ceilScaled(valueAbsValue);
            if (valueTruncated != valueAbsValue)
            {
                valueTruncated++;
            };
            return -valueTruncated;
        }
        else return MathUtil.ceilScaled(valueAbsValue);
    }

    /**
     * Nothing to copy, since the class holds no instance fields.
     */
    public void copySettings(AxisLabelLayout target)
    {
    }

    public AxisLabelLayout createCopy()
    {
        AxisLabelLayout copy = new AxisLabelLayout();
        copySettings(copy);
        return copy;
    }

    @Override
    public Object clone()
    {
        return createCopy();
    }

    /**
     * Always true, as there are no fields to compare.
     */
    private boolean matchesSettings(AxisLabelLayout other)
    {
        return true;
    }

    @Override
    public boolean equals(Object o)
    {
        if (ObjectHelper.referenceEquals(null, o)	)
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, o))
        {
            return true;
        }

        if (!(o instanceof AxisLabelLayout	))
        {
            return false;
        }

        AxisLabelLayout copy = (AxisLabelLayout)o;
        // Any two instances are equal, since matchesSettings compares nothing.
        return matchesSettings(copy);
    }


    /**
     * Creates a clone of the same type as this instance.
     * 
     * @return A clone of this instance of the same type as this instance.
     */
    @Override
    public Object Clone()
    {
        return createCopy();
    }

    // The names the layouts call these steps under.

    static void computeValueRange(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {
        // All four step aliases forward their arguments unchanged to computeNiceSteps.
        computeNiceSteps(origin, majorStep, minorStep, axis);
    }

    static void computeScaleStep(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {
        computeNiceSteps(origin, majorStep, minorStep, axis);
    }

    static void expandScale(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {
        computeNiceSteps(origin, majorStep, minorStep, axis);
    }

    static void computeStepRange(double origin, double[] majorStep, double[] minorStep, ChartAxis axis) {
        computeNiceSteps(origin, majorStep, minorStep, axis);
    }

    static void computeTickRange(double maxVal, double minVal, ResizableList<Object> pool, int category, IntRectangle bounds,
            boolean isCandleStickChart, ChartSeries series, ChartAxis axis) {
        // Each of the three tick aliases forwards to calculateTickValues with the same arguments.
        calculateTickValues(maxVal, minVal, pool, category, bounds, isCandleStickChart, series, axis);
    }

    static void calculateAxisTickValues(double maxVal, double minVal, ResizableList<Object> pool, int category, IntRectangle bounds,
            boolean isCandleStickChart, ChartSeries series, ChartAxis axis) {
        calculateTickValues(maxVal, minVal, pool, category, bounds, isCandleStickChart, series, axis);
    }

    static void layoutTickValues(double maxVal, double minVal, ResizableList<Object> pool, int category, IntRectangle bounds,
            boolean isCandleStickChart, ChartSeries series, ChartAxis axis) {
        calculateTickValues(maxVal, minVal, pool, category, bounds, isCandleStickChart, series, axis);
    }

    static void computeSeriesBounds(ResizableList<ChartSeries> series, double[] min, double[] max, ChartAxis axis) {
        // computeSeriesBounds is computeAxisRange, so the min and max are cleared and recomputed
        // for the given series.
        computeAxisRange(series, min, max, axis);
    }

    static void computeSplitRange(ResizableList<ChartSeries> primarySeries, ResizableList<ChartSeries> secondarySeries,
            double[] minimum, double[] maximum, ChartAxis axis) {
        // The two groups are combined against the single axis passed in.
        computeCombinedRange(primarySeries, secondarySeries, minimum, maximum, axis);
    }

    static ResizableList<Integer> roundToInt(ResizableList<CategoryLabel> categoryLabels, boolean logScale) {
        return toRoundedValues(categoryLabels, logScale);
    }

    static float measureAxisLabelSpacing(boolean horizontal, ChartSeries series, IntRectangle bounds, ChartAxis axis) {
        return measureLabelExtent(horizontal, series, bounds, axis);
    }

    static float measureAxisSpacing(boolean horizontal, ChartSeries series, IntRectangle bounds, ChartAxis axis) {
        return measureLabelExtent(horizontal, series, bounds, axis);
    }

    static void buildSeriesTicks(ResizableList<Object> categoryLabels, IntRectangle bounds, int chartType, ResizableList<ChartSeries> series,
            boolean seriesHasZeroBasedCategories, ChartAxis axis) {
        fillCategoryLabels(categoryLabels, bounds, chartType, series, seriesHasZeroBasedCategories, axis);
    }

    static void layoutCategoryTicks(ResizableList<Object> categoryLabels, IntRectangle bounds, int chartType, ResizableList<ChartSeries> series,
            boolean seriesHasZeroBasedCategories, ChartAxis axis) {
        fillCategoryLabels(categoryLabels, bounds, chartType, series, seriesHasZeroBasedCategories, axis);
    }

    static void clampPlotBounds(ChartCategoryLayout container, IntRectangle[] bounds) {
        // Keeps the plot inside the chart, moving the bounds with it.
        clampToChartBounds(container, bounds);
    }

    static ChartAxis findAxisForUnits(ChartCategoryLayout categoryData) {
        return getVisibleValueAxis(categoryData);
    }

    static int getRangeSide(ResizableList<ChartSeries> series) {
        return getSeriesSignMode(series);
    }

    static boolean hasSecondarySeries(ChartCategoryLayout categoryData, ResizableList<ChartSeries> series1, ResizableList<ChartSeries> series2) {
        // Forwards to canShareAxis; true means both groups use one value range.
        return canShareAxis(categoryData, series1, series2);
    }

    private static void layoutSeries(ChartCategoryLayout context, ChartSeries series, IntRectangle bounds) {
        // Trendlines are the only per-series step done here.
        layoutTrendlines(context, series, bounds);
    }

    private static void collectSeriesPoints(ChartCategoryLayout context, IntRectangle bounds, ResizableList pointLayouts,
            ResizableList overlappedLayouts, ResizableList seriesLayouts, ResizableList radarLayouts) {
        // Fills the four point lists by series kind, as layoutChartSeries routes them.
        layoutChartSeries(context, bounds, pointLayouts, overlappedLayouts, seriesLayouts, radarLayouts);
    }
}

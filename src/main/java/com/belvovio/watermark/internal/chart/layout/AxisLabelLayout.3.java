package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.render.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.render.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.render.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.c.a.s.internal.support.FloatExtensions;

/**
 * Lays out axis titles and routes each series to its layout method. The coordinate helpers turn
 * axis crossings into pixel positions inside a bounds rectangle.
 */
class AxisLabelLayout extends ChartComponent {
    /// <summary>
    /// Gap kept between an axis title and the chart edge.
    /// </summary>
    public static int PADDING = 8;

    /// <summary>
    /// Gap between an axis title and the label area it is cut from.
    /// </summary>
    public static int MARGIN = 6;

    /**
     * Does nothing for a series without data points. Types 34, 35 and 32, which ChartSeriesLayout
     * lays out, use the curve renderer with labelWidth; all other types use labelHeight.
     */
    private static void layoutTrendlines(RenderContext context, ChartSeries series, IntRectangle bounds) {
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

    private static void layoutChartSeries(RenderContext context, IntRectangle bounds, ResizableList<LinePointLayout> pointLayouts, ResizableList<ComboBoxProperties> overlappedLayouts, ResizableList<DateProperties> seriesLayouts, ResizableList<CitationProperties> radarLayouts) {
        ChartAxis primaryData = context.getPrimaryCategoryAxisData();
        ChartAxis secondaryData = context.getSecondaryCategoryAxisData();
        int renderRadarX = 0;
        float labelWidth = 0.0F;
        float labelHeight = 0.0F;
        double crossAt = 0.0;
        int pieLaidOut = 0;
        boolean minLeft = false;
        boolean minBottom = false;

        // Each series takes the crossing positions of its own axis group, and maxPointCount spans
        // every series in that group.
        for (int index = 0; index < context.getAllSeries().size(); index++) {
            ChartSeries series = (ChartSeries) context.getAllSeries().get_Item(index);
            int maxPointCount;

            if (!series.getSeriesModel().getPlotOnSecondAxis()) {
                maxPointCount = RenderContext.getMaxPointCount(context.getPrimarySeries());
                labelWidth = primaryData.getLabelWidth();
                crossAt = context.getPrimaryValueAxisData().getCrossAt();
                labelHeight = primaryData.getLabelHeight();
            } else {
                maxPointCount = RenderContext.getMaxPointCount(context.getSecondarySeries());
                labelWidth = secondaryData.getLabelWidth();
                crossAt = context.getSecondaryValueAxisData().getCrossAt();
                labelHeight = secondaryData.getLabelHeight();
            }

            // In compact mode every series uses the secondary group when the secondary value axis
            // is visible, and the primary group otherwise, regardless of which axis it is plotted
            // on.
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
            if (series.matchesTypes(new int[] { 0 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutClusteredBars(series, bounds.copy(), labelHeight, crossAt, maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 1 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutStackedColumns(series, bounds.copy(), maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 2 })) {
                pointLayouts.addCollection(ChartSeriesLayout2.layoutPercentColumns(series, bounds.copy(), maxPointCount, context));
            } else if (series.matchesTypes(new int[] { 19, 22, 58 })) {
                // minLeft and minBottom pass in and out through one-element arrays, so flagged bar
                // series share their state across the loop.
                boolean[] minLeftRef;
                boolean[] minBottomRef;
                minLeftRef = new boolean[] { minLeft };
                minBottomRef = new boolean[] { minBottom };
                ResizableList columnLayouts = ChartSeriesLayout2.layoutFlaggedBars(series, bounds.copy(), labelHeight, crossAt, maxPointCount, minLeftRef, minBottomRef, context);
                minLeft = minLeftRef[0];
                minBottom = minBottomRef[0];
                overlappedLayouts.addCollection(columnLayouts);
            } else if (series.matchesTypes(new int[] { 20, 23 })) {
                overlappedLayouts.addCollection(ChartSeriesLayout2.layoutAreaPoints(series, bounds.copy(), labelHeight, maxPointCount, context));
            } else if ((series.matchesTypes(new int[] { 21, 24 }))) {
                overlappedLayouts.addCollection(ChartSeriesLayout2.layoutStackedLineMarkers(series, bounds.copy(), labelHeight, maxPointCount, context));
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
     * Requires a first primary series. Secondary grid lines are drawn only when a secondary series
     * exists. Radar charts draw only value axis grid lines, stepped by the group's maximum point
     * count.
     */
    private static void layoutSeriesAxes(RenderContext context, IntRectangle bounds) {
        int xStep = RenderContext.getMaxPointCount(context.getPrimarySeries());
        int yStep = RenderContext.getMaxPointCount(context.getSecondarySeries());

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
     * Stores each axis crossing as a pixel position in the labelWidth and labelHeight fields. Each
     * category axis receives its value axis crossing, and each value axis receives its category
     * crossing. The series and trendline layouts read these fields back, so their results depend
     * on this method having run first.
     */
    private static void setAxisCrossings(RenderContext context, IntRectangle bounds) {
        context.getPrimaryCategoryAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), context.isPrimaryBar(), context.getPrimaryValueAxisData()));
        context.getSecondaryCategoryAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), context.isSecondaryBar(), context.getSecondaryValueAxisData()));

        context.getPrimaryCategoryAxisData().setLabelHeight(getValueCoordinate(bounds.getY(), bounds.getHeight(), context.isPrimaryBar(), context.getPrimaryValueAxisData()));
        context.getSecondaryCategoryAxisData().setLabelHeight(getValueCoordinate(bounds.getY(), bounds.getHeight(), context.isSecondaryBar(), context.getSecondaryValueAxisData()));

        context.getPrimaryValueAxisData().setLabelHeight(getCategoryCoordinate(bounds.getY(), bounds.getHeight(), context.isPrimaryBar(), context.getPrimarySeries(), context.getPrimaryCategoryAxisData()));
        context.getSecondaryValueAxisData().setLabelHeight(getCategoryCoordinate(bounds.getY(), bounds.getHeight(), context.isSecondaryBar(), context.getSecondarySeries(), context.getSecondaryCategoryAxisData()));

        // Bubble and type 53 primaries get their X position from the value mapping of the category
        // axis, with flipped inverted. The secondary group tests for bubble or scatter instead.
        if (ChartTypes.isChartTypeBubble(context.getFirstPrimarySeries().getSeriesModel().getType())
                || context.getFirstPrimarySeries().getSeriesModel().getType() == 53) {
            context.getPrimaryValueAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), !context.isPrimaryBar(), context.getPrimaryCategoryAxisData()));
        } else {
            context.getPrimaryValueAxisData().setLabelWidth(getCategoryCoordinate(bounds.getX(), bounds.getWidth(), context.isPrimaryBar(), context.getPrimarySeries(), context.getPrimaryCategoryAxisData()));
        }
        // The secondary value axis width is set only when a secondary series exists; otherwise it
        // keeps its earlier value.
        if (context.getFirstSecondarySeries() != null) {
            if (ChartTypes.isChartTypeBubble(context.getFirstSecondarySeries().getSeriesModel().getType()) || ChartTypes.isChartTypeScatter(context.getFirstSecondarySeries().getSeriesModel().getType())) {
                context.getSecondaryValueAxisData().setLabelWidth(getValueCoordinate(bounds.getX(), bounds.getWidth(), !context.isSecondaryBar(), context.getSecondaryCategoryAxisData()));
            } else {
                context.getSecondaryValueAxisData().setLabelWidth(getCategoryCoordinate(bounds.getX(), bounds.getWidth(), context.isSecondaryBar(), context.getSecondarySeries(), context.getSecondaryCategoryAxisData()));
            }
        }
    }

    private static void rotateTextLabel(ChartAxis axis, boolean isPrimary) {
        // axis types 2 and 3 swap the orientation
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        // Only a title that already carries a nonzero rotation is set to 90 degrees; other titles
        // keep their angle.
        if (isPrimary && FloatExtensions.isNonZero(axis.getTitle().getRotationAngle2())) {
            axis.getTitle().setRotationAngle(90.0F);
        }
    }

    private static void rotateAxisLabel(ChartAxis axis, boolean isPrimary) {
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary && (axis.getListener().isRotated())) {
            axis.getListener().setRotationAngle(90);
        }
    }

    /**
     * Cuts the title out of the label area, and labelBounds[0] is changed in place. For a primary
     * vertical axis the title goes at the left edge and the label area moves right. Example: label
     * x 100 and width 300 with a title width of 20 give title x 100, label x 126 and label width
     * 274.
     */
    private static void shiftLabelBounds(ChartAxis axis, IntRectangle[] labelBounds, boolean isPrimary, IntSize labelSize) {
        IntSize size = new IntSize(labelSize.getWidth(), labelSize.getHeight());
        PlotLayout titleLayout = axis.getTitle().layout;
        // Axis types 2 and 3 swap which branch applies, as in the rotate methods.
        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary) {
            if (axis.isVertical) {
                titleLayout.bounds.setX(labelBounds[0].getX());
                labelBounds[0].setX(labelBounds[0].getX() + (size.getWidth() + MARGIN));
                labelBounds[0].setWidth(labelBounds[0].getWidth() - (size.getWidth() + MARGIN));
            } else {
                titleLayout.bounds.setX(labelBounds[0].getRight() - size.getWidth());
                labelBounds[0].setWidth(labelBounds[0].getWidth() - (size.getWidth() + MARGIN));
            }
        } else {
            if (axis.isVertical) {
                titleLayout.bounds.setY(labelBounds[0].getBottom() - size.getHeight());
                labelBounds[0].setHeight(labelBounds[0].getHeight() - (size.getHeight() + MARGIN));
            } else {
                titleLayout.bounds.setY(labelBounds[0].getY());
                labelBounds[0].setY(labelBounds[0].getY() + (size.getHeight() + MARGIN));
                labelBounds[0].setHeight(labelBounds[0].getHeight() - (size.getHeight() + MARGIN));
            }
        }
        // The title size is set last, so the title always takes the size passed in.
        titleLayout.bounds.setSize(size.copy());
    }

    /**
     * Places the title next to labelBounds. It pulls the title back inside the chart when less
     * than title size plus PADDING remains, but only when the model's label bound coordinate is
     * nonzero.
     */
    private static void clampLabelToPlot(ChartAxis axis, IntRectangle labelBounds, boolean isPrimary) {
        PlotLayout titleLayout = axis.getTitle().layout;
        IntSize size = new IntSize(titleLayout.bounds.getSize().getWidth(), titleLayout.bounds.getSize().getHeight());
        RenderContext chart = axis.getChart();

        if (axis.getAxisType() == 2 || axis.getAxisType() == 3) {
            isPrimary = !isPrimary;
        }

        if (isPrimary) {
            if (axis.isVertical) {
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
            if (axis.isVertical) {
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
     * Centres the title along the plot area. Example: plotY 50, plotHeight 300 and title height 40
     * give y = 50 + 260 / 2 = 180.
     */
    private static void centerLabel(ChartAxis axis, boolean isPrimary) {
        RenderContext chart = axis.getChart();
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
     * Maps the value axis crossing to a pixel position in [pos, pos + extent] and also stores the
     * clamped crossing in axisData. Returns 0 and leaves the crossing untouched when the axis has
     * no model. Example: with min 0, max 100, cross 25, pos 10 and extent 200, the result is 10 +
     * 75 / 100 * 200 = 160 when not reversed and 10 + 25 / 100 * 200 = 60 when reversed.
     */
    static float getValueCoordinate(int pos, int extent, boolean flipped, ChartAxis axisData) {
        if (axisData.getAxisModel() == null) {
            return 0.0F;
        }

        float axisPos = 0.0F;
        boolean reversedAxis;
        // flipped inverts the reversal flag, so a flipped axis with reversed plot order is mapped
        // as a normal one.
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
        // The clamp runs after the cross type check, so the crossing always ends up within [min,
        // max].
        if (crossAt > maxPos) {
            crossAt = maxPos;
        }
        if (crossAt < minPos) {
            crossAt = minPos;
        }

        // A logarithmic axis stores the crossing in its log form, but the pixel math below still
        // uses the scaled value.
        axisData.setCrossAt(axisData.getAxisModel().isLogarithmic() ? (float)axisData.toLogValue(crossAt) : (float)crossAt);

        // When not reversed, the maximum sits at pos and larger values move toward pos.
        if (!reversedAxis) {
            axisPos = (float)(pos + (maxPos - crossAt) / (maxPos - minPos) * extent);
        } else {
            axisPos = (float)(pos + (crossAt - minPos) / (maxPos - minPos) * extent);
        }

        return axisPos;
    }

    /**
     * Category counterpart of getValueCoordinate. Returns 0 when there is no axis model or no
     * series, and otherwise stores the clamped crossing on the axis. Categories are numbered from
     * 1.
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
            // Between-categories placement or a data table adds one slot to the span. Example: 4
            // points placed between categories give maxPos 5, and a crossing at 3 lands at pos +
            // (3 - 1) / (5 - 1) * extent, halfway along, when not reversed.
            int maxPos = RenderContext.getMaxPointCount(series);
            if (categoryAxis.isAxisBetweenCategories() || categoryAxis.getChart().getChart().hasDataTable()) {
                maxPos++;
            }
            int minPos = 1;
            // With one point or none the span would be zero. Forcing maxPos to 2 keeps the divisor
            // maxPos - minPos at least 1.
            if (maxPos <= minPos) {
                maxPos = 2;
            }

            double crossAt = categoryAxis.getCrossAt();
            if ((categoryAxis.getAxisModel().getCrossType() == 1)) {
                crossAt = maxPos;
            }
            if (crossAt > maxPos) {
                crossAt = maxPos;
            } else if (crossAt < minPos) {
                crossAt = minPos;
            }

            // Series that plot by X value use the scaled min and max, as a value axis does,
            // instead of category slots. Only the first series' type decides this.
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
                // Here the reversed branch measures from the maximum, which is the opposite
                // orientation to getValueCoordinate.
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
            // On a date axis, distances are counted in base units between minData and maxData.
            int xUnit = categoryAxis.getAxisModel().getBaseUnitScale();
            int maxData = TypeUtils.roundToDigits(categoryAxis.getMaxValue(), 14);
            int minData = TypeUtils.roundToDigits(categoryAxis.getMinValue(), 14);
            int maxValue = 0;
            if (categoryAxis.isAxisBetweenCategories() || categoryAxis.getChart().getChart().hasDataTable()) {
                // Between-categories placement or a data table extends the range by one base unit
                // before the span is taken.
                maxData = AxisRenderer.addUnits(xUnit, xUnit, 1, maxData, false);
                maxValue = AxisRenderer.diffUnits(xUnit, maxData, minData, false);
            } else {
                maxValue = AxisRenderer.diffUnits(xUnit, maxData, minData, false);
                // A zero span is raised to 1 so the division below never divides by zero.
                if (maxValue == 0) {
                    maxValue = 1;
                }
            }

            // The crossing is aligned to the base unit before it is clamped into [minData,
            // maxData].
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
                // The reversed branch measures back from pos + extent. Example: with pos 0, extent
                // 300, a span of 10 units and a crossing 4 units past minData, the result is 120
                // normally and 180 when reversed.
                axisPos = pos + extent - (float)AxisRenderer.diffUnits(xUnit, crossAt, minData, false) / maxValue * extent;
            } else {
                axisPos = pos + (float)AxisRenderer.diffUnits(xUnit, crossAt, minData, false) / maxValue * extent;
            }
        }

        return axisPos;
    }

    /**
     * Sets axisData.tickLabelSide from the tick label position of axisData and the state of
     * crossAxis. It needs a non-empty series list and an axis model on axisData, and does nothing
     * when crossAxis has no model. Position 0 gives side 2, position 1 gives side 1 and position 3
     * gives side 0. A reversed cross axis swaps sides 1 and 2.
     */
    private static void setTickLabelPosition(ChartAxis axisData, ResizableList<ChartSeries> series, ChartAxis crossAxis) {
        if (crossAxis.getAxisModel() == null) {
            return;
        }

        boolean crossAtChanged = false;
        int seriesType = series.get_Item(0).getSeriesModel().getType();
        switch (axisData.getAxisModel().getTickLabelPosition()) {
            case 0: {
                axisData.tickLabelSide = 2;
                if (crossAxis.getAxisModel().isPlotOrderReversed()) {
                    axisData.tickLabelSide = 1;
                }
            }
            break;
            case 1: {
                axisData.tickLabelSide = 1;
                if (crossAxis.getAxisModel().isPlotOrderReversed()) {
                    axisData.tickLabelSide = 2;
                }
            }
            break;
            // Position 2 starts at side 3 and moves the labels to side 1 or 2 when the crossing
            // sits at an end of the cross axis.
            case 2: {
                axisData.tickLabelSide = 3;

                if (crossAxis.getAxisModel().getCrossType() == 1) {
                    if (!crossAxis.getAxisModel().isPlotOrderReversed()) {
                        axisData.tickLabelSide = 2;
                    } else {
                        axisData.tickLabelSide = 1;
                    }
                } else if (crossAxis.getAxisModel().getCrossType() == 0) {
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

                // Category slots are computed as in getCategoryCoordinate. Only a crossing on the
                // first slot moves the labels.
                if (crossAxis.getAxisModel().getCrossType() == 2 || crossAtChanged) {
                    if (crossAxis.getAxisModel().getCategoryAxisType() != 2 && ((crossAxis.getAxisType() == 0) || (crossAxis.getAxisType() == 1)) && !ChartTypes.isChartTypeBubble(series.get_Item(0).getSeriesModel().getType()) && !ChartTypes.isChartTypeScatter(series.get_Item(0).getSeriesModel().getType())) {
                        int maxPos = RenderContext.getMaxPointCount(series);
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
                                axisData.tickLabelSide = 1;
                            }
                        } else {
                            if (crossAt == minPos) {
                                axisData.tickLabelSide = 2;
                            }
                        }
                    } else {
                        // Other axes compare the raw crossing with the minimum. At or below it,
                        // the labels move to side 1, or to side 2 when reversed.
                        double minValue = crossAxis.getMinValue();

                        if (crossAxis.getCrossAt() <= minValue) {
                            if (!crossAxis.getAxisModel().isPlotOrderReversed()) {
                                axisData.tickLabelSide = 1;
                            } else {
                                axisData.tickLabelSide = 2;
                            }
                        }
                    }
                }
            }
            break;
            case 3: {
                axisData.tickLabelSide = 0;
            }
            break;
            default:
                break;
        }
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.internal.common.ChartComponent;
import com.belvovio.watermark.internal.chart.layout.internal.common.TypeUtils;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;

class AxisLabelLayout extends ChartComponent {

    /**
     * PADDING is the gap above the chart title. MARGIN is the gap below the title and under a
     * date-axis data table. Both fields are public and mutable.
     */
    public static int PADDING = 8;
    public static int MARGIN = 6;

    /**
     * Lays out one value/category axis pair for the primary or secondary group. Axis type 1
     * selects the secondary group. It measures how far labels push inward and hands that offset,
     * with the axis transform, to adjustForLabelSize, which updates plotArea[0].
     */
    private static void layoutAxisPair(ChartCategoryLayout layout, IntRectangle[] plotArea, IntRectangle plotMargins, ChartAxis valueAxis, ChartAxis categoryAxis) {
        boolean isSecondaryAxis = valueAxis.getAxisType() == 1;
        ResizableList seriesList = isSecondaryAxis ? layout.getSecondarySeries() : layout.getPrimarySeries();
        boolean isBarChart = isSecondaryAxis ? layout.isSecondaryBar() : layout.isPrimaryBar();
        ChartSeries series = isSecondaryAxis ? layout.getFirstSecondarySeries() : layout.getFirstPrimarySeries();

        setTickLabelPosition(valueAxis, seriesList, categoryAxis);

        int pointCount = ChartCategoryLayout.getMaxPointCount(seriesList);
        IntSize transform = AxisRenderer.calculateLayout(valueAxis, plotArea[0].copy(), pointCount, isBarChart, series).copy();

        float fontSize = valueAxis.getScaledChartElement().getWidth();
        // This is the default label offset, taken from the small-font scaling of the element
        // width. It is used only when the axis has no label gap.
        int offset = TypeUtils.roundTo(AxisRenderer.scaleForSmallFont(fontSize), 13);

        if (valueAxis.getLabelGap() != 0) {
            // A nonzero label gap replaces the default offset. The new offset is the gap plus both
            // font scalings, with 0.5 added before rounding.
            offset = TypeUtils.roundTo(valueAxis.getLabelGap() + AxisRenderer.scaleForLargeFont(fontSize) + AxisRenderer.scaleForSmallFont(fontSize) + 0.5, 14);
        }

        if (layout.getLevelCategories() != null) {
            // Each category level adds one more label band, so offset is multiplied by (levels +
            // 1). For example, an offset of 13 with two levels becomes 13 + 13 * 2 = 39.
            offset += offset * layout.getLevelCategories().length;
        }

        // Scatter and bubble groups also add the measured height of their rotated axis label to
        // the offset.
        if (ChartTypes.isChartTypeScatter(series.getChartGroup().getType()) || ChartTypes.isChartTypeBubble(series.getChartGroup().getType())) {
            rotateAxisLabel(valueAxis, isBarChart);
            FloatSize angle = new FloatSize(plotMargins.getWidth(), plotMargins.getHeight());
            IntSize size = valueAxis.getListener().measure(angle.copy(), layout).copy();
            offset += size.getHeight();
        }

        // a secondary axis sharing the primary axis' tick mark mode drops its own tick marks
        if (isSecondaryAxis) {
            // Which primary axis the mode is compared with depends on whether both groups share
            // bar orientation. Mode 3 is never cleared.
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

        // Runs last, so it sees the final offset and the possibly cleared mode.
        adjustForLabelSize(transform.copy(), offset, plotArea, isBarChart, layout, valueAxis);
    }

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

        // Skipped when the plot area is empty, the value-side axis has no model, or the group is
        // radar.
        if (!ChartLayoutHelper.isEmpty(plotArea[0].copy()) && categoryAxis.getAxisModel() != null && !ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType())) {
            setTickLabelPosition(categoryAxis, seriesList, valueAxis);
            IntSize axisSize = AxisRenderer.layoutAxis(categoryAxis, primarySeries, isBarChart).copy();
            rotateAxisLabel(categoryAxis, isBarChart);
            FloatSize angle = new FloatSize(plotMargins.getWidth(), plotMargins.getHeight());
            IntSize size = categoryAxis.getListener().measure(angle.copy(), layout).copy();

            if (isSecondaryAxis) {
                if (layout.isPrimaryBar() == layout.isSecondaryBar()) {
                    if (layout.getSecondaryValueAxisData().mode != 3 && layout.getSecondaryValueAxisData().mode == layout.getPrimaryValueAxisData().mode) {
                        layout.getSecondaryValueAxisData().mode = 0;
                    }
                } else if (layout.getSecondaryValueAxisData().mode != 3 && layout.getSecondaryValueAxisData().mode == layout.getPrimaryCategoryAxisData().mode) {
                    layout.getSecondaryValueAxisData().mode = 0;
                }
            }

            applyDataTableShift(axisSize.copy(), size.copy(), plotArea, isBarChart, categoryAxis, layout.getSecondaryValueAxis());
        }
    }

    private static void layoutPrimaryAxis(ChartCategoryLayout layout, IntRectangle plotArea) {
        ChartAxis catAxis = layout.getPrimaryCategoryAxisData();
        // Auto ticks are added only for non-logarithmic axes.
        buildAxisTicks(catAxis.pool, plotArea.copy(), layout.getFirstPrimarySeries().getChartGroup().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), catAxis);

        if (!catAxis.getAxisModel().isLogarithmic()) {
            addAutoTicks(catAxis);
        }
    }

    /**
     * Computes value ranges and ticks for the value axes. maxValue and minValue are in/out holders
     * whose index 0 carries the range.
     */
    private static void layoutRadarSeries(ChartCategoryLayout layout, IntRectangle plotArea, double[] maxValue, double[] minValue) {
        ChartAxis axisA = layout.getPrimaryValueAxisData();
        ChartAxis axisB = layout.getSecondaryValueAxisData();

        // Placeholder until a split picks axisA or axisB. If compact mode is already on without a
        // split, it matches neither real axis and the secondary branch runs.
        ChartAxis axisT = new ChartAxis(null, null, 2);

        boolean split = hasSecondarySeries(layout, layout.getPrimarySeries(), layout.getSecondarySeries());

        if (split) {
            boolean primaryVisible = axisA.getAxisModel() != null && axisA.getAxisModel().isVisible();
            boolean secondaryVisible = axisB.getAxisModel() != null && axisB.getAxisModel().isVisible();
            // the secondary axis drives the shared range only when it is visible
            axisT = (primaryVisible || secondaryVisible) && secondaryVisible ? axisB : axisA;

            computeSplitRange(layout.getPrimarySeries(), layout.getSecondarySeries(), minValue, maxValue, axisT);
            // Compact mode is set only here, but it may already be on, so the branch below also
            // runs for non-split layouts that were compact before.
            layout.setCompact(true);
        } else {
            computeAxisRange(layout.getPrimarySeries(), minValue, maxValue, layout.getPrimaryValueAxisData());
        }

        // In compact mode the chosen axis's min and max are copied onto the axis returned by
        // findAxisForUnits.
        if (layout.isCompact()) {
            if (axisT == layout.getPrimaryValueAxisData()) {
                computeTickRange(maxValue[0], minValue[0], axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
            } else {
                computeTickRange(maxValue[0], minValue[0], axisB.pool, layout.getFirstSecondarySeries().getChartGroup().getType(), plotArea.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), axisB);
            }

            if (ChartTypes.isChartTypeRadar(layout.getFirstPrimarySeries().getChartGroup().getType()) && ChartTypes.isChartTypeRadar(layout.getFirstSecondarySeries().getChartGroup().getType())) {
                double initMin = 0;
                double initMax = 0;

                // One-element arrays act as out-parameters; the range is read back from index 0
                // after each call.
                double[] lowUnused = new double[] { initMin };
                double[] highUnused = new double[] { initMax };

                computeAxisRange(layout.getPrimarySeries(), lowUnused, highUnused, axisA);
                double axisTypePrimary = lowUnused[0];
                double axisPoolPrimary = highUnused[0];

                computeTickRange(axisPoolPrimary, axisTypePrimary, axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
                // The values written back are the primary results, so the secondary range
                // computation starts from the primary's low and high.
                lowUnused[0] = axisTypePrimary;
                highUnused[0] = axisPoolPrimary;

                computeAxisRange(layout.getSecondarySeries(), lowUnused, highUnused, axisB);
                double axisTypeSecondary = lowUnused[0];
                double axisPoolSecondary = highUnused[0];

                computeTickRange(axisPoolSecondary, axisTypeSecondary, axisA.pool, layout.getFirstSecondarySeries().getChartGroup().getType(), plotArea.copy(), layout.isSecondaryBar(), (ChartSeries) layout.getSecondarySeries().get_Item(0), axisB);
            }

            ChartAxis units = findAxisForUnits(layout);
            if (axisT != null) {
                units.setMaxValue(axisT.getMaxValue());
                units.setMinValue(axisT.getMinValue());
            }
        } else {
            computeTickRange(maxValue[0], minValue[0], axisA.pool, layout.getFirstPrimarySeries().getChartGroup().getType(), plotArea.copy(), layout.isPrimaryBar(), (ChartSeries) layout.getPrimarySeries().get_Item(0), axisA);
        }
    }

    private static void adjustPlotAreaForLabels(ChartCategoryLayout layout, boolean[] adjusted, IntRectangle[] plotArea) {
        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = layout.getSecondaryCategoryAxisData();
        ChartSize chartSize = layout.getChart().getChartSize();
        // Assumes the chart size is an AutoLocationOption.
        boolean isAutoCalculated = TypeUtils.castTo(chartSize, AutoLocationOption.class).isLocationAutocalculated();
        boolean isDateAxis = isDateAxis(layout.getPrimaryCategoryAxisData());
        LegendBuilder dataTable = layout.getSecondaryValueAxis();

        // When neither group is a bar chart and the axis is not a date axis, both axes' modes are
        // cleared. adjusted[0] reports this to the caller.
        if (!layout.isPrimaryBar() && !layout.isSecondaryBar() && !isDateAxis) {
            categoryAxis.mode = 0;
            valueAxis.mode = 0;
            adjusted[0] = true;
        }

        IntSize chartMetrics = ChartRenderer.measureChartSize(layout).copy();
        dataTable.applyFormat(chartMetrics.copy());

        buildAxisTicks(categoryAxis.pool, plotArea[0].copy(), layout.getFirstPrimarySeries().getChartGroup().getType(), layout.getPrimarySeries(), layout.isPrimaryBar(), layout.getPrimaryCategoryAxisData());
        int axisLabelSize = ChartRenderer.computeContentHeight(plotArea[0].copy(), layout);
        dataTable.setNewValue(axisLabelSize);

        // The space reserved for the table is its measured height plus the axis content height.
        // For example, 20 + 15 reserves 35.
        int dataTableHeight = chartMetrics.getHeight() + axisLabelSize;

        // With auto-calculated location, plotArea[0] shrinks to make room for the data table.
        // Otherwise the layout's stored plot bounds grow by the same amounts instead.
        if (isAutoCalculated) {
            plotArea[0].setX(plotArea[0].getX() + chartMetrics.getWidth());
            plotArea[0].setWidth(plotArea[0].getWidth() - chartMetrics.getWidth());
            plotArea[0].setHeight(plotArea[0].getHeight() - dataTableHeight);

            // The table sits at the plot's new bottom. MARGIN is then taken off the plot height as
            // a gap.
            if (isDateAxis) {
                dataTable.defaultFormat.setX(plotArea[0].getX());
                dataTable.defaultFormat.setY(plotArea[0].getBottom());
                dataTable.defaultFormat.setWidth(plotArea[0].getWidth());
                // The Y set here is kept later by layoutDataTable, which moves only X and width
                // for date axes.
                plotArea[0].setHeight(plotArea[0].getHeight() - MARGIN);
            }
        } else {
            layout.plotX -= chartMetrics.getWidth();
            layout.plotWidth += chartMetrics.getWidth();
            layout.plotHeight += dataTableHeight;
        }
    }

    /**
     * Places plotArea[0] from the chart size fractions, then pulls it back inside the rounded
     * layout rectangle.
     */
    static void layoutPlotArea(ChartCategoryLayout layout, IntRectangle[] plotArea) {
        int w = layout.getWidthRounded();
        int h = layout.getHeightRounded();
        ChartSize origin = layout.getChart().getChartSize();

        // Chart size values scale the rounded layout size. For example, a width of 400 with an X
        // of 0.1 puts the plot 40 units in from the layout's left.
        plotArea[0].setX(layout.getXRounded() + TypeUtils.roundTo(w * origin.getX(), 13));
        plotArea[0].setY(layout.getYRounded() + TypeUtils.roundTo(h * origin.getY(), 13));
        plotArea[0].setWidth(TypeUtils.roundTo(w * origin.getWidth(), 13));
        plotArea[0].setHeight(TypeUtils.roundTo(h * origin.getHeight(), 13));

        // Whatever sticks out above the layout is cut off the height. For example, with a layout Y
        // of 0, a plot Y of -10 and a height of 100, the result is Y 0 and height 90.
        if (plotArea[0].getY() < layout.getYRounded()) {
            plotArea[0].setHeight(plotArea[0].getHeight() + plotArea[0].getY());
            plotArea[0].setY(layout.getYRounded());
        }

        if (plotArea[0].getX() < layout.getXRounded()) {
            plotArea[0].setWidth(plotArea[0].getWidth() + plotArea[0].getX());
            plotArea[0].setX(layout.getXRounded());
        }

        // Overflow past the right edge shifts the plot left instead of shrinking it, and marks the
        // layout as ready.
        if (plotArea[0].getWidth() + plotArea[0].getX() > layout.getXRounded() + w) {
            plotArea[0].setX(layout.getXRounded() + w - plotArea[0].getWidth());
            layout.setLayoutReady(true);
        }

        if (plotArea[0].getHeight() + plotArea[0].getY() > layout.getYRounded() + h) {
            plotArea[0].setY(layout.getYRounded() + h - plotArea[0].getHeight());
            layout.setLayoutReady(true);
        }

        // Final clamps keep the right and bottom edges inside the rounded layout bounds.
        if (plotArea[0].getRight() > layout.getXRounded() + layout.getWidthRounded()) {
            plotArea[0].setWidth(layout.getXRounded() + layout.getWidthRounded() - plotArea[0].getX());
        }

        if (plotArea[0].getBottom() > layout.getYRounded() + layout.getHeightRounded()) {
            plotArea[0].setHeight(layout.getYRounded() + layout.getHeightRounded() - plotArea[0].getY());
        }
    }

    /**
     * Sets the target axis's flipped state from the reference axis or the primary axes, then
     * shifts labelBounds by the measured title size.
     */
    private static void layoutAxisCross(ChartAxis targetAxis, ChartAxis referenceAxis, IntRectangle[] labelBounds) {
        ChartCategoryLayout layout = targetAxis.getChart();
        // Title text is measured within 80% of the layout's width and height.
        float availableWidth = 0.8f;
        // Axis types 1 and 3 mirror the opposite of a primary axis's flipped flag. The other types
        // may only clear flipped.
        boolean includesString = (targetAxis.getAxisType() == 1 || targetAxis.getAxisType() == 3);

        rotateTextLabel(targetAxis, layout.isPrimaryBar());

        FloatSize maximumSize = new FloatSize();
        maximumSize = new FloatSize(layout.getWidthRounded() * availableWidth, layout.getHeightRounded() * availableWidth);
        IntSize rotatedSize = targetAxis.getTitle().measure(maximumSize.copy()).copy();

        if (includesString == false) {
            // flipped is cleared only for these two cross type and reverse order combinations.
            // Otherwise it keeps its current value.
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

    static void layoutChartTitle(ChartCategoryLayout layout, IntRectangle[] plotArea) {
        if (layout.getChart().hasTitle()) {
            // The title may take up to 83% of the plot width and half its height.
            FloatSize maxTitleSize = new FloatSize(plotArea[0].getWidth() * 0.83f, plotArea[0].getHeight() * 0.5f);
            IntSize titleSize = layout.getPlotSurface().measure(maxTitleSize.copy()).copy();
            // The title is centered horizontally and placed PADDING below the layout top. For
            // example, a layout width of 400 and a title width of 100 put it at X + 150.
            layout.getPlotSurface().plotLayout.defaultFormat = new IntRectangle(
                    layout.getXRounded() + (layout.getWidthRounded() - titleSize.getWidth()) / 2,
                    layout.getYRounded() + PADDING,
                    titleSize.getWidth(),
                    titleSize.getHeight()
            );

            // The plot moves down by the title height plus MARGIN only when the legend overlay
            // flag is off.
            if (layout.getChart().getLegend().getOverlay() == false) {
                plotArea[0].setY(plotArea[0].getY() + (titleSize.getHeight() + MARGIN));
                plotArea[0].setHeight(plotArea[0].getHeight() - (titleSize.getHeight() + MARGIN));
            }
        }
    }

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
                    // A later series replaces the current pick only if it has strictly more
                    // points, so ties keep the earliest. Series with null points are skipped.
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

    static void layoutChart2(ChartCategoryLayout layout) {
        ResizableList allSeries = layout.getAllSeries();
        // Nothing is laid out when there are no series or every series has zero points.
        boolean hasPoints = layout.getAllSeries().size() != 0 && ChartCategoryLayout.getMaxPointCount(allSeries) != 0;

        if (hasPoints) {
            layoutChart(layout);
            TrendlineRenderer.renderTrendlines(layout);
            layout.drawFrame();
            // The plot layout must be applied before its bounds are copied. Every later step works
            // on copies of this rectangle.
            layout.plotLayout.applyLayout();
            IntRectangle plotArea = layout.plotLayout.defaultFormat.copy();
            setAxisCrossings(layout, plotArea.copy());
            layoutTickLabels(layout, plotArea.copy());

            ResizableList barPoints = new ResizableList();
            ResizableList markerPoints = new ResizableList();
            ResizableList linePoints = new ResizableList();
            ResizableList radarPoints = new ResizableList();
            // Fills four point lists by kind. They are only consumed after every series has been
            // laid out.
            collectSeriesPoints(layout, plotArea.copy(), barPoints, markerPoints, linePoints, radarPoints);

            // Both line end caps are adjusted before point positions are reset, for every series.
            for (int i = 0; i < layout.getAllSeries().size(); i++) {
                ChartLayoutHelper.adjustLineEndCaps(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i), true);
                ChartLayoutHelper.adjustLineEndCaps(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i), false);
                ChartLayoutHelper.resetPointPositions(plotArea.copy(), (ChartSeries) layout.getAllSeries().get_Item(i));
            }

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

            layoutAxisLabels(layout, plotArea.copy(), false);

            // Secondary axis labels are drawn only when a secondary series exists. Titles below
            // check secondary series count themselves.
            if (layout.getFirstSecondarySeries() != null) {
                layoutAxisLabels(layout, plotArea.copy(), true);
            }

            layoutAxisTitles(layout, plotArea.copy(), false);
            layoutAxisTitles(layout, plotArea.copy(), true);

            for (int i = 0; i < layout.getAllSeries().size(); i++) {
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

    private static void layoutLegend(ChartCategoryLayout layout) {
        boolean isPieLike = ChartTypes.isChartTypePie(layout.getFirstPrimarySeries().getChartGroup().getType())
                || layout.getFirstPrimarySeries().getChartGroup().getType() == 66
                || layout.getPrimaryValueAxis().getAxisType();

        if (layout.getSecondarySeries().size() == 0 && isPieLike) {
            ChartSeries reference = layout.getFirstPrimarySeries();
            if (layout.getFirstPrimarySeries().getChartGroup().getType() == 66
                    || layout.getFirstPrimarySeries().getChartGroup().getType() == 67) {
                // Same strict-greater rule as in layoutLegendItems, so on ties the first series
                // wins.
                for (int i = 1; i < layout.getAllSeries().size(); i++) {
                    if (((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints() != null && reference.getPoints() != null &&
                            ((ChartSeries) layout.getAllSeries().get_Item(i)).getPoints().size() > reference.getPoints().size()) {
                        reference = (ChartSeries) layout.getAllSeries().get_Item(i);
                    }
                }
            }

            // The first series in the full list is always passed, whatever series was picked as
            // reference.
            ChartLayout4.layoutLabels(reference, layout, (ChartOptions) layout.getChart().getChartOptions(), (ChartSeries) layout.getAllSeries().get_Item(0));

        } else {
            ChartLayout4.layoutCategoryAxis(layout.isPrimaryBar(), layout.getFirstPrimarySeries(), layout, (ChartOptions) layout.getChart().getChartOptions());
        }
    }

    private static void layoutDataTable(ChartCategoryLayout layout) {
        LegendBuilder dataTable = layout.getSecondaryValueAxis();
        boolean isDateAxis = isDateAxis(layout.getPrimaryCategoryAxisData());

        // For date axes the table's Y was already fixed at the plot bottom during plot area
        // adjustment, so only X and width are updated.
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

        // Value labels are drawn only for a visible axis. Bar charts use the label height; others
        // use the label width.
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
        // Radar groups always get polar labels, even when the category axis is hidden.
        if (ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType())) {
            AxisRenderer.drawPolarLabels(categoryAxis, seriesList, plotArea.copy());

        } else {
            if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().isVisible() &&
                    ChartTypes.isChartTypeRadar(primarySeries.getChartGroup().getType()) == false) {
                // Bar charts draw category labels with the label width; other charts use the label
                // height.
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


}

/*
 * Lays out a rotated three-dimensional category chart. layoutChart starts from the chart bounds
 * less a margin and trims one working rectangle in turn for the chart title, legend, axis titles,
 * data table and tick labels, re-laying the walls through PlotWallRenderer.layoutBars after most
 * trims, and stores the result in chart.plotLayout.bounds. performLayout runs that pass, then
 * dispatches on the chart type code to lay out the series, and then arranges the axes, titles,
 * data table and legend. Three helpers project the back wall into a four-corner outline keyed on
 * the Y rotation divided by 45, and each returns a different subset of those corners; the trimming
 * code uses them to see how far labels reach. When the plot location is not autocalculated and the
 * layout is inverted, each trim grows the rectangle instead of shrinking it, wall re-layout is
 * skipped, and the grown rectangle is swapped into plotLayout.bounds at the end.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

/**
 * Declares no instance fields. All layout work lives in static methods that read and write the
 * ChartCategoryLayout passed in, so an instance is only used for copy, clone and equality.
 */
class ChartElementLayout extends ChartComponent {
    public ChartElementLayout() {
    }

    /**
     * Must run before the series are laid out, which is why performLayout calls it first. It
     * leaves the final plot rectangle in chart.plotLayout.bounds, fills the value and category
     * tick pools, and positions the axis titles and the data table area.
     */
    static void layoutChart(ChartCategoryLayout chart) {
        // With no series or no points there is nothing to fit. Returning here also keeps later
        // reads of series item 0 and the divisions by the category count from running on empty
        // input.
        if (chart.getAllSeries().size() == 0 || (ChartCategoryLayout.getMaxPointCount(chart.getAllSeries()) == 0))
            return;

        ResizableList series = chart.getAllSeries();
        ChartAxis categoryAxis = chart.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = chart.getPrimaryValueAxisData();
        // Runs before any axis range or tick value is computed from the series below, so those
        // steps see whatever this step applies.
        ChartLayoutHelper.applyLogScale(chart.getAllSeries(), (ChartSeries) chart.getAllSeries().get_Item(0), categoryAxis, valueAxis);

        // Bar charts swap the roles of width and height in many of the checks below, so this flag
        // picks the horizontal or vertical branch of each.
        boolean bIsBar = ChartTypes.isChartTypeBar(chart.getChart().getType());
        boolean bNoAxis = PlotWallRenderer.isNoAxisType(chart.getChart().getType());

        // This item is the series handed to adjustPlotArea; several later calls read the same item
        // again by index.
        ChartSeries firstSeries = (ChartSeries) chart.getAllSeries().get_Item(0);

        // Starts from the rounded chart bounds inset by margin on every side. A chart at (0,0)
        // sized 500 by 300 gives (11,11) sized 478 by 278.
        IntRectangle center = new IntRectangle(chart.getXRounded() + ChartElementLayout.margin, chart.getYRounded() + ChartElementLayout.margin,
                chart.getWidthRounded() - 2 * ChartElementLayout.margin, chart.getHeightRounded() - 2 * ChartElementLayout.margin);

        // The one-element array lets layoutChartTitle either edit the rectangle in place or put a
        // new one in the slot. copyTo then writes the slot back into center, so later steps keep
        // working on the same object.
        IntRectangle[] objArr = new IntRectangle[1];
        objArr[0] = center;
        AxisLabelLayout.layoutChartTitle(chart, objArr);
        objArr[0].copyTo(center);

        if (chart.getChart().hasLegend()) {
            // Type codes 30 and 27, or a primary value axis whose getAxisType is true, take the
            // per-series title layout from the first series. Every other chart uses the title
            // frame layout. performLayout repeats this same test when it lays out the legend, so
            // the two must stay in step.
            if (chart.getChart().getType() != 30 && chart.getChart().getType() != 27 && !chart.getPrimaryValueAxis().getAxisType()) {
                IntRectangle[] objArr2 = new IntRectangle[1];
                objArr2[0] = center;
                ChartLayout4.layoutTitleFrame(objArr2, chart);
                objArr2[0].copyTo(center);
            } else {
                ChartSeries chartSeries2 = (ChartSeries) chart.getAllSeries().get_Item(0);
                IntRectangle[] objArr3 = new IntRectangle[1];
                objArr3[0] = center;
                ChartLayout4.layoutTitle(chartSeries2, objArr3, chart);
                objArr3[0].copyTo(center);
            }
        }
        // Lays out the walls for the space left after the chart title and legend, and wall keeps a
        // snapshot of that space. Both axis-title placements receive a copy of this snapshot, so
        // the second title measures against the same reference even though center has already been
        // trimmed by the first.
        PlotWallRenderer.layoutBars(center.copy(), bIsBar, chart);
        IntRectangle wall = new IntRectangle(center.getX(), center.getY(),
                center.getWidth(), center.getHeight());

        // The category axis title is placed before the value axis title, so its reservation is
        // already gone from center when the value axis title checks for room.
        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().hasTitle() && categoryAxis.getAxisModel().isVisible()) {
            IntRectangle[] objArr4 = new IntRectangle[1];
            objArr4[0] = center;
            // Each call gets a fresh copy of wall, so placeAxisTitleRotated cannot change the
            // snapshot that the value axis title will see.
            ChartElementLayout.placeAxisTitleRotated(categoryAxis, wall.copy(), objArr4, bIsBar, chart);
            objArr4[0].copyTo(center);
        }
        if (valueAxis.getAxisModel() != null && valueAxis.getAxisModel().hasTitle() && valueAxis.getAxisModel().isVisible()) {
            IntRectangle[] objArr5 = new IntRectangle[1];
            objArr5[0] = center;
            ChartElementLayout.placeAxisTitleRotated(valueAxis, wall.copy(), objArr5, bIsBar, chart);
            objArr5[0].copyTo(center);
        }

        IntRectangle[] objArr6 = new IntRectangle[1];
        objArr6[0] = center;
        // Lets the first series adjust the plot area before it is stored; the next step records
        // the result as the plot bounds.
        PieDoughnutLayout.adjustPlotArea(objArr6, firstSeries);
        objArr6[0].copyTo(center);

        // The bounds are recorded here, before the optional manual placement below, and recorded
        // again after it. Either way plotLayout.bounds matches center at that point.
        chart.plotLayout.bounds = new IntRectangle(center.getX(), center.getY(),
                center.getWidth(), center.getHeight());

        // Read once and reused by every inverted-layout test below. When it is false and the chart
        // reports an inverted layout, each trim grows center instead of shrinking it.
        boolean locationAutocalculated = TypeUtils.<AutoLocationOption>cast(chart.getChart().getAutoLocation(), AutoLocationOption.class).isLocationAutocalculated();
        // A plot area that is not autocalculated goes to layoutPlotArea, which may replace center
        // before the label-space trimming starts.
        if (!TypeUtils.<AutoLocationOption>cast(chart.getChart().getAutoLocation(), AutoLocationOption.class).isLocationAutocalculated()) {
            IntRectangle[] objArr7 = new IntRectangle[1];
            objArr7[0] = center;
            AxisLabelLayout.layoutPlotArea(chart, objArr7);
            objArr7[0].copyTo(center);
        }
        // This stored rectangle is the one swapped back into center at the end when the location
        // is manual and the layout inverted.
        chart.plotLayout.bounds = new IntRectangle(center.getX(), center.getY(),
                center.getWidth(), center.getHeight());

        // The range comes back through two one-element arrays. If computeAxisRange leaves a slot
        // untouched, its starting value of 0.0 is used.
        double minValue = 0.0;
        double maxValue = 0.0;
        double[] objArr8 = new double[1];
        objArr8[0] = minValue;
        double[] objArr9 = new double[1];
        objArr9[0] = maxValue;
        // The range is computed from the whole series list and then fed unchanged to both value
        // tick passes.
        AxisLabelLayout.computeAxisRange(series, objArr8, objArr9, valueAxis);
        minValue = objArr8[0];
        maxValue = objArr9[0];

        // Captured before the first tick pass so the retry near the end can tell whether the units
        // were automatic. A missing axis model counts as automatic.
        boolean majorAuto = (valueAxis.getAxisModel() == null || valueAxis.isAutomaticMajorUnit());
        boolean minorAuto = (valueAxis.getAxisModel() == null || valueAxis.isAutomaticMinorUnit());

        // The first tick pass uses the rectangle before any label space is taken. It fills
        // valueAxis.pool, which the value label measurement below reads.
        AxisLabelLayout.layoutTickValues(maxValue, minValue, valueAxis.pool, chart.getChart().getType(), center.copy(), bIsBar, (ChartSeries) series.get_Item(0), chart.getPrimaryValueAxisData());
        // Fills categoryAxis.pool the same way, so the category label measurement later has
        // content to size.
        AxisLabelLayout.layoutCategoryTicks(categoryAxis.pool, center.copy(), chart.getChart().getType(), series, bIsBar, categoryAxis);
        // For chart types without axes, the tick pool of the getTitleData axis is filled with the
        // series values instead, with a range of zero to the series count.
        if (bNoAxis) {
            ChartElementLayout.fillSeriesValues(chart);
        }

        // An empty rectangle skips the inset. Otherwise labelGap is taken from every side, so
        // (20,40) sized 400 by 200 becomes (22,42) sized 396 by 196, and the walls are laid out
        // again for the smaller area.
        if (!ChartLayoutHelper.isEmpty(center.copy())) {
            center.setX(center.getX() + ChartElementLayout.labelGap);
            center.setY(center.getY() + ChartElementLayout.labelGap);
            center.setWidth(center.getWidth() - 2 * ChartElementLayout.labelGap);
            center.setHeight(center.getHeight() - 2 * ChartElementLayout.labelGap);

            PlotWallRenderer.layoutBars(center.copy(), bIsBar, chart);
        }

        // Only chart types without axes place the title of the getTitleData axis here. Every other
        // chart positions that title near the end, once the tick labels are known.
        if (chart.getTitleData().getAxisModel() != null && bNoAxis && chart.getTitleData().getAxisModel().hasTitle() && chart.getTitleData().getAxisModel().isVisible()) {
            IntRectangle[] objArr10 = new IntRectangle[1];
            objArr10[0] = center;
            ChartElementLayout.placeAxisTitle(chart.getTitleData(), objArr10, chart);
            objArr10[0].copyTo(center);
        }
        // Integer quotient of the clamped Y rotation by 45; for example, 100 gives 2. The rotation
        // helpers switch on the same quotient, so the case groups below line up with their corner
        // choices.
        int quadrant = chart.getClampedRotationY() / 45;
        IntRectangle[] objArr11 = new IntRectangle[1];
        objArr11[0] = center;
        // Reserves data table space before any tick label is measured, so the label checks below
        // work inside the area left above the table.
        ChartElementLayout.placeDataTable(chart, objArr11, quadrant);
        objArr11[0].copyTo(center);

        ChartAxis categoryData = chart.getTitleData();
        int nCategories = ChartCategoryLayout.getMaxPointCount(chart.getAllSeries());
        // The label size of the getTitleData axis is measured against the rectangle left after the
        // data table. It drives both the first category check and that axis's title placement near
        // the end.
        IntSize categoryLabels = AxisPainter.measureLabels(categoryData.pool, center.copy(), categoryData).copy();
        // The label offset is scaled by chart height over 4000 in integer arithmetic, multiplying
        // first. An offset of 100 on a 300-high chart gives 30000 / 4000 = 7.
        int labelOffset = categoryData.getLabelOffset() * chart.getHeightRounded() / 4000;

        // Runs only while there is still room and the axis has a visible model whose tick label
        // position is not 3. Any other case leaves center untouched here.
        if (!ChartLayoutHelper.isEmpty(center.copy()) && categoryData.getAxisModel() != null && categoryData.getAxisModel().getTickLabelPosition() != 3 && categoryData.getAxisModel().isVisible()) {
            IntSize titleSize = new IntSize(0, 0);
            // A missing title leaves the title size at zero, so the space checks below reduce to
            // the label size alone.
            if (categoryData.getTitle() != null) {
                categoryData.getTitle().layout.bounds.getSize().copyTo(titleSize);
            }
            if (!bIsBar) {
                // Non-bar charts test against the edge returned by computeRotatedEdges. maxCorner
                // becomes the index of the edge point with the larger Y.
                FloatPoint[] rotatedEdges = ChartElementLayout.computeRotatedEdges(chart);
                int maxCorner = 0;
                if (rotatedEdges[0].getY() < rotatedEdges[1].getY()) maxCorner = 1;
                // This is the vertical run of that edge per category: edge points at Y 60 and 40
                // with 4 categories give 5.
                float heightDiv = MathUtils.absFloat((rotatedEdges[1].getY() - rotatedEdges[0].getY()) / nCategories);
                // The level-edge check uses the label height plus the scaled offset; the sloped
                // check further down uses the label height alone.
                int labelHeight = categoryLabels.getHeight() + labelOffset;
                // Only a positive X rotation triggers this check. Zero or negative rotation leaves
                // the rectangle as it is for this axis.
                if (chart.getClampedRotationX() > 0) {
                    // A level edge needs only vertical room. With bottom 300, title height 20 and
                    // edge Y 250 the free space is 30, so a label height of 45 takes 15 off the
                    // height, or adds 15 when the layout is inverted with a manual location.
                    if (rotatedEdges[0].getY() == rotatedEdges[1].getY()) {
                        if (center.getBottom() - titleSize.getHeight() - TypeUtils.round(rotatedEdges[0].getY(), 13) < labelHeight) {
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                center.setHeight(center.getHeight() + (labelHeight - (center.getBottom() - titleSize.getHeight() - TypeUtils.round(rotatedEdges[0].getY(), 13))));
                            } else {
                                center.setHeight(center.getHeight() - (labelHeight - (center.getBottom() - titleSize.getHeight() - TypeUtils.round(rotatedEdges[0].getY(), 13))));
                            }
                        }
                    } else {
                        // A sloping edge also needs room sideways. The offset is added to the
                        // label width unless the primary category axis has tick label position 3,
                        // and computeOffset then converts the size for the current rotation.
                        IntSize labelToCheck = categoryLabels.copy();
                        if (chart.getPrimaryCategoryAxisData().getAxisModel().getTickLabelPosition() != 3) {
                            labelToCheck.setWidth(labelToCheck.getWidth() + labelOffset);
                        }
                        // rotatedXOffset is the title width plus the horizontal reach of the
                        // labels at this rotation.
                        int rotatedXOffset = titleSize.getWidth() + ChartElementLayout.computeOffset(chart, labelToCheck.copy());
                        // Quadrants 0, 4 and 8 test the space right of the edge midpoint and trim
                        // the right side. Quadrants 3 and 7 test the space left of it and move the
                        // left edge. The remaining quadrants make no horizontal change here.
                        switch (quadrant) {
                            case 0:
                            case 4:
                            case 8:
                                // The midpoint X is the rounded absolute sum of the two edge X
                                // values, halved with integer division. For edge X 386 and 414 it
                                // is 400, so a right edge at 430 leaves 30 free, and an offset of
                                // 50 trims the width by 20.
                                if (center.getRight() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 < rotatedXOffset) {
                                    int buff = rotatedXOffset - (center.getRight() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2);
                                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                        center.setWidth(center.getWidth() + buff);
                                        // Inverted manual layouts widen by the shortfall and break
                                        // early, skipping the shrink that follows.
                                        break;
                                    }
                                    center.setWidth(center.getWidth() - buff);
                                }
                                break;
                            case 3:
                            case 7:
                                if (TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 - center.getX() < rotatedXOffset) {
                                    int buff2 = rotatedXOffset - (TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 - center.getX());
                                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                        // Moving X left and adding the same amount to the width
                                        // keeps the right edge fixed while the left edge moves
                                        // outward.
                                        center.setX(center.getX() - buff2);
                                        center.setWidth(center.getWidth() + buff2);
                                        break;
                                    }
                                    center.setX(center.getX() + buff2);
                                    center.setWidth(center.getWidth() - buff2);
                                }
                                break;
                            default:
                                break;
                        }
                        // This is the vertical drop of one category step at the X rotation, added
                        // to the free space measured below the lower edge point. A run of 5 at 30
                        // degrees gives 2.5.
                        float rotatedYOffset = heightDiv * (float) MathUtils.sin(chart.getClampedRotationX() * 3.141592653589793 / 180.0);
                        // The height is trimmed by however much that free space falls short of the
                        // label height, or grows by the same amount in the inverted manual case.
                        if (TypeUtils.round(center.getBottom() - rotatedEdges[maxCorner].getY() + rotatedYOffset, 13) < categoryLabels.getHeight()) {
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                center.setHeight(center.getHeight() + (categoryLabels.getHeight() - TypeUtils.round(center.getBottom() - rotatedEdges[maxCorner].getY() + rotatedYOffset, 13)));
                            } else {
                                center.setHeight(center.getHeight() - (categoryLabels.getHeight() - TypeUtils.round(center.getBottom() - rotatedEdges[maxCorner].getY() + rotatedYOffset, 13)));
                            }
                        }
                    }
                }
            } else {
                // Bar charts have their category labels at the side, so the check is horizontal.
                // The distance from the left edge to the rotated center X must hold the label
                // width plus the scaled offset.
                FloatPoint rotatedCenter = ChartElementLayout.computeRotatedCenter(chart).copy();
                int labelWidth = categoryLabels.getWidth() + labelOffset;
                // When the gap is too small, the whole label width is reserved, not just the
                // shortfall. A label width of 40 moves X right by 40 and takes 40 off the width.
                if (TypeUtils.round(rotatedCenter.getX() - center.getX(), 13) < labelWidth) {
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        center.setX(center.getX() - labelWidth);
                        center.setWidth(center.getWidth() + labelWidth);
                    } else {
                        center.setX(center.getX() + labelWidth);
                        center.setWidth(center.getWidth() - labelWidth);
                    }
                }
            }
            // Walls are re-laid for the trimmed area only when the layout is not both manual and
            // inverted; in that case the walls keep their earlier layout. This call passes false
            // as the bar flag.
            if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                PlotWallRenderer.layoutBars(center.copy(), false, chart);
            }
        }

        // The measured value-label size is stored on the axis and reused for the axis-title
        // placement near the end.
        IntSize verticalLabels = AxisRenderer.measureValueAxis(valueAxis, (ChartSeries) series.get_Item(0), bIsBar).copy();
        valueAxis.setSize(verticalLabels.copy());
        if (valueAxis.getAxisModel() != null && !ChartLayoutHelper.isEmpty(center.copy()) && valueAxis.getAxisModel().getTickLabelPosition() != 3 && valueAxis.getAxisModel().isVisible()) {
            if (!bIsBar) {
                // Non-bar value labels sit on whichever side the rotated center falls. A center
                // left of the back wall's left value puts them on the left, otherwise they go on
                // the right.
                FloatPoint rotatedCenter2 = ChartElementLayout.computeRotatedCenter(chart).copy();
                if (rotatedCenter2.getX() < chart.getBackWall().getLeft()) {
                    // The available width on the left is the rounded distance from the rectangle's
                    // left edge to the rotated center, less the value axis title width when there
                    // is one.
                    int axisOffset = TypeUtils.round(rotatedCenter2.getX() - center.getX(), 13);
                    if (valueAxis.getTitle() != null) {
                        axisOffset -= valueAxis.getTitle().layout.bounds.getSize().getWidth();
                    }
                    int axisWidth = verticalLabels.getWidth();
                    // With a data table, the width of the secondary value axis format is
                    // subtracted from the needed label width before the comparison.
                    if (chart.getChart().hasDataTable()) {
                        axisWidth -= chart.getSecondaryValueAxis().getFormat().getWidth();
                    }
                    // When the left gap is too small, the full label width is reserved, not just
                    // the shortfall.
                    if (axisOffset < axisWidth) {
                        if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                            center.setX(center.getX() - axisWidth);
                            center.setWidth(center.getWidth() + axisWidth);
                        } else {
                            center.setX(center.getX() + axisWidth);
                            center.setWidth(center.getWidth() - axisWidth);
                        }
                    }
                } else if (TypeUtils.round(center.getRight() - rotatedCenter2.getX(), 13) < verticalLabels.getWidth()) {
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        center.setWidth(center.getWidth() + verticalLabels.getWidth());
                    } else {
                        center.setWidth(center.getWidth() - verticalLabels.getWidth());
                    }
                }
                // Vertical room depends on the sign of the X rotation. Zero or positive rotation
                // checks only the bottom, and only in quadrants 1, 2, 5 and 6, where half the
                // label height must fit below the rotated center.
                if (chart.getClampedRotationX() >= 0) {
                    switch (quadrant) {
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            // Labels 30 high need 15 below the rotated center; with less, 15 comes
                            // off the height. Halving is integer division, so 31 also gives 15.
                            if (center.getBottom() - rotatedCenter2.getY() < verticalLabels.getHeight() / 2) {
                                if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                    center.setHeight(center.getHeight() + verticalLabels.getHeight() / 2);
                                    break;
                                }
                                center.setHeight(center.getHeight() - verticalLabels.getHeight() / 2);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Negative X rotation checks the top instead. The space from the top edge to
                    // the rotated center, less the back wall thickness, must hold half the label
                    // height, or the top moves down by that half.
                    if (rotatedCenter2.getY() - chart.getBackWall().getThickness() - center.getY() < verticalLabels.getHeight() / 2) {
                        if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                            center.setY(center.getY() - verticalLabels.getHeight() / 2);
                        } else {
                            center.setY(center.getY() + verticalLabels.getHeight() / 2);
                        }
                    }
                    // In the negative-rotation case the height changes by half the label height
                    // whether or not the top moved.
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        center.setHeight(center.getHeight() + verticalLabels.getHeight() / 2);
                    } else {
                        center.setHeight(center.getHeight() - verticalLabels.getHeight() / 2);
                    }
                }
            } else {
                // Bar charts put value labels below the plot, so only the space under the first
                // rotated corner is compared with the label height.
                FloatPoint[] rotatedCorners2 = ChartElementLayout.computeRotatedCorners(chart);
                int axisHeight = verticalLabels.getHeight();
                if (center.getBottom() - TypeUtils.round(rotatedCorners2[0].getY(), 13) < axisHeight) {
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        center.setHeight(center.getHeight() + (axisHeight - (center.getBottom() - TypeUtils.round(rotatedCorners2[0].getY(), 13))));
                    } else if (ChartTypes.isBar3DChart(chart.getChart().getType()) && categoryAxis.getAxisModel().isPlotOrderReversed()) {
                        center.setHeight(center.getHeight() - (axisHeight - (center.getBottom() - TypeUtils.round(rotatedCorners2[0].getY(), 13))));
                        center.setY(center.getY() + axisHeight);
                    } else {
                        center.setHeight(center.getHeight() - (axisHeight - (center.getBottom() - TypeUtils.round(rotatedCorners2[0].getY(), 13))));
                    }
                }
            }
            if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                PlotWallRenderer.layoutBars(center.copy(), bIsBar, chart);
            }
        }

        // The category labels are measured against the rectangle already trimmed for value labels,
        // and the measured size is stored on the category axis.
        IntSize categoryLabelSize = AxisRenderer.measureCategoryAxis(categoryAxis, center.copy(), nCategories, bIsBar, (ChartSeries) series.get_Item(0)).copy();
        categoryAxis.setSize(categoryLabelSize.copy());
        // Without an axis model the font size is 0, and that value is fed to both font scaling
        // helpers.
        float fontSize = categoryAxis.getAxisModel() != null ? categoryAxis.getScaledChartElement().getFontSize() : 0.0F;
        // Tick mark room is the label size plus the large-font and small-font scale terms plus
        // 0.5, rounded.
        int tickMarkSize = TypeUtils.round(categoryAxis.getLabelSize() + AxisRenderer.scaleForLargeFont(fontSize) + AxisRenderer.scaleForSmallFont(fontSize) + 0.5, 14);
        // Each entry returned by getAllSeriesFor adds another full tick mark size: a size of 12
        // with 2 entries becomes 12 + 24 = 36.
        if (chart.getAllSeriesFor() != null) {
            tickMarkSize += tickMarkSize * chart.getAllSeriesFor().length;
        }
        // This second category pass uses the freshly measured label size and tick mark room. It
        // follows the first pass but uses computeRotatedCorners, also runs at an X rotation of
        // zero, and tests the left side in quadrants 1 and 5 and the right side in 2 and 6.
        if (categoryAxis.getAxisModel() != null && !ChartLayoutHelper.isEmpty(center.copy()) && categoryAxis.getAxisModel().getTickLabelPosition() != 3 && categoryAxis.getAxisModel().isVisible()) {
            IntSize titleSize2 = new IntSize(0, 0);
            // The title size comes from the category axis title only when its model reports a
            // title; otherwise it stays zero.
            if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().hasTitle()) {
                categoryAxis.getTitle().layout.bounds.getSize().copyTo(titleSize2);
            }
            if (!bIsBar) {
                FloatPoint[] rotatedCorners3 = ChartElementLayout.computeRotatedCorners(chart);
                int maxCorner2 = 0;
                if (rotatedCorners3[0].getY() < rotatedCorners3[1].getY()) maxCorner2 = 1;
                float heightDiv2 = MathUtils.absFloat((rotatedCorners3[1].getY() - rotatedCorners3[0].getY()) / nCategories);
                // The level check uses label height plus tick mark room; the sloped check further
                // down uses the label height alone.
                int labelHeight2 = categoryLabelSize.getHeight() + tickMarkSize;
                if (chart.getClampedRotationX() >= 0) {
                    if (rotatedCorners3[0].getY() == rotatedCorners3[1].getY()) {
                        if (center.getBottom() - titleSize2.getHeight() - TypeUtils.round(rotatedCorners3[0].getY(), 13) < labelHeight2) {
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                center.setHeight(center.getHeight() + (labelHeight2 - (center.getBottom() - titleSize2.getHeight() - TypeUtils.round(rotatedCorners3[0].getY(), 13))));
                            } else {
                                center.setHeight(center.getHeight() - (labelHeight2 - (center.getBottom() - titleSize2.getHeight() - TypeUtils.round(rotatedCorners3[0].getY(), 13))));
                            }
                        }
                    } else {
                        IntSize labelToCheck2 = categoryLabelSize.copy();
                        // Tick mark room is added to the width unless the tick label position is
                        // 3. computeOffset then turns the width and height into a horizontal reach
                        // for the current rotation.
                        if (categoryAxis.getAxisModel().getTickLabelPosition() != 3) {
                            labelToCheck2.setWidth(labelToCheck2.getWidth() + tickMarkSize);
                        }
                        int rotatedXOffset2 = titleSize2.getWidth() + ChartElementLayout.computeOffset(chart, labelToCheck2.copy());
                        switch (quadrant) {
                            case 1:
                            case 5:
                                if (TypeUtils.round(MathUtils.absFloat(rotatedCorners3[0].getX() + rotatedCorners3[1].getX()), 13) / 2 - center.getX() < rotatedXOffset2) {
                                    int buff3 = rotatedXOffset2 - (TypeUtils.round(MathUtils.absFloat(rotatedCorners3[0].getX() + rotatedCorners3[1].getX()), 13) / 2 - center.getX());
                                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                        center.setX(center.getX() - buff3);
                                        center.setWidth(center.getWidth() + buff3);
                                        break;
                                    }
                                    center.setX(center.getX() + buff3);
                                    center.setWidth(center.getWidth() - buff3);
                                }
                                break;
                            case 2:
                            case 6:
                                if (center.getRight() - TypeUtils.round(MathUtils.absFloat(rotatedCorners3[0].getX() + rotatedCorners3[1].getX()), 13) / 2 < rotatedXOffset2) {
                                    int buff4 = rotatedXOffset2 - (center.getRight() - TypeUtils.round(MathUtils.absFloat(rotatedCorners3[0].getX() + rotatedCorners3[1].getX()), 13) / 2);
                                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                        center.setWidth(center.getWidth() + buff4);
                                        break;
                                    }
                                    center.setWidth(center.getWidth() - buff4);
                                }
                                break;
                            default:
                                break;
                        }
                        float rotatedYOffset2 = heightDiv2 * (float) MathUtils.sin(chart.getClampedRotationX() * 3.141592653589793 / 180.0);
                        if (TypeUtils.round(center.getBottom() - rotatedCorners3[maxCorner2].getY() + rotatedYOffset2, 13) < categoryLabelSize.getHeight()) {
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                center.setHeight(center.getHeight() + (categoryLabelSize.getHeight() - TypeUtils.round(center.getBottom() - rotatedCorners3[maxCorner2].getY() + rotatedYOffset2, 13)));
                            } else {
                                center.setHeight(center.getHeight() - (categoryLabelSize.getHeight() - TypeUtils.round(center.getBottom() - rotatedCorners3[maxCorner2].getY() + rotatedYOffset2, 13)));
                            }
                        }
                    }
                }
            } else {
                FloatPoint rotatedCenter3 = ChartElementLayout.computeRotatedCenter(chart).copy();
                // For bars, the label width plus tick mark room must fit between the left edge and
                // the rotated center. When it does not, the full amount is reserved.
                int labelWidth2 = categoryLabelSize.getWidth() + tickMarkSize;
                if (TypeUtils.round(rotatedCenter3.getX() - center.getX(), 13) < labelWidth2) {
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        center.setX(center.getX() - labelWidth2);
                        center.setWidth(center.getWidth() + labelWidth2);
                    } else {
                        center.setX(center.getX() + labelWidth2);
                        center.setWidth(center.getWidth() - labelWidth2);
                    }
                }
            }
            if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                PlotWallRenderer.layoutBars(center.copy(), bIsBar, chart);
            }
        }

        IntRectangle[] objArr13 = new IntRectangle[1];
        objArr13[0] = center;
        // Runs after all label trims, so the data table content is measured against the final
        // rectangle. It may take more height and shift the table.
        ChartElementLayout.fitDataTable(chart, objArr13, quadrant);
        objArr13[0].copyTo(center);

        // A second value tick pass may replace the first once the final rectangle is known.
        if (valueAxis.getAxisModel() != null && valueAxis.getAxisModel().isVisible()) {
            // The average spacing is compared against a limit floored from the back wall height
            // for bars, or from its thickness otherwise.
            float averageSpace = AxisLabelLayout.measureAxisSpacing(bIsBar, (ChartSeries) chart.getAllSeries().get_Item(0), center.copy(), chart.getPrimaryValueAxisData());
            int numSpace = 0;
            if (bIsBar) {
                numSpace = ChartLayoutHelper.floorScaled(chart.getBackWall().getHeight());
            } else {
                numSpace = ChartLayoutHelper.floorScaled(chart.getBackWall().getThickness());
            }

            // The retry needs an automatic major unit, more than three ticks, an average spacing
            // above the limit and a non-zero limit. The pool is emptied and the automatic units
            // are reset to 0.0, so layoutTickValues recomputes them from the same range.
            if (majorAuto && valueAxis.pool.size() > 3 && averageSpace > numSpace && numSpace != 0) {
                valueAxis.pool.clear();
                valueAxis.setAutomaticMajorUnit(majorAuto);
                valueAxis.setAutomaticMinorUnit(minorAuto);
                if (majorAuto) {
                    valueAxis.setMajorUnit(0.0d);
                }
                if (minorAuto) {
                    valueAxis.setMinorUnit(0.0d);
                }

                // Unlike the first pass, this call takes the chart type from the first series'
                // chart and passes valueAxis itself.
                AxisLabelLayout.layoutTickValues(maxValue, minValue, valueAxis.pool, ((ChartSeries) series.get_Item(0)).getSeriesChart().getType(), center.copy(), bIsBar, (ChartSeries) series.get_Item(0), valueAxis);
            }
        }

        // For a manual location with an inverted layout, the grown rectangle becomes
        // plotLayout.bounds and center reverts to the bounds stored before the label trims. The
        // title placements below then use that earlier rectangle.
        if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
            IntRectangle tmpRectangle = new IntRectangle(center.getX(), center.getY(),
                    center.getWidth(), center.getHeight());

            center = new IntRectangle(chart.plotLayout.bounds.getX(), chart.plotLayout.bounds.getY(),
                    chart.plotLayout.bounds.getWidth(), chart.plotLayout.bounds.getHeight());

            chart.plotLayout.bounds = new IntRectangle(tmpRectangle.getX(), tmpRectangle.getY(),
                    tmpRectangle.getWidth(), tmpRectangle.getHeight());
        }

        // Axis titles are positioned only now, when the final rectangle, value label size,
        // category label size and tick mark room are all known. The category title is placed
        // first.
        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().hasTitle() && categoryAxis.getAxisModel().isVisible()) {
            ChartElementLayout.placeTitleAtTickLabels(categoryAxis, center.copy(), bIsBar, verticalLabels.copy(), categoryLabelSize.copy(), tickMarkSize);
        }
        if (valueAxis.getAxisModel() != null && valueAxis.getAxisModel().hasTitle() && valueAxis.getAxisModel().isVisible()) {
            ChartElementLayout.placeTitleAtTickLabels(valueAxis, center.copy(), bIsBar, verticalLabels.copy(), categoryLabelSize.copy(), tickMarkSize);
        }

        if (chart.getTitleData().getAxisModel() != null && chart.getTitleData().getAxisModel().hasTitle() && chart.getTitleData().getAxisModel().isVisible()) {
            // The getTitleData axis title reuses the label size measured earlier, widened by the
            // scaled offset unless its tick label position is 3.
            IntSize tickLabelSize = categoryLabels.copy();
            if (chart.getTitleData().getAxisModel().getTickLabelPosition() != 3) {
                tickLabelSize.setWidth(tickLabelSize.getWidth() + labelOffset);
            }
            FloatPoint[] rotatedEdges4 = ChartElementLayout.computeRotatedEdges(chart);
            TitleLayout titleLabel = chart.getTitleData().getTitle();
            // A level edge centres the title on the edge midpoint when the X rotation is not
            // negative, and its Y is left as is. Edge X 180 and 380 with a title 60 wide gives 280
            // - 30 = 250.
            if (rotatedEdges4[0].getY() == rotatedEdges4[1].getY()) {
                if (chart.getClampedRotationX() >= 0) {
                    titleLabel.layout.bounds.setX(TypeUtils.round((rotatedEdges4[0].getX() + rotatedEdges4[1].getX()) / 2.0f - titleLabel.layout.bounds.getWidth() / 2, 13));
                }
            } else {
                // A sloping edge puts the title right of the midpoint, past the rotated label
                // reach, in quadrants 0, 4 and 8, and left of it in 3 and 7. In every sloping case
                // Y is set to the edge midpoint.
                switch (quadrant) {
                    case 0:
                    case 4:
                    case 8:
                        titleLabel.layout.bounds.setX(TypeUtils.round(MathUtils.absFloat(rotatedEdges4[0].getX() + rotatedEdges4[1].getX()) / 2.0f + ChartElementLayout.computeOffset(chart, tickLabelSize.copy()), 13));
                        break;
                    case 3:
                    case 7:
                        titleLabel.layout.bounds.setX(TypeUtils.round(MathUtils.absFloat(rotatedEdges4[0].getX() + rotatedEdges4[1].getX()) / 2.0f - titleLabel.layout.bounds.getWidth() - ChartElementLayout.computeOffset(chart, tickLabelSize.copy()), 13));
                        break;
                    default:
                        break;
                }
                titleLabel.layout.bounds.setY(TypeUtils.round(MathUtils.absFloat(rotatedEdges4[0].getY() + rotatedEdges4[1].getY()) / 2.0f, 13));
            }
        }

        // For non-bar charts with a data table and a positive X rotation, quadrants 0, 3, 4, 7 and
        // 8 anchor the table at the leftmost of the first two rotated corners and span their
        // horizontal distance. Other quadrants keep the position set by placeDataTable.
        if (chart.getChart().hasDataTable() && !bIsBar) {
            FloatPoint[] corners = ChartElementLayout.computeRotatedCorners(chart);
            if (chart.getClampedRotationX() > 0) {
                switch (quadrant) {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        {
                            // k picks the corner with the smaller X. Corners at 186 and 386 give k
                            // = 0 and a width of 200.
                            int k = corners[0].getX() < corners[1].getX() ? 0 : 1;
                            chart.getSecondaryValueAxis().defaultFormat.setX(TypeUtils.round(corners[k].getX(), 13));
                            chart.getSecondaryValueAxis().defaultFormat.setY(TypeUtils.round(corners[k].getY(), 13));
                            chart.getSecondaryValueAxis().defaultFormat.setWidth(TypeUtils.round(MathUtils.absFloat(corners[1].getX() - corners[0].getX()), 13));
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * This second data table pass measures the content height against the final rectangle. When
     * that height exceeds the value stored by placeDataTable, it records it and adjusts the plot
     * height and table geometry by buff.
     */
    private static void fitDataTable(ChartCategoryLayout chart, IntRectangle[] objArr, int rotCur) {
        boolean bBar = ChartTypes.isChartTypeBar(chart.getChart().getType());
        boolean locationAutocalculated = TypeUtils.<AutoLocationOption>cast(chart.getChart().getAutoLocation(), AutoLocationOption.class).isLocationAutocalculated();
        LegendBuilder legendData = chart.getSecondaryValueAxis();
        // Nothing happens on an empty rectangle or when the chart has no data table.
        if (!ChartLayoutHelper.isEmpty(objArr[0].copy()) && chart.getChart().hasDataTable()) {
            int dataTableHeight = ChartRenderer.computeContentHeight(objArr[0].copy(), chart);
            if (dataTableHeight > legendData.getNewValue()) {
                legendData.setNewValue(dataTableHeight);
                int buff = dataTableHeight - legendData.getNewValue();
                legendData.defaultFormat.setHeight(legendData.defaultFormat.getHeight() + buff);
                if (chart.getClampedRotationX() > 0 && !bBar) {
                    // The quadrant grouping matches placeDataTable. In quadrants 0, 3, 4, 7 and 8
                    // only the plot height changes, by buff plus labelGap. Quadrants 1, 2, 5 and 6
                    // move the table Y and the plot height by buff in opposite directions.
                    switch (rotCur) {
                        case 0:
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                objArr[0].setHeight(objArr[0].getHeight() + (buff + ChartElementLayout.labelGap));
                                break;
                            }
                            objArr[0].setHeight(objArr[0].getHeight() - (buff + ChartElementLayout.labelGap));
                            break;
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                legendData.defaultFormat.setY(legendData.defaultFormat.getY() + buff);
                                objArr[0].setHeight(objArr[0].getHeight() + buff);
                                break;
                            }
                            objArr[0].setHeight(objArr[0].getHeight() - buff);
                            legendData.defaultFormat.setY(legendData.defaultFormat.getY() - buff);
                            break;
                        default:
                            break;
                    }
                } else if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                    legendData.defaultFormat.setY(legendData.defaultFormat.getY() + buff);
                    objArr[0].setHeight(objArr[0].getHeight() + buff);
                } else {
                    objArr[0].setHeight(objArr[0].getHeight() - buff);
                    legendData.defaultFormat.setY(legendData.defaultFormat.getY() - buff);
                }
                // As elsewhere in this class, walls are re-laid only outside the inverted manual
                // case.
                if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                    PlotWallRenderer.layoutBars(objArr[0].copy(), bBar, chart);
                }
            }
        }
    }

    /**
     * This first data table pass runs before tick labels are measured. It takes the table's
     * measured size and its content height for the current rectangle from ChartRenderer, stores
     * both on the LegendBuilder from getSecondaryValueAxis, and takes the total height off the
     * plot.
     */
    private static void placeDataTable(ChartCategoryLayout chart, IntRectangle[] objArr, int rotCur) {
        boolean bBar = ChartTypes.isChartTypeBar(chart.getChart().getType());
        boolean locationAutocalculated = TypeUtils.<AutoLocationOption>cast(chart.getChart().getAutoLocation(), AutoLocationOption.class).isLocationAutocalculated();
        LegendBuilder legendData = chart.getSecondaryValueAxis();
        if (!ChartLayoutHelper.isEmpty(objArr[0].copy()) && chart.getChart().hasDataTable()) {
            IntSize dataTableHeights = ChartRenderer.measureChartSize(chart).copy();
            // applyFormat receives the measured size before the content height is stored with
            // setNewValue.
            legendData.applyFormat(dataTableHeights.copy());

            int dataTableHeight = ChartRenderer.computeContentHeight(objArr[0].copy(), chart);
            legendData.setNewValue(dataTableHeight);
            // The total height is the measured height plus the content height, for example 30 + 60
            // = 90, and it becomes the table format's height.
            int totalHeight = dataTableHeights.getHeight() + dataTableHeight;
            legendData.defaultFormat.setHeight(totalHeight);
            if (chart.getClampedRotationX() > 0 && !bBar) {
                // In quadrants 0, 3, 4, 7 and 8 of a non-bar chart with positive X rotation, the
                // plot loses the total height plus labelGap, and loses the measured width on the
                // left. The table position is set at the end of layoutChart from the rotated
                // corners.
                switch (rotCur) {
                    case 0:
                    case 3:
                    case 4:
                    case 7:
                    case 8:
                        if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                            objArr[0].setHeight(objArr[0].getHeight() + (totalHeight + ChartElementLayout.labelGap));
                            objArr[0].setX(objArr[0].getX() - dataTableHeights.getWidth());
                            objArr[0].setWidth(objArr[0].getWidth() + dataTableHeights.getWidth());
                            break;
                        }
                        objArr[0].setHeight(objArr[0].getHeight() - (totalHeight + ChartElementLayout.labelGap));
                        objArr[0].setX(objArr[0].getX() + dataTableHeights.getWidth());
                        objArr[0].setWidth(objArr[0].getWidth() - dataTableHeights.getWidth());
                        break;
                    case 1:
                    case 2:
                    case 5:
                    case 6:
                        // In the other quadrants the table sits directly under the plot, indented
                        // by the measured width. Inverted manual layouts read the bottom before
                        // the plot grows, so the table starts at the old bottom.
                        if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                            legendData.defaultFormat.setX(objArr[0].getX() + dataTableHeights.getWidth());
                            legendData.defaultFormat.setY(objArr[0].getBottom());
                            legendData.defaultFormat.setWidth(objArr[0].getWidth() - dataTableHeights.getWidth());
                            objArr[0].setHeight(objArr[0].getHeight() + totalHeight);
                            break;
                        }
                        objArr[0].setHeight(objArr[0].getHeight() - totalHeight);
                        legendData.defaultFormat.setX(objArr[0].getX() + dataTableHeights.getWidth());
                        legendData.defaultFormat.setY(objArr[0].getBottom());
                        legendData.defaultFormat.setWidth(objArr[0].getWidth() - dataTableHeights.getWidth());
                        break;
                    default:
                        break;
                }
            } else if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                legendData.defaultFormat.setX(objArr[0].getX() + dataTableHeights.getWidth());
                legendData.defaultFormat.setY(objArr[0].getBottom());
                legendData.defaultFormat.setWidth(objArr[0].getWidth() - dataTableHeights.getWidth());
                objArr[0].setHeight(objArr[0].getHeight() + totalHeight);
            } else {
                objArr[0].setHeight(objArr[0].getHeight() - totalHeight);
                legendData.defaultFormat.setX(objArr[0].getX() + dataTableHeights.getWidth());
                legendData.defaultFormat.setY(objArr[0].getBottom());
                legendData.defaultFormat.setWidth(objArr[0].getWidth() - dataTableHeights.getWidth());
            }
            if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                PlotWallRenderer.layoutBars(objArr[0].copy(), bBar, chart);
            }
        }
    }

    /**
     * This is the entry point. It runs the plot fitting pass and lets the chart update its layout.
     * It then lays out the series for the chart type and arranges the axes, axis titles, chart
     * title, data table and legend, in that order.
     */
    static void performLayout(ChartCategoryLayout chart) {
        layoutChart(chart);
        chart.updateLayout();
        // Checked again after updateLayout, so the series dispatch does not run without a first
        // series or with zero points.
        if (chart.getAllSeries().size() == 0 || ChartCategoryLayout.getMaxPointCount(chart.getAllSeries()) == 0)
            return;

        boolean bIsBar = ChartTypes.isChartTypeBar(chart.getChart().getType());
        int nCategories = ChartCategoryLayout.getMaxPointCount(chart.getAllSeries());
        // Unit spacing from the back wall's rounded width and height. Only type codes 33, 38, 41
        // and 44 use it.
        float valueSpacing = AxisLabelLayout.computeUnitSpacing(TypeUtils.round(Float.valueOf(chart.getBackWall().getWidth()), 13),
                TypeUtils.round(Float.valueOf(chart.getBackWall().getHeight()), 13), bIsBar, chart.getPrimaryValueAxisData());
        // The unit scale comes from the primary value axis data and is passed to every series
        // layout below except the pie layout.
        double unitScale = AxisRenderer.getUnitScale(chart.getPrimaryValueAxisData());
        // Spacing from the back wall top less its thickness, and from the thickness itself. Most
        // of the series layouts below use it.
        float depthSpacing = AxisLabelLayout.computeUnitSpacing(TypeUtils.round(Float.valueOf(chart.getBackWall().getTop()
                - chart.getBackWall().getThickness()), 13), TypeUtils.round(Float.valueOf(chart.getBackWall().getThickness()), 13),
                bIsBar, chart.getPrimaryValueAxisData());
        // The plot layout is committed before the walls are laid out. plotBounds keeps a copy of
        // the committed rectangle for the category axis layout further down.
        chart.plotLayout.commit();
        IntRectangle plotBounds = chart.plotLayout.bounds.copy();
        PlotWallRenderer.layoutWalls(bIsBar, chart);
        ChartSeries firstSeries = (ChartSeries) chart.getAllSeries().get_Item(0);
        // Each group of type codes selects one series layout. Codes not listed lay out no series,
        // but still get axes, titles and legend.
        switch (chart.getChart().getType()) {
            case 3:
            case 7:
            case 11:
            case 15:
                BarChartLayout.layoutBars(depthSpacing, unitScale, nCategories, chart);
                break;
            case 4:
            case 8:
            case 12:
            case 16:
                BarChartLayout.layoutCrossedBars(unitScale, nCategories, chart);
                break;
            case 5:
            case 9:
            case 13:
            case 17:
                BarChartLayout.layoutPercentBars(unitScale, nCategories, chart);
                break;
            case 6:
            case 10:
            case 14:
            case 18:
                SeriesLineBuilder.addBarSegments(depthSpacing, unitScale, nCategories, chart);
                break;
            case 25:
                ColumnSeriesLayout.layoutSingle(depthSpacing, unitScale, nCategories, chart);
                break;
            case 27:
            case 30:
                PieChartLayout.layoutSlices(chart);
                break;
            case 33:
            case 38:
            case 41:
            case 44:
                BarChartLayout.layoutBars(valueSpacing, unitScale, nCategories, chart);
                break;
            case 36:
            case 39:
            case 42:
            case 45:
                BarChartLayout.layoutCrossedBars(unitScale, nCategories, chart);
                break;
            case 37:
            case 40:
            case 43:
            case 46:
                BarChartLayout.layoutPercentBars(unitScale, nCategories, chart);
                break;
            case 50:
                SeriesLineBuilder.addBarSegments(depthSpacing, unitScale, nCategories, chart);
                break;
            case 51:
                // Codes 51 and 52 differ only in the boolean passed to addLineSegments.
                SeriesLineBuilder.addLineSegments(depthSpacing, unitScale, nCategories, false, chart);
                break;
            case 52:
                SeriesLineBuilder.addLineSegments(depthSpacing, unitScale, nCategories, true, chart);
                break;
            default:
                break;
        }
        // The value axis, then the category axis, then the getTitleData axis are laid out, each
        // only when its model exists and is visible. Bar charts use the bar variants.
        if (chart.getPrimaryValueAxisData().getAxisModel() != null && chart.getPrimaryValueAxisData().getAxisModel().isVisible()) {
            if (bIsBar) {
                AxisPainter.layoutBarValueAxis(chart.getPrimaryValueAxisData());
            } else {
                AxisPainter.layoutValueAxis(chart.getPrimaryValueAxisData(), chart);
            }
        }
        if (chart.getPrimaryCategoryAxisData().getAxisModel() != null && chart.getPrimaryCategoryAxisData().getAxisModel().isVisible()) {
            if (bIsBar) {
                // The category axis receives the plot bounds copied before layoutWalls ran.
                AxisPainter.layoutBarCategoryAxis(nCategories, plotBounds.copy(), chart.getPrimaryCategoryAxisData(), chart);
            } else {
                AxisPainter.layoutCategoryAxis(nCategories, plotBounds.copy(), bIsBar, chart.getPrimaryCategoryAxisData(), chart);
            }
        }
        if (chart.getTitleData().getAxisModel() != null && chart.getTitleData().getAxisModel().isVisible()) {
            AxisPainter.layoutDepthAxis(chart.getTitleData(), chart);
        }
        // Axis titles are arranged after all axes, in value, category, getTitleData order, each
        // only when it exists and is visible.
        if (chart.getPrimaryValueAxisData().getAxisModel() != null && chart.getPrimaryValueAxisData().getAxisModel().hasTitle() && chart.getPrimaryValueAxisData().getAxisModel().isVisible()) {
            arrangeAxisTitle(chart, chart.getPrimaryValueAxisData());
        }
        if (chart.getPrimaryCategoryAxisData().getAxisModel() != null && chart.getPrimaryCategoryAxisData().getAxisModel().hasTitle() && chart.getPrimaryCategoryAxisData().getAxisModel().isVisible()) {
            arrangeAxisTitle(chart, chart.getPrimaryCategoryAxisData());
        }
        if (chart.getTitleData().getAxisModel() != null && chart.getTitleData().getAxisModel().hasTitle() && chart.getTitleData().getAxisModel().isVisible()) {
            arrangeAxisTitle(chart, chart.getTitleData());
        }
        if (chart.getChart().hasTitle()) {
            chart.getChartTitle().arrange(chart);
        }
        // The data table is drawn at the position and width left in defaultFormat by the layout
        // pass.
        if (chart.getChart().hasDataTable()) {
            LegendBuilder legendData = chart.getSecondaryValueAxis();
            ChartRenderer.drawChart(legendData.defaultFormat.getX(), legendData.defaultFormat.getY(), legendData.defaultFormat.getWidth(), bIsBar, chart);
        }
        if (chart.getChart().hasLegend()) {
            // Uses the same condition as the legend step in layoutChart, so the legend is arranged
            // the same way its space was reserved.
            if (chart.getChart().getType() != 30 && chart.getChart().getType() != 27 && !chart.getPrimaryValueAxis().getAxisType()) {
                ChartLayout4.layoutCategoryAxis(bIsBar, firstSeries, chart, (LegendFormat) chart.getChart().getLegend());
            } else {
                ChartLayout4.layoutLabels(firstSeries, chart, (LegendFormat) chart.getChart().getLegend(), (ChartSeries) chart.getAllSeries().get_Item(0));
            }
        }
    }

    // Projects the back wall into four corners for the current rotation.
    static FloatPoint[] computeRotatedCorners(ChartCategoryLayout chart) {
        // The back wall's left and top values serve as the middle of the projected outline. Every
        // case centres the span length plus offsetX on this X, and offsetY on this Y.
        FloatPoint corner = new FloatPoint(chart.getBackWall().getLeft(), chart.getBackWall().getTop());

        // For rotations from 0 up, the remainder within each 90-degree turn is folded so it never
        // exceeds 45, and the horizontal skew peaks at 45 degrees. For example, 70 becomes 20 and
        // 20 stays 20.
        int rotactAxis = chart.getClampedRotationY() % 90;
        if (rotactAxis >= 45) {
            rotactAxis = 90 - rotactAxis;
        }
        // Quadrants 0, 3, 4, 7 and 8 use the wall height as the span and its depth for the skew;
        // the others swap the two.
        int rotCur = chart.getClampedRotationY() / 45;
        float length = 0.0f;
        float height = 0.0f;

        switch (rotCur) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                length = chart.getBackWall().getHeight();
                height = chart.getBackWall().getDepth();
                break;
            default:
                length = chart.getBackWall().getDepth();
                height = chart.getBackWall().getHeight();
                break;
        }

        // Skew amounts: height times the sine of the folded Y angle across, and height times the
        // sine of the X angle down.
        float offsetX = height * ((float) MathUtils.sin((((double) rotactAxis) * 3.141592653589793d) / 180.0d));
        float offsetY = height * ((float) MathUtils.sin((((double) chart.getClampedRotationX()) * 3.141592653589793d) / 180.0d));

        // Both arrays start with four points. A quotient outside 0 to 8 falls to the default case
        // and returns these points unset.
        FloatPoint[] corners = (FloatPoint[]) (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.<FloatPoint>typeOf(FloatPoint.class), 4));
        FloatPoint[] rotCorners = (FloatPoint[]) (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.<FloatPoint>typeOf(FloatPoint.class), 4));

        // Worked case for quotient 0, with left 300, top 50, wall height 200, depth 80, Y rotation
        // 20 and X rotation 15. offsetX is 80 × sin 20° ≈ 27.36 and offsetY ≈ 20.71, so the
        // corners run (186.32,60.35), (386.32,60.35), (413.68,39.65), (213.68,39.65).
        switch (rotCur) {
            case 0:
            case 8:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[0].getX() + offsetX);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                // Quotients 0, 1, 6, 7 and 8 return corners 0, 1, 3, 2 in that order, so the
                // example yields (186.32,60.35), (386.32,60.35), (213.68,39.65), (413.68,39.65).
                corners[0].copyTo(rotCorners[0]);
                corners[1].copyTo(rotCorners[1]);
                corners[3].copyTo(rotCorners[2]);
                corners[2].copyTo(rotCorners[3]);
                break;
            case 1:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(rotCorners[0]);
                corners[1].copyTo(rotCorners[1]);
                corners[3].copyTo(rotCorners[2]);
                corners[2].copyTo(rotCorners[3]);
                break;
            case 2:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                // Quotients 2 through 5 return corners 3, 2, 0, 1 instead, so callers that read
                // the first two points get the other pair of the outline.
                corners[3].copyTo(rotCorners[0]);
                corners[2].copyTo(rotCorners[1]);
                corners[0].copyTo(rotCorners[2]);
                corners[1].copyTo(rotCorners[3]);
                break;
            case 3:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(rotCorners[0]);
                corners[2].copyTo(rotCorners[1]);
                corners[0].copyTo(rotCorners[2]);
                corners[1].copyTo(rotCorners[3]);
                break;
            case 4:
                // From quotient 4 on, the outline is built from the right: the first X is the
                // middle plus half the span, and the later points mostly subtract.
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(rotCorners[0]);
                corners[2].copyTo(rotCorners[1]);
                corners[0].copyTo(rotCorners[2]);
                corners[1].copyTo(rotCorners[3]);
                break;
            case 5:
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[3].copyTo(rotCorners[0]);
                corners[2].copyTo(rotCorners[1]);
                corners[0].copyTo(rotCorners[2]);
                corners[1].copyTo(rotCorners[3]);
                break;
            case 6:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(rotCorners[0]);
                corners[1].copyTo(rotCorners[1]);
                corners[3].copyTo(rotCorners[2]);
                corners[2].copyTo(rotCorners[3]);
                break;
            case 7:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(rotCorners[0]);
                corners[1].copyTo(rotCorners[1]);
                corners[3].copyTo(rotCorners[2]);
                corners[2].copyTo(rotCorners[3]);
                break;
            default:
                break;
        }
        return rotCorners;
    }

    static FloatPoint[] computeRotatedEdges(ChartCategoryLayout chart) {
        // Builds the same outline as computeRotatedCorners but returns only two points: corners 1
        // and 2 for quotients 0 through 3 and 8, and corners 0 and 3 for quotients 4 through 7.
        FloatPoint corner = new FloatPoint(chart.getBackWall().getLeft(), chart.getBackWall().getTop());
        int rotactAxis = chart.getClampedRotationY() % 90;
        if (rotactAxis >= 45) {
            rotactAxis = 90 - rotactAxis;
        }
        int rotCur = chart.getClampedRotationY() / 45;
        float length = 0.0f;
        float height = 0.0f;

        switch (rotCur) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                length = chart.getBackWall().getHeight();
                height = chart.getBackWall().getDepth();
                break;
            default:
                length = chart.getBackWall().getDepth();
                height = chart.getBackWall().getHeight();
                break;
        }

        float offsetX = height * ((float) MathUtils.sin((((double) rotactAxis) * 3.141592653589793d) / 180.0d));
        float offsetY = height * ((float) MathUtils.sin((((double) chart.getClampedRotationX()) * 3.141592653589793d) / 180.0d));

        FloatPoint[] corners = (FloatPoint[]) (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.<FloatPoint>typeOf(FloatPoint.class), 4));
        FloatPoint[] result = (FloatPoint[]) (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.<FloatPoint>typeOf(FloatPoint.class), 2));

        switch (rotCur) {
            case 0:
            case 8:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[0].getX() + offsetX);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                // With the worked example this edge runs from (386.32,60.35) to (413.68,39.65), so
                // callers take their sloping branches. With an X rotation of 0, offsetY is 0, both
                // Y values match, and callers take the level branch.
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            case 1:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            case 2:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            case 3:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[1].copyTo(result[0]);
                corners[2].copyTo(result[1]);
                break;
            case 4:
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            case 5:
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            case 6:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            case 7:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                corners[0].copyTo(result[0]);
                corners[3].copyTo(result[1]);
                break;
            default:
                break;
        }
        return result;
    }

    static FloatPoint computeRotatedCenter(ChartCategoryLayout chart) {
        // Returns one corner of the outline, chosen by quotient: 0 and 8 give corner 0, 1 gives 2,
        // 2 gives 1, 3 gives 3, 4 gives 2, 5 gives 0, 6 gives 3 and 7 gives 1. The result starts
        // as a copy of FloatPoint.origin, and that copy is what a quotient outside 0 to 8 returns.
        FloatPoint corner = new FloatPoint(chart.getBackWall().getLeft(), chart.getBackWall().getTop());
        int rotactAxis = chart.getClampedRotationY() % 90;
        if (rotactAxis >= 45) {
            rotactAxis = 90 - rotactAxis;
        }
        int rotCur = chart.getClampedRotationY() / 45;
        float length = 0.0f;
        float height = 0.0f;

        switch (rotCur) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                length = chart.getBackWall().getHeight();
                height = chart.getBackWall().getDepth();
                break;
            default:
                length = chart.getBackWall().getDepth();
                height = chart.getBackWall().getHeight();
                break;
        }

        float offsetX = height * ((float) MathUtils.sin((((double) rotactAxis) * 3.141592653589793d) / 180.0d));
        float offsetY = height * ((float) MathUtils.sin((((double) chart.getClampedRotationX()) * 3.141592653589793d) / 180.0d));

        FloatPoint[] corners = (FloatPoint[]) (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.<FloatPoint>typeOf(FloatPoint.class), 4));
        FloatPoint result = FloatPoint.origin.copy();

        switch (rotCur) {
            case 0:
            case 8:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[0].getX() + offsetX);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                // In the worked example this is (186.32,60.35). Callers compare its X with the
                // back wall's left value to choose the side for value labels and titles.
                corners[0].copyTo(result);
                break;
            case 1:
                corners[0].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[2].copyTo(result);
                break;
            case 2:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + offsetX);
                corners[2].setX(corners[1].getX() + length);
                corners[3].setX(corners[0].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() + offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[1].copyTo(result);
                break;
            case 3:
                corners[1].setX(corner.getX() - ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() + length);
                corners[2].setX(corners[1].getX() + offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[3].copyTo(result);
                break;
            case 4:
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() + length);
                corners[0].setY(corner.getY() - (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() + offsetY);
                corners[3].setY(corners[2].getY());
                corners[2].copyTo(result);
                break;
            case 5:
                corners[0].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[1].setX(corners[0].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[0].copyTo(result);
                break;
            case 6:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - offsetX);
                corners[2].setX(corners[1].getX() - length);
                corners[3].setX(corners[0].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY() - offsetY);
                corners[2].setY(corners[1].getY());
                corners[3].setY(corners[0].getY());
                corners[3].copyTo(result);
                break;
            case 7:
                corners[1].setX(corner.getX() + ((length + offsetX) / ((float) 2.0f)));
                corners[0].setX(corners[1].getX() - length);
                corners[2].setX(corners[1].getX() - offsetX);
                corners[3].setX(corners[2].getX() - length);
                corners[0].setY(corner.getY() + (offsetY / ((float) 2.0f)));
                corners[1].setY(corners[0].getY());
                corners[2].setY(corners[1].getY() - offsetY);
                corners[3].setY(corners[2].getY());
                corners[1].copyTo(result);
                break;
            default:
                break;
        }
        return result;
    }

    private static void arrangeAxisTitle(ChartCategoryLayout chart, ChartAxis axis) {
        // Arranges the axis title for the whole chart. performLayout calls it only after checking
        // that the axis has a visible model with a title.
        axis.getTitle().arrange(chart);
    }

    private static int computeOffset(ChartCategoryLayout chart, IntSize offsetSize) {
        // Turns a label size into a horizontal reach at the current rotation: the side along the
        // view, plus the other side times the sine of the folded Y angle, rounded.
        int rotactAxisX = chart.getClampedRotationY() % 90;
        if (rotactAxisX >= 45) {
            rotactAxisX = 90 - rotactAxisX;
        }
        int offsetX;
        int offsetY;
        // For example, Y rotation 60 folds to 30 and has quotient 1, so width and height swap; a
        // 40 by 10 label gives 10 + round(40 × 0.5) = 30.
        switch (chart.getClampedRotationY() / 45) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                offsetX = offsetSize.getWidth();
                offsetY = offsetSize.getHeight();
                break;
            default:
                offsetX = offsetSize.getHeight();
                offsetY = offsetSize.getWidth();
                break;
        }
        return offsetX + TypeUtils.round(offsetY * MathUtils.sin((((double) rotactAxisX) * 3.141592653589793d) / 180.0d), 14);
    }

    /**
     * Reserves room for one axis title in the rectangle and sizes the title from fractions of it.
     * plot is the wall snapshot taken before either axis title and serves as a reference in some
     * checks.
     */
    private static void placeAxisTitleRotated(ChartAxis v, IntRectangle plot, IntRectangle[] objArr, boolean bIsBar, ChartCategoryLayout chart) {
        boolean bars = bIsBar;
        IntSize offsetSize = IntSize.EMPTY.copy();
        // An axis type of 2 flips the orientation flag, so that axis takes the opposite branch.
        // bars keeps the chart's own flag for the title Y choice further down.
        if (v.getAxisType() == 2) {
            bIsBar = !bIsBar;
        }
        TitleLayout title = v.getTitle();
        if (bIsBar) {
            // Asks the title for 80% of the rectangle in each direction and keeps the size it
            // returns; 400 by 200 requests 320 by 160.
            title.setSize(new FloatSize(objArr[0].getWidth() * 0.8f, objArr[0].getHeight() * 0.8f).copy()).copyTo(offsetSize);
            title.layout.bounds.setSize(offsetSize.copy());
            FloatPoint corner = ChartElementLayout.computeRotatedCenter(chart).copy();
            // When the rotated center lies left of the back wall, room is taken on the left only
            // if the gap from the wall snapshot's left edge is narrower than the title.
            if (corner.getX() < chart.getBackWall().getLeft()) {
                if (TypeUtils.round(corner.getX() - plot.getX(), 13) < offsetSize.getWidth()) {
                    objArr[0].setX(objArr[0].getX() + offsetSize.getWidth());
                    objArr[0].setWidth(objArr[0].getWidth() - offsetSize.getWidth());
                }
            } else if (TypeUtils.round(objArr[0].getRight() - corner.getX(), 13) < offsetSize.getWidth()) {
                title.layout.bounds.setX(objArr[0].getRight() - offsetSize.getWidth());
                title.layout.bounds.setY(objArr[0].getY() + (objArr[0].getHeight() - offsetSize.getHeight()) / 2);
                objArr[0].setWidth(objArr[0].getWidth() - offsetSize.getWidth());
            }
            // This branch re-lays the walls and returns, so the rotated-corner logic below applies
            // only to the other orientation.
            PlotWallRenderer.layoutBars(objArr[0].copy(), bIsBar, chart);
            return;
        }
        // The other orientation measures against the rotated outline of the back wall.
        FloatPoint[] rotatedCorners = ChartElementLayout.computeRotatedCorners(chart);
        // With no X rotation, the title is requested at 80% of the width and 70% of the height.
        if (chart.getClampedRotationX() == 0) {
            FloatSize temp = new FloatSize(objArr[0].getWidth() * 0.8f, objArr[0].getHeight() * 0.7f);
            v.getTitle().setSize(temp.copy()).copyTo(offsetSize);
            // bBiggerBySeries is true when either the auto-location height or width is a number.
            // In that case the title Y is measured from a rectangle extended downward by the title
            // height less labelGap.
            boolean bBiggerBySeries = (DoubleHelper.isNaN(chart.getChart().getAutoLocation().getHeight()) && DoubleHelper.isNaN(chart.getChart().getAutoLocation().getWidth())) ? false : true;
            // With bottom 300, a 40-high title and labelGap 2, the unextended Y is 300 - 40 - 2 =
            // 258. With the extension the bottom becomes 338 and Y is 296.
            IntRectangle plotBiggerBySeries = bBiggerBySeries ? new IntRectangle(objArr[0].getX(), objArr[0].getY(), objArr[0].getWidth(), objArr[0].getHeight() + offsetSize.getHeight() - ChartElementLayout.labelGap) : objArr[0].copy();
            title.layout.bounds.setSize(offsetSize.copy());
            title.layout.bounds.setY(plotBiggerBySeries.getBottom() - offsetSize.getHeight() - ChartElementLayout.labelGap);
            // The height is trimmed by whatever the space below the first rotated corner lacks of
            // the title height plus labelGap.
            int tempDiv = objArr[0].getBottom() - TypeUtils.round(rotatedCorners[0].getY(), 13);
            if (tempDiv < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - tempDiv));
            }
        } else if (chart.getClampedRotationX() > 0) {
            // Positive X rotation with level first two corners uses the same size request. Bar
            // charts take the title Y from the rectangle; others take it from the wall snapshot's
            // bottom less four labelGaps, which is 8.
            if (rotatedCorners[0].getY() == rotatedCorners[1].getY()) {
                FloatSize temp2 = new FloatSize(objArr[0].getWidth() * 0.8f, objArr[0].getHeight() * 0.7f);
                v.getTitle().setSize(temp2.copy()).copyTo(offsetSize);
                title.layout.bounds.setSize(offsetSize.copy());
                int k = 0;
                if (bars) {
                    title.layout.bounds.setY(objArr[0].getBottom() - offsetSize.getHeight() - ChartElementLayout.labelGap);
                } else {
                    title.layout.bounds.setY(plot.getBottom() - offsetSize.getHeight() - ChartElementLayout.labelGap * 4);
                }
                int tempDiv2 = objArr[0].getBottom() - TypeUtils.round(rotatedCorners[0].getY(), 13);
                if (tempDiv2 < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                    objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - tempDiv2));
                }
            } else {
                // A sloping outline asks for only 30% in each direction. Quadrants 1 and 5 take
                // room on the left and 2 and 6 on the right, each by the shortfall against the
                // midpoint X of the first two corners.
                FloatSize temp3 = new FloatSize(objArr[0].getWidth() * 0.3f, objArr[0].getHeight() * 0.3f);
                v.getTitle().setSize(temp3.copy()).copyTo(offsetSize);
                title.layout.bounds.setSize(offsetSize.copy());

                switch (chart.getClampedRotationY() / 45) {
                    case 1:
                    case 5:
                        if (TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()), 13) / 2 - objArr[0].getX() < offsetSize.getWidth()) {
                            int buff = offsetSize.getWidth() - (TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()), 13) / 2 - objArr[0].getX());
                            objArr[0].setX(objArr[0].getX() + buff);
                            objArr[0].setWidth(objArr[0].getWidth() - buff);
                        }
                        break;
                    case 2:
                    case 6:
                        if (objArr[0].getRight() - TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()), 13) / 2 < offsetSize.getWidth()) {
                            int buff3 = offsetSize.getWidth() - (objArr[0].getRight() - TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()), 13) / 2);
                            objArr[0].setWidth(objArr[0].getWidth() - buff3);
                        }
                        break;
                    default:
                        break;
                }
                // The vertical check compares the space below the midpoint Y with the title
                // height, but the trim also adds labelGap to the shortfall. For example, 20 free
                // for a 30-high title removes 12.
                if (objArr[0].getBottom() - TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getY() + rotatedCorners[1].getY()), 13) / 2 < offsetSize.getHeight()) {
                    objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - (objArr[0].getBottom() - TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getY() + rotatedCorners[1].getY()), 13) / 2)));
                }
            }
        }
        // Negative X rotation sizes nothing and only reaches this wall re-layout.
        PlotWallRenderer.layoutBars(objArr[0].copy(), bIsBar, chart);
    }

    /**
     * Places the getTitleData axis title for chart types without axes, using computeRotatedEdges.
     * It follows the non-bar branch of placeAxisTitleRotated but grows instead of shrinking for
     * inverted manual layouts.
     */
    private static void placeAxisTitle(ChartAxis v, IntRectangle[] objArr, ChartCategoryLayout chart) {
        // An empty rectangle leaves the title untouched.
        if (ChartLayoutHelper.isEmpty(objArr[0].copy())) {
            return;
        }
        IntSize offsetSize = IntSize.EMPTY.copy();
        FloatPoint[] rotatedEdges = ChartElementLayout.computeRotatedEdges(chart);
        TitleLayout title = v.getTitle();
        boolean locationAutocalculated = TypeUtils.<AutoLocationOption>cast(chart.getChart().getAutoLocation(), AutoLocationOption.class).isLocationAutocalculated();
        // With no X rotation, the title is sized at 80% by 70% and set just above the bottom. This
        // branch does not re-lay the walls.
        if (chart.getClampedRotationX() == 0) {
            FloatSize temp = new FloatSize(objArr[0].getWidth() * 0.8f, objArr[0].getHeight() * 0.7f);
            v.getTitle().setSize(temp.copy()).copyTo(offsetSize);
            title.layout.bounds.setSize(offsetSize.copy());
            title.layout.bounds.setY(objArr[0].getBottom() - offsetSize.getHeight() - ChartElementLayout.labelGap);
            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                int tempDiv = objArr[0].getBottom() - TypeUtils.round(rotatedEdges[0].getY(), 13);
                if (tempDiv < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                    objArr[0].setHeight(objArr[0].getHeight() + (offsetSize.getHeight() + ChartElementLayout.labelGap - tempDiv));
                }
            } else {
                int tempDiv2 = objArr[0].getBottom() - TypeUtils.round(rotatedEdges[0].getY(), 13);
                if (tempDiv2 < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                    objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - tempDiv2));
                }
            }
        }
        if (chart.getClampedRotationX() > 0) {
            if (rotatedEdges[0].getY() == rotatedEdges[1].getY()) {
                FloatSize temp2 = new FloatSize(objArr[0].getWidth() * 0.8f, objArr[0].getHeight() * 0.7f);
                v.getTitle().setSize(temp2.copy()).copyTo(offsetSize);
                title.layout.bounds.setSize(offsetSize.copy());
                int k = 0;
                title.layout.bounds.setY(objArr[0].getBottom() - offsetSize.getHeight() - ChartElementLayout.labelGap);
                if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                    int axisH = objArr[0].getBottom() - TypeUtils.round(rotatedEdges[0].getY(), 13);
                    if (axisH < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                        objArr[0].setHeight(objArr[0].getHeight() + (offsetSize.getHeight() + ChartElementLayout.labelGap - axisH));
                    }
                } else {
                    int axisH2 = objArr[0].getBottom() - TypeUtils.round(rotatedEdges[0].getY(), 13);
                    if (axisH2 < offsetSize.getHeight() + ChartElementLayout.labelGap) {
                        objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - axisH2));
                    }
                }
            } else {
                FloatSize temp3 = new FloatSize(objArr[0].getWidth() * 0.3f, objArr[0].getHeight() * 0.3f);
                v.getTitle().setSize(temp3.copy()).copyTo(offsetSize);
                title.layout.bounds.setSize(offsetSize.copy());
                // Quadrants 0, 4 and 8 check the right side and 3 and 7 the left, matching the
                // quadrant grouping of the first category pass in layoutChart.
                switch (chart.getClampedRotationY() / 45) {
                    case 0:
                    case 4:
                    case 8:
                        if (objArr[0].getRight() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 < offsetSize.getWidth()) {
                            int buff = offsetSize.getWidth() - (objArr[0].getRight() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2);
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                objArr[0].setWidth(objArr[0].getWidth() + buff);
                                break;
                            }
                            objArr[0].setWidth(objArr[0].getWidth() - buff);
                        }
                        break;
                    case 3:
                    case 7:
                        if (TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 - objArr[0].getX() < offsetSize.getWidth()) {
                            int buff3 = offsetSize.getWidth() - (TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getX() + rotatedEdges[1].getX()), 13) / 2 - objArr[0].getX());
                            if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                                objArr[0].setX(objArr[0].getX() - buff3);
                                objArr[0].setWidth(objArr[0].getWidth() + buff3);
                                break;
                            }
                            objArr[0].setX(objArr[0].getX() + buff3);
                            objArr[0].setWidth(objArr[0].getWidth() - buff3);
                        }
                        break;
                    default:
                        break;
                }
                if (objArr[0].getBottom() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getY() + rotatedEdges[1].getY()), 13) / 2 < offsetSize.getHeight()) {
                    if (!locationAutocalculated && chart.getChart().isInvertedLayout()) {
                        objArr[0].setHeight(objArr[0].getHeight() + (offsetSize.getHeight() + ChartElementLayout.labelGap - (objArr[0].getBottom() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getY() + rotatedEdges[1].getY()), 13) / 2)));
                    } else {
                        objArr[0].setHeight(objArr[0].getHeight() - (offsetSize.getHeight() + ChartElementLayout.labelGap - (objArr[0].getBottom() - TypeUtils.round(MathUtils.absFloat(rotatedEdges[0].getY() + rotatedEdges[1].getY()), 13) / 2)));
                    }
                }
            }
            // Only the positive-rotation branch re-lays the walls, and it passes false as the bar
            // flag.
            if (locationAutocalculated || !chart.getChart().isInvertedLayout()) {
                PlotWallRenderer.layoutBars(objArr[0].copy(), false, chart);
            }
        }
    }

    /**
     * Positions an axis title beside its tick labels once the final rectangle is known. It only
     * sets the title's X and Y, never its size, and it does not change the plot rectangle.
     */
    private static void placeTitleAtTickLabels(ChartAxis v, IntRectangle plot, boolean bIsBar, IntSize maxVertLabelSize, IntSize maxBottomLabelSize, int tickMarkSize) {
        boolean bars = bIsBar;
        IntSize axisSize = IntSize.EMPTY.copy();
        // The chart is taken from the axis rather than passed in.
        ChartCategoryLayout chart = v.getChart();
        // Axis type 2 measures against the value label size and flips the orientation. Other axes
        // use the category label size, widened by tick mark room unless the tick label position is
        // 3.
        if (v.getAxisType() == 2) {
            maxVertLabelSize.copyTo(axisSize);
            bars = !bIsBar;
        } else {
            maxBottomLabelSize.copyTo(axisSize);
            if (v.getAxisModel().getTickLabelPosition() != 3) {
                axisSize.setWidth(axisSize.getWidth() + tickMarkSize);
            }
        }

        PlotLayout titleLayout = v.getTitle().layout;
        // In the side-label orientation the title goes beside the rotated center, past the labels.
        // It is centred vertically on the center Y less half the back wall thickness.
        if (bars) {
            IntSize axisTitleSize = titleLayout.bounds.getSize().copy();

            FloatPoint corner = ChartElementLayout.computeRotatedCenter(chart).copy();
            if (corner.getX() < chart.getBackWall().getLeft()) {
                // On the left side, X is the center X minus the title width, and also minus the
                // label width unless the tick label position is 3. A center at 186 with labels 40
                // wide and a title 30 wide gives 116.
                titleLayout.bounds.setX(v.getAxisModel().getTickLabelPosition() == 3 ? TypeUtils.round(Float.valueOf(corner.getX() - axisTitleSize.getWidth()), 13) : TypeUtils.round(Float.valueOf(corner.getX() - axisSize.getWidth() - axisTitleSize.getWidth()), 13));
                titleLayout.bounds.setY(TypeUtils.round(corner.getY() - chart.getBackWall().getThickness() / 2.0f - axisTitleSize.getHeight() / 2, 13));
            } else {
                // On the right, the title keeps its previous position when the space to the plot's
                // right edge is narrower than the title.
                if (TypeUtils.round(plot.getRight() - corner.getX(), 13) < axisTitleSize.getWidth()) {
                    return;
                }
                titleLayout.bounds.setX(v.getAxisModel().getTickLabelPosition() == 3 ? TypeUtils.round(Float.valueOf(corner.getX()), 13) : TypeUtils.round(Float.valueOf(corner.getX() + axisSize.getWidth()), 13));
                titleLayout.bounds.setY(TypeUtils.round(corner.getY() - chart.getBackWall().getThickness() / 2.0f - axisTitleSize.getHeight() / 2, 13));
            }
        } else {
            FloatPoint[] rotatedCorners = ChartElementLayout.computeRotatedCorners(chart);
            // For a level outline, the title is centred horizontally on the first two corners when
            // the X rotation is not negative, and its Y is left unchanged.
            if (rotatedCorners[0].getY() == rotatedCorners[1].getY()) {
                if (chart.getClampedRotationX() >= 0) {
                    titleLayout.bounds.setX(TypeUtils.round((rotatedCorners[0].getX() + rotatedCorners[1].getX()) / 2.0f - titleLayout.bounds.getWidth() / 2, 13));
                }
            } else {
                // Y rotations in [45,90) or [225,270) put the title left of the midpoint, past the
                // rotated label reach; every other rotation puts it to the right. Y goes to the
                // midpoint of the two corners.
                if (chart.getClampedRotationY() >= 45 && chart.getClampedRotationY() < 90 || chart.getClampedRotationY() >= 225 && chart.getClampedRotationY() < 270) {
                    titleLayout.bounds.setX(TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()) / 2.0f - titleLayout.bounds.getWidth() - ChartElementLayout.computeOffset(chart, axisSize.copy()), 13));
                } else {
                    titleLayout.bounds.setX(TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getX() + rotatedCorners[1].getX()) / 2.0f + ChartElementLayout.computeOffset(chart, axisSize.copy()), 13));
                }
                titleLayout.bounds.setY(TypeUtils.round(MathUtils.absFloat(rotatedCorners[0].getY() + rotatedCorners[1].getY()) / 2.0f, 13));
            }
        }
    }

    /**
     * Used for chart types without axes. Each series' value collection is added to the
     * getTitleData pool as one item.
     */
    private static void fillSeriesValues(ChartCategoryLayout chart) {
        ChartAxis categoryData = chart.getTitleData();
        ResizableList horizontalValues = categoryData.pool;
        ResizableList series = chart.getAllSeries();
        for (int k = 0; k < series.size(); k++) {
            horizontalValues.addItem(((ChartSeries) series.get_Item(k)).getValues());
        }
        categoryData.setMinValue(0.0d);
        // The range runs from 0 to the series count, so 3 series give 0 to 3.
        categoryData.setMaxValue(series.size());
        // The major unit comes from getBaseUnitScale2 and the minor unit is half of it.
        categoryData.setMajorUnit(categoryData.getBaseUnitScale2());
        categoryData.setMinorUnit(categoryData.getMajorUnit() / 2.0d);
    }

    /**
     * No instance fields are declared in this class, so there is nothing to copy.
     */
    public void copyStateFrom(ChartElementLayout obj) {
    }

    /**
     * With no state to copy, the result is simply a new instance; copyStateFrom receives the new
     * object and does nothing.
     */
    public ChartElementLayout copy() {
        ChartElementLayout clone = new ChartElementLayout();
        copyStateFrom(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * With no fields to compare, any two instances count as equal.
     */
    private boolean isEqualTo(ChartElementLayout chartElementLayout) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // Null and other types are unequal, the same reference is equal, and any other
        // ChartElementLayout is equal through isEqualTo.
        if (ObjectHelper.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals((Object) this, obj)) {
            return true;
        }
        if (!(obj instanceof ChartElementLayout)) {
            return false;
        }
        return isEqualTo((ChartElementLayout) obj);
    }

    /**
     * Both clone spellings return copy(), so each gives a fresh ChartElementLayout.
     */
    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Inset applied on each side of the chart bounds before anything else is placed; 11 takes 22
     * off both width and height.
     */
    private static int margin = 11;
    /**
     * Small gap used in several places: the inset after the first tick pass, the space under axis
     * titles and the extra space around the data table. The wall-relative title Y uses four of
     * them.
     */
    private static int labelGap = 2;
}

/*
 * Computes the geometry of area-style chart series and of depth slabs drawn along a back wall. The
 * area methods turn each series' data-label values into pixel points inside a plot rectangle, then
 * turn those points into closed polygons, drop lines, marker lines and PointLayout entries, and
 * write label offsets and positions back into the data labels. Plain, stacked and percent variants
 * each check the category axis and hand category axis type 2 to a sibling method that places
 * points by base units and keeps each run sorted by X; every variant ends in addSeriesLines or
 * addConnectorLines. The slab methods build corner pairs through BarSegmentBuilder and draw faces
 * through each series' last visible label, with the clamped Y rotation choosing draw order and
 * faces. The class has no fields, and all layout methods are static and read everything from the
 * ChartCategoryLayout passed in.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

import java.util.Iterator;

/**
 * Holds no fields; the static methods below do all of the layout work, and the instance members
 * only satisfy the copy, clone and equals overrides.
 */
class SeriesLineBuilder extends ChartComponent {

    public SeriesLineBuilder() {
    }

    //Create points for series lines
    static ResizableList<PointLayout> createAxisPoints(ChartSeries series, IntRectangle plotArea, float axisPos, double baseValue, int categories, ChartCategoryLayout layout) {
        // Lays out one unstacked series as a single run of points. For category i, x is i times
        // the plot width divided by the axis divisions, plus 1, moved half a division when needed
        // and mirrored for reversed order. y scales the label value from axisPos by the value axis
        // span. The run goes to addSeriesLines, which fills the returned list.
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();

        // With fewer than two categories no area can be formed, so an empty list is returned and
        // no shape, drop line or label position is touched.
        if (categories < 2) return points;

        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;
        // The series' own axis pair is used, so a series on the secondary axis is scaled against
        // the secondary value range and placed on the secondary category axis.
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        // Category axis type 2 spaces points by base units rather than equal slots, so the sibling
        // method takes over and this method returns its result unchanged.
        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return createCategoryPoints(series, plotArea.copy(), axisPos, (float) baseValue, layout);
        }

        // These are the scaled extremes. On a logarithmic value axis the base value is converted
        // with toLogScale so it is measured in the same units as max and min.
        double maxValue = valueAxis.getMaxScaled();
        double minValue = valueAxis.getMinScaled();
        if (valueAxis.getAxisModel().isLogarithmic()) {
            baseValue = valueAxis.toLogScale(baseValue);
        }
        boolean markers = series.getOptions().hasMarkers();

        // getDivisions decides how many slots split the plot width for this category count.
        // Example: width 400 over 4 divisions gives an axisBarWidth of 100.
        int axisDivisions = ChartAxis.getDivisions(categoryAxis, categories);
        double axisBarWidth = (double) plotArea.getWidth() / axisDivisions;

        // blocks can hold several runs of points, but this method adds exactly one run, p, before
        // handing blocks over.
        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();
        ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
        double xPos, yPos;
        ResizableList<DataLabel> labels = series.getDataLabels();
        for (int i = 0; i < categories; ++i) {
            DataLabel label = labels.getItem(i);
            // Example: axisBarWidth 100 and i = 2 give 201 from the plot's left edge.
            // Between-categories placement adds 50, for 251, and then the plot X is added or, for
            // a reversed axis, the offset is taken from the right edge.
            xPos = (float) axisBarWidth * i + 1;
            // Half a division moves the point to the middle of its slot. A chart with a data table
            // is centred the same way even when the axis is not set between categories.
            if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                xPos += (float) (axisBarWidth / 2);
            }
            // A reversed category order mirrors x inside the plot: the point is placed at the
            // right edge minus its offset instead of the left edge plus it.
            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                xPos = plotArea.getX() + plotArea.getWidth() - xPos;
            } else {
                xPos = plotArea.getX() + xPos;
            }
            if (label != null) {
                // Value to pixels: with axisPos 300, value 40, base 0, span 100 and plot height
                // 200, yPos = 300 − 40/100 × 200 = 220. A reversed value axis flips the sign,
                // which puts the point at 380.
                yPos = axisPos - (label.getValue() - baseValue) / (maxValue - minValue) * plotArea.getHeight();
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    yPos = axisPos + (label.getValue() - baseValue) / (maxValue - minValue) * plotArea.getHeight();
                }
                FloatPoint point1 = new FloatPoint((float) xPos, (float) yPos);
                p.addItem(point1.copy());

                // The value options set how far the data label is pushed from its point. When they
                // are absent or not visible, the label position is left as it was.
                ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                double offsetX = 0;
                double offsetY = 0;
                float offsetXPx = 0;
                float offsetYPx = 0;

                if (valueSettings != null && valueSettings.isVisible()) {
                    // Value type 0 reads the error-bar minus and plus amounts of the data point.
                    // Type 1 uses one fixed value for both offsets. Type 2 takes a percentage of
                    // the label value, for example 10 of 50 gives 5. Any other type keeps both
                    // offsets at zero.
                    switch (valueSettings.getValueType()) {
                        case 0: {
                            // Lower and upper bounds of the data point
                            double bound = 0;
                            // A runtime failure anywhere in the label, data point or error bar
                            // chain leaves bound unchanged. A failed minus lookup therefore gives
                            // 0, and a failed plus lookup reuses the minus amount.
                            try {
                                // The size check returns 0 for an index past the end of the label
                                // list instead of reading beyond it.
                                bound = series.getDataLabels().size() > i ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(i).getDataPoint().getErrorBars().getYMinus()) : 0;
                            } catch (RuntimeException e) {
                                CoreUtils.ignoreException(e);
                            }
                            offsetX = bound;
                            try {
                                bound = series.getDataLabels().size() > i ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(i).getDataPoint().getErrorBars().getYPlus()) : 0;
                            } catch (RuntimeException e) {
                                CoreUtils.ignoreException(e);
                            }
                            offsetY = bound;
                            break;
                        }
                        case 1:
                            offsetX = offsetY = valueSettings.getValue();
                            break;
                        case 2:
                            offsetY = valueSettings.getValue() * label.getValue() / 100;
                            offsetX = offsetY;
                            break;
                        default:
                            break;
                    }

                    // Offsets are turned from value units into pixels with the same span and
                    // height ratio as y. Example: offset 5, span 100 and height 200 give 10 px.
                    offsetXPx = (float) offsetX / (float) (maxValue - minValue) * (float) plotArea.getHeight();
                    offsetYPx = (float) offsetY / (float) (maxValue - minValue) * (float) plotArea.getHeight();

                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setOffsetX(offsetXPx);
                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setOffsetY(offsetYPx);
                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setPosition(point1.copy());
                }
            } else {
                // A category with no label still gets a point, at axis height, so the run keeps
                // one point per category and the index i of later PointLayouts matches the
                // category.
                p.addItem(new FloatPoint((float) xPos, axisPos));
            }
        }

        // The single run is wrapped in blocks. addSeriesLines then appends one PointLayout per
        // point into points, which is the list returned to the caller.
        blocks.addItem(p);

        addSeriesLines(series, blocks, axisPos, markers, points, plotArea.copy(), categoryAxis);
        return points;
    }

    /**
     * Lays out an unstacked series on category axis type 2. Categories come from the layout's
     * category values rounded to integers, and each x is placed by how many base units separate
     * the aligned category from the axis minimum. Points are inserted in X order, so the run is
     * ordered by X whatever order the categories arrive in. Empty categories are skipped and
     * reported to addSeriesLines.
     */
    private static ResizableList<PointLayout> createCategoryPoints(ChartSeries series, IntRectangle plotArea, float axisPos, float baseValue,
            ChartCategoryLayout layout) {
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();

        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;

        ResizableList<Integer> roundedCategories = null;
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            valueAxis = layout.getPrimaryValueAxisData();
            categoryAxis = layout.getPrimaryCategoryAxisData();
            // The rounded category list, not a caller-supplied count, sets how many categories are
            // visited below.
            roundedCategories = AxisLabelLayout.roundToInt(layout.getCategories(), false);
        } else {
            valueAxis = layout.getSecondaryValueAxisData();
            categoryAxis = layout.getSecondaryCategoryAxisData();
            roundedCategories = AxisLabelLayout.roundToInt(layout.getSecondaryCategories(), false);
        }

        // The raw extremes are read here, and the base value is used as given, with no logarithmic
        // conversion.
        double minValue = valueAxis.getMinValue();
        double maxValue = valueAxis.getMaxValue();
        boolean markers = series.getOptions().hasMarkers();
        int categories = roundedCategories.size();

        int units = categoryAxis.getAxisModel().getBaseUnitScale();
        // The axis minimum is turned into an integer with toScaledInt using 14. Each category's x
        // offset is counted in base units from this value.
        int min = TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14);
        int max = categoryAxis.getScaledBaseUnit();

        // intervalWidth is pixels per base unit. Example: a width of 600 across 12 base units
        // gives 50 px per unit.
        double intervalWidth = (double) plotArea.getWidth() / max;
        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();
        ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
        float xPos = 0, yPos;
        boolean emptyCategorySeries = false;
        for (int i = 0; i < categories; ++i) {
            DataLabel label = series.getDataLabels().getItem(i);
            // A category index of -10000 is treated as an empty category: no point is added for
            // it, and emptyCategorySeries is set so addSeriesLines is told.
            int categoryInt = IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(i)));
            if (categoryInt == -10000) {
                emptyCategorySeries = true;
                continue;
            }
            // x is intervalWidth times the unit distance diffUnits reports between the aligned
            // category and the axis minimum. Example: a distance of 3 at 50 px per unit gives 150,
            // before the half-interval shift and the plot offset are applied.
            xPos = (float) (intervalWidth * AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units, categoryInt, false), min, false));
            if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                xPos += (float) (intervalWidth / 2);
            }
            if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                xPos = plotArea.getX() + plotArea.getWidth() - xPos;
            } else {
                xPos = plotArea.getX() + xPos;
            }
            if (label != null) {
                float labelValue = (float) label.getValue();
                // The formula is the same as in the evenly spaced variant, but it is computed in
                // float with the raw axis extremes.
                yPos = axisPos - (labelValue - baseValue) / (float) (maxValue - minValue) * plotArea.getHeight();
                if (valueAxis.getAxisModel().isPlotOrderReversed()) {
                    yPos = axisPos + (labelValue - baseValue) / (float) (maxValue - minValue) * plotArea.getHeight();
                }
                FloatPoint point1 = new FloatPoint(xPos, yPos);

                // Keep the points sorted by X
                if (p.size() != 0) {
                    int idx;
                    for (idx = 0; idx < p.size(); ++idx) {
                        FloatPoint pnt = p.getItem(idx).copy();
                        if (point1.getX() < pnt.getX()) {
                            p.insertItem(idx, point1.copy());
                            break;
                        }
                    }
                    // idx equal to the size means no stored point had a larger X and the loop
                    // never broke, so the point belongs at the end.
                    if (idx == p.size()) {
                        p.addItem(point1.copy());
                    }
                } else {
                    p.addItem(point1.copy());
                }

                ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                double offsetX = 0;
                double offsetY = 0;
                float offsetXPx = 0;
                float offsetYPx = 0;

                if (valueSettings != null && valueSettings.isVisible()) {
                    switch (valueSettings.getValueType()) {
                        case 0: {
                            // Lower and upper bounds of the data point
                            double bound = 0;
                            try {
                                bound = series.getDataLabels().size() > i ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(i).getDataPoint().getErrorBars().getYMinus()) : 0;
                            } catch (RuntimeException e) {
                                CoreUtils.ignoreException(e);
                            }
                            offsetX = bound;
                            try {
                                bound = series.getDataLabels().size() > i ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(i).getDataPoint().getErrorBars().getYPlus()) : 0;
                            } catch (RuntimeException e) {
                                CoreUtils.ignoreException(e);
                            }
                            offsetY = bound;
                            break;
                        }
                        case 1:
                            offsetX = offsetY = valueSettings.getValue();
                            break;
                        case 2:
                            offsetY = valueSettings.getValue() * labelValue / 100.0f;
                            offsetX = offsetY;
                            break;
                        default:
                            break;
                    }

                    // These offsets read the raw range from valueAxis again, the same values held
                    // in minValue and maxValue above.
                    offsetXPx = (float) offsetX / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();
                    offsetYPx = (float) offsetY / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();

                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setOffsetX(offsetXPx);
                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setOffsetY(offsetYPx);
                    ((DataLabel) series.getDataLabels().getItem(i)).getLabelPosition().setPosition(point1.copy());
                }
            } else {
                // A category without a label appends its axis-height point at the end, without the
                // X-ordered insertion used for labelled points.
                p.addItem(new FloatPoint(xPos, axisPos));
            }
        }

        blocks.addItem(p);
        // The empty-category flag is passed to the eight-argument addSeriesLines as its
        // isCategoryLines argument.
        addSeriesLines(series, blocks, axisPos, markers, points, plotArea.copy(), emptyCategorySeries, categoryAxis);
        return points;
    }

    //Create points for stacked series lines
    static ResizableList<PointLayout> createSeriesPoints(ChartSeries series, IntRectangle plotArea, float axisPos, int categories,
            ChartCategoryLayout layout) {
        // Builds a stacked series. Each point's value is its own plus the values of all lower
        // series in the group at the same category, measured from the zero line. Only the
        // next-lower series (if any) and this series are built, lower first. addConnectorLines
        // then draws the top run and closes it against the lower run.
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();

        // With fewer than two categories there is no stack to draw, so an empty list is returned.
        if (categories < 2) return points;

        // Stacking order and the sums below count only the series that filterSeries and
        // indexOfSeries return for chart type 48 on this series' axis.
        final int chartType = 48;
        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return createStackedPoints(series, plotArea.copy(), axisPos, series.getOptions().getPlotOnSecondAxis(), layout);
        }

        // Position of the zero value
        float baseValue = 0;
        // baseValue is the pixel Y of the value zero: top + max/(max − min) × height. Example: top
        // 50, max 100, min −100 and height 400 give 50 + 0.5 × 400 = 250. On a reversed axis the
        // same distance is measured up from the bottom.
        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            baseValue = plotArea.getY() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            baseValue = plotArea.getBottom() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }
        // Each series' getIndex is used as its position in this list when labels are read below.
        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        boolean markers = series.getOptions().hasMarkers();

        int axisDivisions = ChartAxis.getDivisions(categoryAxis, categories);
        double axisBarWidth = (double) plotArea.getWidth() / axisDivisions;

        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();
        double xPos;
        // currentSeries is the ordered group the stack sums read from. Its entries 0 to num − 1
        // are the series below the one being built.
        ResizableList<ChartSeries> currentSeries = (ResizableList<ChartSeries>) ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        ResizableList<ChartSeries> visibleSeries = new ResizableList<ChartSeries>();
        // seriesIndex is this series' stacking position in the group. At position 0 there is no
        // lower neighbour, so only this series is built and its area closes down to axisPos.
        int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        //Previous series
        ChartSeries prevSeries = null;
        if (seriesIndex > 0) {
            prevSeries = ChartCategoryLayout.findSeriesAt(seriesIndex - 1, allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        }
        if (prevSeries != null) {
            visibleSeries.addItem(prevSeries);
        }
        visibleSeries.addItem(series);

        // visibleSeries holds one or two series, the lower one first. blocks receives one run per
        // entry in the same order, and addConnectorLines relies on that order.
        for (int i = 0; i < visibleSeries.size(); i++) {
            ChartSeries s = visibleSeries.getItem(i);
            // num is how many group members lie below s, that is, how many series from
            // currentSeries are added into its stack.
            int num = layout.indexOfSeries(s, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
            int idx = s.getIndex();
            ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
            ResizableList<DataLabel> labels = allSeries.getItem(idx).getDataLabels();
            for (int j = 0; j < categories; ++j) {
                DataLabel label = labels.getItem(j);
                xPos = (float) axisBarWidth * j + 1;
                if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                    xPos += (float) (axisBarWidth / 2);
                }
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    xPos = plotArea.getX() + plotArea.getWidth() - xPos;
                } else {
                    xPos = plotArea.getX() + xPos;
                }
                if (label != null) {
                    double val = label.getValue();
                    double dt = val;
                    // Add the values of the series stacked below
                    for (int k = 0; k < num; k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            dt += label2.getValue();
                        }
                    }

                    // Only the magnitude sets the height, and the sign of dt picks the direction
                    // from the zero line. Example: dt −20 with span 200 and height 400 gives 40 px
                    // below zero on a normal axis.
                    float height = (float) MathUtils.abs(dt) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    float yPos;
                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        // A dt of exactly zero takes the branch for values of zero or less, which
                        // with height 0 still lands on the zero line.
                        if (dt <= 0) {
                            yPos = baseValue + height;
                        } else {
                            yPos = baseValue - height;
                        }
                    } else if (dt <= 0) {
                        yPos = baseValue - height;
                    } else {
                        yPos = baseValue + height;
                    }

                    FloatPoint point1 = new FloatPoint((float) xPos, yPos);
                    p.addItem(point1.copy());

                    // Only the series being laid out writes label offsets and positions. The lower
                    // series' points serve only to close its area.
                    if (s.equals(series)) {
                        ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                        double offsetX = 0;
                        double offsetY = 0;
                        float offsetXPx = 0;
                        float offsetYPx = 0;

                        if (valueSettings != null && valueSettings.isVisible()) {
                            switch (valueSettings.getValueType()) {
                                case 0: {
                                    // Lower and upper bounds of the data point
                                    double bound = 0;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYMinus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetX = bound;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYPlus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetY = bound;
                                    break;
                                }
                                case 1:
                                    offsetX = offsetY = valueSettings.getValue();
                                    break;
                                case 2:
                                    // The percentage offset uses the series' own value val, not
                                    // the stacked total dt.
                                    offsetY = valueSettings.getValue() * val / 100;
                                    offsetX = offsetY;
                                    break;
                                default:
                                    break;
                            }

                            offsetXPx = (float) offsetX / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();
                            offsetYPx = (float) offsetY / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();

                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetX(offsetXPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetY(offsetYPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setPosition(point1.copy());
                        }
                    }
                } else {
                    // A missing label drops to axisPos here. The percent variant instead copies
                    // the lower series' point.
                    p.addItem(new FloatPoint((float) xPos, axisPos));
                }
            }
            blocks.addItem(p);
        }

        // The returned points come only from the top run, because addConnectorLines processes just
        // the last block.
        addConnectorLines(visibleSeries, blocks, axisPos, markers, series, points, categoryAxis);
        return points;
    }

    /**
     * Builds a stacked series on category axis type 2, combining the stacking rule of
     * createSeriesPoints with the base-unit placement and X-ordered insertion of
     * createCategoryPoints. A template series is looked up first: its marker setting decides
     * whether marker lines are added, and it receives them. If no template is found, the empty
     * list is returned.
     */
    private static ResizableList<PointLayout> createStackedPoints(ChartSeries series, IntRectangle plotArea, float axisPos, boolean secondaryAxis,
            ChartCategoryLayout layout) {
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();
        final int chartType = 48;

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        ChartSeries template = null;
        // The scan takes the first series whose options pass the test and that plots on
        // secondaryAxis. The finally block disposes the iterator when it is Disposable, even if
        // the scan throws.
        Iterator iterator = allSeries.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                if (s.getOptions().getType() == s.getOptions().getType() && s.getOptions().getPlotOnSecondAxis() == secondaryAxis) {
                    template = s;
                    break;
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (template == null) return points;

        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;
        ResizableList<Integer> roundedCategories = null;
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
            roundedCategories = AxisLabelLayout.roundToInt(layout.getCategories(), false);
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
            roundedCategories = AxisLabelLayout.roundToInt(layout.getSecondaryCategories(), false);
        }

        // Position of the zero value
        float baseValue = 0;
        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            baseValue = plotArea.getY() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            baseValue = plotArea.getBottom() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }
        boolean markers = template.getOptions().hasMarkers();
        // The number of categories comes from the rounded category list for this series' axis.
        int categories = roundedCategories.size();

        int units = categoryAxis.getAxisModel().getBaseUnitScale();
        int min = TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14);
        int max = TypeUtils.toScaledInt(categoryAxis.getMaxValue(), 14);
        // Pixels per base unit come from getScaledBaseUnit, as in createCategoryPoints.
        int absMax = categoryAxis.getScaledBaseUnit();

        double axisBarWidth = (double) plotArea.getWidth() / absMax;
        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();

        float xPos;
        ResizableList<ChartSeries> currentSeries = (ResizableList<ChartSeries>) ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        ResizableList<ChartSeries> visibleSeries = new ResizableList<ChartSeries>();
        int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        //Previous series
        ChartSeries prevSeries = null;
        if (seriesIndex > 0) {
            prevSeries = ChartCategoryLayout.findSeriesAt(seriesIndex - 1, allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        }
        if (prevSeries != null) {
            visibleSeries.addItem(prevSeries);
        }
        visibleSeries.addItem(series);
        for (int i = 0; i < visibleSeries.size(); i++) {
            ChartSeries s = visibleSeries.getItem(i);
            int num = layout.indexOfSeries(s, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
            int idx = s.getIndex();
            ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
            for (int j = 0; j < categories; ++j) {
                // Category j pairs the label at index j in the source series with the j-th rounded
                // category value.
                DataLabel label = allSeries.getItem(idx).getDataLabels().getItem(j);
                xPos = (float) (axisBarWidth * AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units,
                        IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(j))),
                        false), min, false));
                if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                    xPos += (float) (axisBarWidth / 2);
                }
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    xPos = plotArea.getX() + plotArea.getWidth() - xPos;
                } else {
                    xPos = plotArea.getX() + xPos;
                }

                if (label != null) {
                    double val = label.getValue();
                    double df = val;
                    // Add the values of the series stacked below
                    for (int k = 0; k < num; k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            df += label2.getValue();
                        }
                    }

                    float height = (float) MathUtils.abs(df) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    float yPos;
                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (df <= 0) {
                            yPos = baseValue + height;
                        } else {
                            yPos = baseValue - height;
                        }
                    } else if (df <= 0) {
                        yPos = baseValue - height;
                    } else {
                        yPos = baseValue + height;
                    }

                    FloatPoint point1 = new FloatPoint(xPos, yPos);

                    // Keep the points sorted by X
                    if (p.size() != 0) {
                        int n;
                        for (n = 0; n < p.size(); ++n) {
                            FloatPoint pnt = p.getItem(n).copy();
                            if (point1.getX() < pnt.getX()) {
                                p.insertItem(n, point1.copy());
                                break;
                            }
                        }
                        if (n == p.size()) {
                            p.addItem(point1.copy());
                        }
                    } else {
                        p.addItem(point1.copy());
                    }

                    if (s.equals(series)) {
                        ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                        double offsetX = 0;
                        double offsetY = 0;
                        float offsetXPx = 0;
                        float offsetYPx = 0;

                        if (valueSettings != null && valueSettings.isVisible()) {
                            switch (valueSettings.getValueType()) {
                                case 0: {
                                    // Lower and upper bounds of the data point
                                    double bound = 0;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYMinus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetX = bound;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYPlus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetY = bound;
                                    break;
                                }
                                case 1:
                                    offsetX = offsetY = valueSettings.getValue();
                                    break;
                                case 2:
                                    offsetY = valueSettings.getValue() * val / 100;
                                    offsetX = offsetY;
                                    break;
                                default:
                                    break;
                            }

                            offsetXPx = (float) offsetX / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();
                            offsetYPx = (float) offsetY / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();

                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetX(offsetXPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetY(offsetYPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setPosition(point1.copy());
                        }
                    }
                } else {
                    p.addItem(new FloatPoint(xPos, axisPos));
                }
            }

            blocks.addItem(p);
        }

        // The template, which need not be the series being laid out, receives the marker lines for
        // every run.
        addConnectorLines(visibleSeries, blocks, axisPos, markers, template, points, categoryAxis);

        return points;
    }

    //Create points for percent series lines
    static ResizableList<PointLayout> createPercentPoints(ChartSeries series, IntRectangle plotArea, float axisPos, int categories,
            ChartCategoryLayout layout) {
        // Builds a percent-stacked series. Each cumulative value becomes a percentage of the
        // category's absolute total across the whole group and is then scaled like
        // createSeriesPoints. Example: 30 for this series, 10 below and −20 above give dt 40 and a
        // total of 60, so 66.67%. Where the upper run has no label, it copies the lower run's
        // point, so the band has zero thickness there.
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();

        // With fewer than two categories an empty list is returned and nothing is drawn.
        if (categories < 2) {
            return points;
        }

        // The group is the set of series that filterSeries and indexOfSeries return for chart type
        // 49 on this series' axis.
        int chartType = 49;
        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            categoryAxis = layout.getPrimaryCategoryAxisData();
            valueAxis = layout.getPrimaryValueAxisData();
        } else {
            categoryAxis = layout.getSecondaryCategoryAxisData();
            valueAxis = layout.getSecondaryValueAxisData();
        }

        if (categoryAxis.getAxisModel() != null && categoryAxis.getAxisModel().getCategoryAxisType() == 2) {
            return createPercentStackedPoints(series, plotArea.copy(), axisPos, series.getOptions().getPlotOnSecondAxis(), layout);
        }

        // Position of the zero value
        float baseValue = 0;
        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            baseValue = plotArea.getY() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            baseValue = plotArea.getBottom() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }
        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        boolean markers = series.getOptions().hasMarkers();

        int axisDivisions = ChartAxis.getDivisions(categoryAxis, categories);
        double axisBarWidth = (double) plotArea.getWidth() / axisDivisions;

        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();
        double xPos;
        ResizableList<ChartSeries> currentSeries = (ResizableList<ChartSeries>) ChartCategoryLayout.filterSeries(allSeries,
                series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        ResizableList<ChartSeries> visibleSeries = new ResizableList<ChartSeries>();
        int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        //Previous series
        ChartSeries prevSeries = null;
        if (seriesIndex > 0) {
            prevSeries = ChartCategoryLayout.findSeriesAt(seriesIndex - 1, allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        }
        if (prevSeries != null) {
            visibleSeries.addItem(prevSeries);
        }
        visibleSeries.addItem(series);

        for (int i = 0; i < visibleSeries.size(); i++) {
            ChartSeries s = visibleSeries.getItem(i);
            int num = layout.indexOfSeries(s, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
            int idx = s.getIndex();
            ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
            ResizableList<DataLabel> labels = allSeries.getItem(idx).getDataLabels();
            for (int j = 0; j < categories; ++j) {
                DataLabel label = labels.getItem(j);
                xPos = (float) axisBarWidth * j + 1;
                if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                    xPos += (float) (axisBarWidth / 2);
                }
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    xPos = plotArea.getX() + plotArea.getWidth() - xPos;
                } else {
                    xPos = plotArea.getX() + xPos;
                }
                if (label != null) {
                    double val = label.getValue();
                    double dt = val;
                    // total collects the absolute values of every group member at this category,
                    // including series stacked above this one.
                    double total = 0;
                    // Add the values of the series stacked below
                    for (int k = 0; k < num; k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            dt += label2.getValue();
                        }
                    }
                    // Sum of the absolute values of the category
                    for (int k = 0; k < currentSeries.size(); k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            total += MathUtils.abs(label2.getValue());
                        }
                    }
                    // Percentage height is |dt| × 100 / total, then scaled from the value span to
                    // pixels. Example: dt 40, total 60, span 100 and height 300 give 66.67 / 100 ×
                    // 300 = 200 px.
                    float height = (float) MathUtils.abs(dt) * 100.0f / (float) total / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    float yPos;
                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (dt <= 0) {
                            yPos = baseValue + height;
                        } else {
                            yPos = baseValue - height;
                        }
                    } else if (dt <= 0) {
                        yPos = baseValue - height;
                    } else {
                        yPos = baseValue + height;
                    }

                    FloatPoint point1 = new FloatPoint((float) xPos, yPos);
                    p.addItem(point1.copy());

                    if (s.equals(series)) {
                        ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                        double offsetX = 0;
                        double offsetY = 0;
                        float offsetXPx = 0;
                        float offsetYPx = 0;

                        if (valueSettings != null && valueSettings.isVisible()) {
                            switch (valueSettings.getValueType()) {
                                case 0: {
                                    // Lower and upper bounds of the data point
                                    double bound = 0;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYMinus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetX = bound;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYPlus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetY = bound;
                                    break;
                                }
                                case 1:
                                    offsetX = offsetY = valueSettings.getValue();
                                    break;
                                case 2:
                                    offsetY = valueSettings.getValue() * val / 100;
                                    offsetX = offsetY;
                                    break;
                                default:
                                    break;
                            }

                            // Offsets are first turned into percentages of the same total, so they
                            // share the point's percent scale before the span-to-pixel step.
                            offsetXPx = (float) (offsetX * 100.0d / total) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();
                            offsetYPx = (float) (offsetY * 100.0d / total) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();

                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetX(offsetXPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetY(offsetYPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setPosition(point1.copy());
                        }
                    }
                } else if (i > 0) {
                    // Reuse the point of the series below
                    p.addItem(blocks.getItem(i - 1).getItem(j).copy());
                } else {
                    // The lowest run, or a series built alone, drops to axisPos when it has no
                    // label.
                    p.addItem(new FloatPoint((float) xPos, axisPos));
                }
            }

            blocks.addItem(p);
        }

        // Marker lines for both runs go to the series being laid out, since it is passed as the
        // template.
        addConnectorLines(visibleSeries, blocks, axisPos, markers, series, points, categoryAxis);

        return points;
    }

    /**
     * Builds a percent-stacked series on category axis type 2. It places points by base units and
     * keeps X-sorted runs as in createStackedPoints, and it uses percentage heights as in
     * createPercentPoints. Missing labels drop to axisPos here rather than copying the lower
     * point. If no template series is found, the empty list is returned.
     */
    private static ResizableList<PointLayout> createPercentStackedPoints(ChartSeries series, IntRectangle plotArea, float axisPos, boolean secondaryAxis,
            ChartCategoryLayout layout) {
        ResizableList<PointLayout> points = new ResizableList<PointLayout>();
        int chartType = 49;

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        ChartSeries template = null;
        // The same template scan as in createStackedPoints; the iterator is disposed in finally
        // when it implements Disposable.
        Iterator iterator = allSeries.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChartSeries s = (ChartSeries) iterator.next();
                if (s.getOptions().getType() == s.getOptions().getType() && s.getOptions().getPlotOnSecondAxis() == secondaryAxis) {
                    template = s;
                    break;
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        if (template == null) return points;

        ChartAxis categoryAxis = null;
        ChartAxis valueAxis = null;
        ResizableList<Integer> roundedCategories = null;
        if (series.getOptions().getPlotOnSecondAxis() == false) {
            valueAxis = layout.getPrimaryValueAxisData();
            categoryAxis = layout.getPrimaryCategoryAxisData();
            roundedCategories = AxisLabelLayout.roundToInt(layout.getCategories(), false);
        } else {
            valueAxis = layout.getSecondaryValueAxisData();
            categoryAxis = layout.getSecondaryCategoryAxisData();
            roundedCategories = AxisLabelLayout.roundToInt(layout.getSecondaryCategories(), false);
        }

        // Position of the zero value
        float baseValue = 0;
        if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
            baseValue = plotArea.getY() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        } else {
            baseValue = plotArea.getBottom() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
        }
        boolean markers = template.getOptions().hasMarkers();
        int categories = roundedCategories.size();

        int units = categoryAxis.getAxisModel().getBaseUnitScale();
        int min = TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14);
        int max = TypeUtils.toScaledInt(categoryAxis.getMaxValue(), 14);
        int absMax = categoryAxis.getScaledBaseUnit();

        // Pixels per base unit; x for each category is this width times its base-unit distance
        // from the axis minimum.
        double axisBarWidth = (double) plotArea.getWidth() / absMax;
        ResizableList<ResizableList<FloatPoint>> blocks = new ResizableList<ResizableList<FloatPoint>>();

        float xPos;
        ResizableList<ChartSeries> currentSeries = (ResizableList<ChartSeries>) ChartCategoryLayout.filterSeries(allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        ResizableList<ChartSeries> visibleSeries = new ResizableList<ChartSeries>();
        int seriesIndex = layout.indexOfSeries(series, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        //Previous series
        ChartSeries prevSeries = null;
        if (seriesIndex > 0) {
            prevSeries = ChartCategoryLayout.findSeriesAt(seriesIndex - 1, allSeries, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
        }
        if (prevSeries != null) {
            visibleSeries.addItem(prevSeries);
        }
        visibleSeries.addItem(series);
        for (int i = 0; i < visibleSeries.size(); i++) {
            ChartSeries s = visibleSeries.getItem(i);
            int num = layout.indexOfSeries(s, series.getOptions().getPlotOnSecondAxis(), new int[]{chartType});
            int idx = s.getIndex();
            ResizableList<FloatPoint> p = new ResizableList<FloatPoint>();
            for (int j = 0; j < categories; ++j) {
                DataLabel label = allSeries.getItem(idx).getDataLabels().getItem(j);
                xPos = (float) (axisBarWidth * AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units,
                        IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(j))),
                        false), min, false));
                if (categoryAxis.isAxisBetweenCategories() || layout.getChart().hasDataTable()) {
                    xPos += (float) (axisBarWidth / 2);
                }
                if (categoryAxis.getAxisModel().isPlotOrderReversed()) {
                    xPos = plotArea.getX() + plotArea.getWidth() - xPos;
                } else {
                    xPos = plotArea.getX() + xPos;
                }
                if (label != null) {
                    double val = label.getValue();
                    double dt = val;
                    double total = 0;
                    // Add the values of the series stacked below
                    for (int k = 0; k < num; k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            dt += label2.getValue();
                        }
                    }

                    // Sum of the absolute values of the category
                    for (int k = 0; k < currentSeries.size(); k++) {
                        DataLabel label2 = currentSeries.getItem(k).getDataLabels().getItem(j);
                        if (label2 != null) {
                            total += MathUtils.abs(label2.getValue());
                        }
                    }

                    float height = (float) MathUtils.abs(dt) * 100.0f / (float) total / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * plotArea.getHeight();
                    float yPos;
                    if (!valueAxis.getAxisModel().isPlotOrderReversed()) {
                        if (dt <= 0) {
                            yPos = baseValue + height;
                        } else {
                            yPos = baseValue - height;
                        }
                    } else if (dt <= 0) {
                        yPos = baseValue - height;
                    } else {
                        yPos = baseValue + height;
                    }

                    FloatPoint point1 = new FloatPoint(xPos, yPos);

                    // Keep the points sorted by X
                    if (p.size() != 0) {
                        int n;
                        for (n = 0; n < p.size(); ++n) {
                            FloatPoint pnt = p.getItem(n).copy();
                            if (point1.getX() < pnt.getX()) {
                                p.insertItem(n, point1.copy());
                                break;
                            }
                        }
                        if (n == p.size()) {
                            p.addItem(point1.copy());
                        }
                    } else {
                        p.addItem(point1.copy());
                    }

                    if (s.equals(series)) {
                        ContentOperator valueSettings = (ContentOperator) series.getOptions().getValueOptions();

                        double offsetX = 0;
                        double offsetY = 0;
                        float offsetXPx = 0;
                        float offsetYPx = 0;

                        if (valueSettings != null && valueSettings.isVisible()) {
                            switch (valueSettings.getValueType()) {
                                case 0: {
                                    // Lower and upper bounds of the data point
                                    double bound = 0;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYMinus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetX = bound;
                                    try {
                                        bound = series.getDataLabels().size() > j ? BarValueUtil.toDisplayValue(series.getDataLabels().getItem(j).getDataPoint().getErrorBars().getYPlus()) : 0;
                                    } catch (RuntimeException e) {
                                        CoreUtils.ignoreException(e);
                                    }
                                    offsetY = bound;
                                    break;
                                }
                                case 1:
                                    offsetX = offsetY = valueSettings.getValue();
                                    break;
                                case 2:
                                    offsetY = valueSettings.getValue() * val / 100;
                                    offsetX = offsetY;
                                    break;
                                default:
                                    break;
                            }

                            offsetXPx = (float) (offsetX * 100.0d / total) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();
                            offsetYPx = (float) (offsetY * 100.0d / total) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * (float) plotArea.getHeight();

                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetX(offsetXPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setOffsetY(offsetYPx);
                            ((DataLabel) series.getDataLabels().getItem(j)).getLabelPosition().setPosition(point1.copy());
                        }
                    }
                } else {
                    p.addItem(new FloatPoint(xPos, axisPos));
                }
            }

            blocks.addItem(p);
        }

        // The template found by the scan receives the marker lines, and the top run supplies the
        // returned points.
        addConnectorLines(visibleSeries, blocks, axisPos, markers, template, points, categoryAxis);
        return points;
    }

    /**
     * An overload for the evenly spaced variants that passes false as isCategoryLines.
     */
    private static void addSeriesLines(ChartSeries series, ResizableList<ResizableList<FloatPoint>> block, float axisPos, boolean markers,
            ResizableList<PointLayout> points, IntRectangle plotArea, ChartAxis categoryAxis) {
        addSeriesLines(series, block, axisPos, markers, points, plotArea.copy(), false, categoryAxis);
    }

    /**
     * Turns each run of two or more points into a closed polygon down to axisPos, records a drop
     * line at the run's first point, and appends one PointLayout per point. When markers are on,
     * the inner points of each run also get vertical marker lines. Drawing happens with the
     * target's bounds set to the plot area.
     */
    private static void addSeriesLines(ChartSeries series, ResizableList<ResizableList<FloatPoint>> block, float axisPos, boolean markers,
            ResizableList<PointLayout> points, IntRectangle plotArea, boolean isCategoryLines, ChartAxis categoryAxis) {
        // The bounds start one pixel below the plot top and are one pixel taller than the plot.
        // They are applied to the render target while shapes are added.
        IntRectangle bounds = new IntRectangle(plotArea.getX(), plotArea.getY() + 1, plotArea.getWidth(),
                plotArea.getHeight() + 1);

        //Force using new render target
        WatermarkRenderer sourceTarget = null;
        // When the target is a WatermarkRenderer, the series draws into a copy of it, so the
        // bounds applied below are set on the copy. At the end the copy's contents are added to
        // the original and the original is put back. For any other target the earlier clip is
        // saved and restored.
        if (TypeUtils.isInstance(series.getRenderHost().getRenderTarget(), WatermarkRenderer.class)) {
            sourceTarget = (WatermarkRenderer) series.getRenderHost().getRenderTarget();
            series.getRenderHost().setRenderTarget(sourceTarget.copy());
        }

        // The current clip is saved so it can be reapplied when no separate renderer was swapped
        // in.
        FloatRectangle area = series.getRenderHost().getRenderTarget().getClipBounds().copy();
        series.getRenderHost().getRenderTarget().applyBounds(FloatRectangle.fromIntRectangle(bounds).copy());
        for (int k = 0; k < block.size(); k++) {
            ResizableList<FloatPoint> startPoints = block.getItem(k);
            // A single point cannot make an area, so such a run draws nothing and adds no
            // PointLayouts.
            if (startPoints.size() < 2) continue;
            FloatPoint lastPoint = startPoints.getItem(0).copy();
            series.addDropLine(new FloatPoint(lastPoint.getX(), lastPoint.getY()),
                    new FloatPoint(lastPoint.getX(), axisPos));
            // The polygon has 2n vertices. The first n are the data points from left to right, and
            // the last n are their feet on the axis in reverse order, so the outline runs along
            // the top and back along the axis. Example: points A, B, C give A, B, C, C', B', A'.
            FloatPoint[] shapePoints = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), startPoints.size() * 2));
            for (int i = 0; i < startPoints.size(); i++) {
                FloatPoint currentPoint = startPoints.getItem(i).copy();
                currentPoint.copyTo(shapePoints[i]);
                shapePoints[shapePoints.length - 1 - i] = new FloatPoint(currentPoint.getX(), axisPos);
                // Each PointLayout sits halfway between its point and the point's foot. Example: y
                // 100 with the axis at 300 gives 200. It is tagged with the series index and the
                // point index i.
                points.addItem(new PointLayout((int) series.getIndex(), i,
                        new FloatPoint(currentPoint.getX(), (currentPoint.getY() + shapePoints[shapePoints.length - 1 - i].getY()) / 2.0f), categoryAxis, 0.0f));
            }
            GraphicsPath path = new GraphicsPath();
            path.addPolygon(shapePoints);

            series.addShape(path);
            // Each run is added as a shape and also set as the series shape, so with several runs
            // the last one ends up as the series shape.
            series.setShape(path);
        }

        if (markers) {
            for (int k = 0; k < block.size(); k++) {
                ResizableList<FloatPoint> startPoints = block.getItem(k);
                // Looping from 1 to size − 2 skips both ends, so a run of two points gets no
                // marker lines.
                for (int i = 1; i < startPoints.size() - 1; i++) {
                    FloatPoint currentPoint = startPoints.getItem(i).copy();
                    series.addMarkerLine(new FloatPoint(currentPoint.getX(), currentPoint.getY()),
                            new FloatPoint(currentPoint.getX(), axisPos));
                }
            }
        }

        if (sourceTarget != null) {
            // The copy's content node is added to the original renderer's contents before the
            // original target is put back, so the series drawing ends up inside the original
            // target.
            Node2 seriesContent = TypeUtils.castTo(series.getRenderHost().getRenderTarget(), WatermarkRenderer.class).getContents();
            sourceTarget.getContents().addChild(seriesContent);

            series.getRenderHost().setRenderTarget(sourceTarget);
        } else {
            series.getRenderHost().getRenderTarget().applyBounds(area.copy());
        }
    }

    /**
     * Draws the stacked area of the top run only. Its polygon closes against the run before it
     * when there is one, or against axisPos otherwise. The drop line, shape and PointLayouts
     * belong to the series at the same position in the series list. Marker lines for every run go
     * to the template.
     */
    private static void addConnectorLines(ResizableList<ChartSeries> series, ResizableList<ResizableList<FloatPoint>> block, float axisPos, boolean markers,
            ChartSeries template, ResizableList<PointLayout> points, ChartAxis categoryAxis) {

        // Only the last series gets its area, bounded by the series below it
        for (int m = block.size() - 1; m < block.size(); m++) {
            ResizableList<FloatPoint> startPoints = block.getItem(m);
            ChartSeries currentSeries = series.getItem(m);
            // aboveSeriesPoints is the run one position earlier, which in every caller is the
            // lower stacked series.
            ResizableList<FloatPoint> aboveSeriesPoints = null;
            if (m > 0) {
                aboveSeriesPoints = block.getItem(m - 1);
            }

            // A run with fewer than two points can't form an area, so nothing is drawn for it.
            if (startPoints.size() < 2) continue;

            FloatPoint lastPoint = startPoints.getItem(0).copy();
            currentSeries.addDropLine(new FloatPoint(lastPoint.getX(), lastPoint.getY()),
                    new FloatPoint(lastPoint.getX(), axisPos));

            FloatPoint[] shapePoints = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), startPoints.size() * 2));
            for (int i = 0; i < startPoints.size(); i++) {
                FloatPoint currentPoint = startPoints.getItem(i).copy();
                currentPoint.copyTo(shapePoints[i]);

                if (aboveSeriesPoints == null) {
                    shapePoints[shapePoints.length - 1 - i] = new FloatPoint(currentPoint.getX(), axisPos);
                } else {
                    // Both runs come from the same category loop with one point per category, so
                    // index i exists in the lower run and the closing edge follows it point by
                    // point.
                    aboveSeriesPoints.getItem(i).copyTo(shapePoints[shapePoints.length - 1 - i]);
                }

                // The label point is the middle of the band between the top point and the lower
                // run's point. Example: top 120 and lower 180 give 150.
                points.addItem(new PointLayout((int) currentSeries.getIndex(), i,
                        new FloatPoint(currentPoint.getX(), (currentPoint.getY() + shapePoints[shapePoints.length - 1 - i].getY()) / 2.0f), categoryAxis, 0.0f));
            }
            GraphicsPath path = new GraphicsPath();
            path.addPolygon(shapePoints);
            currentSeries.addShape(path);
            currentSeries.setShape(path);
        }

        if (markers) {
            // Unlike the area loop, markers cover every run, the lower series included, and all of
            // them go to the template.
            for (int k = 0; k < block.size(); k++) {
                ResizableList<FloatPoint> startPoints = block.getItem(k);
                for (int i = 1; i < startPoints.size() - 1; i++) {
                    FloatPoint currentPoint = startPoints.getItem(i).copy();
                    template.addMarkerLine(new FloatPoint(currentPoint.getX(), currentPoint.getY()),
                            new FloatPoint(currentPoint.getX(), axisPos));
                }
            }
        }
    }

    //Create bars for bar series
    static void addBarSegments(float axisPos, double baseValue, int categories, ChartCategoryLayout layout) {

        // Builds depth slabs for each series along the back wall. For each category it gets
        // BarSegmentBuilder corners at the axis (offset 0) and at the value offset, stores both,
        // and records a label centre. After each series, addSegmentConnectors joins the corners
        // into faces, drawn through that series' last visible label, and the pending labels are
        // flushed. With fewer than two categories nothing is built.
        if (categories < 2) return;

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        // Slabs are measured against the primary value and category axes only.
        ChartAxis valueAxis = layout.getPrimaryValueAxisData();

        // Category axis type 2 places slabs by base units, so the sibling method takes over.
        if (layout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            addCategoryBarSegments(axisPos, baseValue, layout);
            return;
        }
        // Gap width and gap depth are percentages. Masking keeps the gap depth in the low 16 bits.
        // Example: 150 and 100 give a width of 1.5 and a depth of 1.0.
        float width = layout.getMaxGapWidth() / 100.0f;
        float depth = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100.0f;

        ResizableList<LabelPoint> labels = new ResizableList<LabelPoint>();
        boolean between = layout.getPrimaryCategoryAxisData().isAxisBetweenCategories() || layout.getChart().hasDataTable();
        int length;
        // Between categories, each category owns a slot. Otherwise points sit on slot edges, so n
        // categories need n − 1 slots, with a minimum of 1. Example: a back wall height of 400
        // with 5 categories gives 80 per slot between categories, or 100 on edges.
        if (between) {
            length = categories;
        } else {
            length = categories - 1;
            if (length == 0) length = 1;
        }

        float singleWidth = layout.getBackWall().getHeight() / length;
        // width2 is the slot times the gap width divided by (1 + depth). Example: 100 × 1.5 / 2 =
        // 75.
        float width2 = singleWidth * width / (1 + depth);

        ResizableList<FloatPoint[]> segmentCorners = new ResizableList<FloatPoint[]>();
        ResizableList<ChartSeries> sList = allSeries;
        // The clamped Y rotation sets the series order: from last to first in [0,90), and from
        // first to last in [180,270). A reversed axis in getTitleData flips the order again. The
        // other branch handles [90,180) and [270,360); any other rotation draws nothing.
        if (layout.getClampedRotationY() >= 0 && layout.getClampedRotationY() < 90 || layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
            for (int k = 0; k < sList.size(); k++) {
                int colOrder = sList.size() - 1 - k;
                if (layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                if (layout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    colOrder = sList.size() - 1 - colOrder;
                }
                ChartSeries currentSeries = sList.getItem(colOrder);
                // num is the series' own index. It is passed as num + 1 to computeBarSegment and
                // used as the series id of its labels.
                int num = currentSeries.getIndex();
                ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();
                DataLabel lastLabel = null;
                for (int i = 0; i < categories; ++i) {
                    // yPos is the slot along the wall, reversed for rotations in [180,270) so
                    // categories are visited from the far end. yp additionally undoes a reversed
                    // category axis when picking the label.
                    int yPos = i;
                    if (layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
                        yPos = categories - 1 - yPos;
                    }

                    float xPos = layout.getBackWall().getX() + singleWidth * yPos;
                    if (between) {
                        xPos += singleWidth / 2.0f;
                    }

                    int yp = yPos;
                    if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                        yp = categories - 1 - yPos;
                    }

                    DataLabel label = labels2.getItem(yp);
                    double val = 0;
                    // A missing or hidden label counts as value 0, so its slab lies on the axis.
                    // lastLabel tracks the last visible label, which later carries every connector
                    // face of this series.
                    if (label != null && label.isHidden() == false) {
                        val = label.getValue();
                        lastLabel = label;
                    }

                    // s is the value offset across the wall width: (base − value) / span × width.
                    // Example: base 0, value 25, span 100 and wall width 400 give −100. A reversed
                    // value axis negates it.
                    float s = (float) (baseValue - val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                    if (layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                        s = -s;
                    }
                    // Each category adds two corner sets in this order, at offset 0 and then at s,
                    // and addSegmentConnectors reads them back two at a time.
                    FloatPoint[] baseCorners = BarSegmentBuilder.computeBarSegment(axisPos, 0.0f, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(baseCorners);
                    FloatPoint[] valueCorners = BarSegmentBuilder.computeBarSegment(axisPos, s, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(valueCorners);

                    if (label != null && label.isHidden() == false) {
                        FloatPoint center = new FloatPoint(0, 0);
                        // The label centre is the midpoint between the axis and value corner sets,
                        // using corner 1 for rotations in [90,270) and corner 0 otherwise.
                        if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                            center.setX((baseCorners[1].getX() + valueCorners[1].getX()) / 2.0f);
                            center.setY((baseCorners[1].getY() + valueCorners[1].getY()) / 2.0f);
                        } else {
                            center.setX((baseCorners[0].getX() + valueCorners[0].getX()) / 2.0f);
                            center.setY((baseCorners[0].getY() + valueCorners[0].getY()) / 2.0f);
                        }
                        // A LabelPoint records the series index, the label index yp and the
                        // centre, for flushPendingLabels.
                        labels.addItem(new LabelPoint(num, yp, center.copy()));
                    } else {
                        segmentCorners.addItem(null);
                    }
                }

                //Add connector lines
                addSegmentConnectors(layout, lastLabel, segmentCorners);
                // Clearing after each series keeps one series' corners out of the next series'
                // connectors.
                segmentCorners.clear();
                // This series' labels go to flushPendingLabels before the list is emptied for the
                // next series.
                BarSegmentBuilder.flushPendingLabels(labels, layout);
                labels.clear();
            }
        } else if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 180 || layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
            // For [90,180) the series go in list order, and for [270,360) in reverse. A reversed
            // title axis flips the order again. The per-category work is the same as in the branch
            // above.
            for (int k = 0; k < sList.size(); k++) {
                int colOrder = k;
                if (layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
                    colOrder = sList.size() - 1 - colOrder;
                }
                if (layout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                ChartSeries currentSeries = sList.getItem(colOrder);
                int num = currentSeries.getIndex();
                ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();
                DataLabel lastLabel = null;
                for (int i = 0; i < categories; ++i) {
                    int yPos = i;
                    // For rotations in [270,360) the categories are visited from the far end of
                    // the wall.
                    if (layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
                        yPos = categories - 1 - yPos;
                    }
                    float xPos = layout.getBackWall().getX() + singleWidth * yPos;
                    if (between) {
                        xPos += singleWidth / 2.0f;
                    }
                    int yp = yPos;
                    if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                        yp = categories - 1 - yPos;
                    }

                    DataLabel label = labels2.getItem(yp);
                    double val = 0;
                    if (label != null && label.isHidden() == false) {
                        val = label.getValue();
                        lastLabel = label;
                    }

                    float s = (float) (baseValue - val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                    if (layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                        s = -s;
                    }
                    FloatPoint[] baseCorners = BarSegmentBuilder.computeBarSegment(axisPos, 0.0f, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(baseCorners);
                    FloatPoint[] valueCorners = BarSegmentBuilder.computeBarSegment(axisPos, s, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(valueCorners);
                    if (label != null && label.isHidden() == false) {
                        FloatPoint center = new FloatPoint(0, 0);

                        if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                            center.setX((baseCorners[1].getX() + valueCorners[1].getX()) / 2.0f);
                            center.setY((baseCorners[1].getY() + valueCorners[1].getY()) / 2.0f);
                        } else {
                            center.setX((baseCorners[0].getX() + valueCorners[0].getX()) / 2.0f);
                            center.setY((baseCorners[0].getY() + valueCorners[0].getY()) / 2.0f);
                        }
                        labels.addItem(new LabelPoint(num, yp, center.copy()));
                    } else {
                        segmentCorners.addItem(null);
                    }
                }

                //Add connector lines
                addSegmentConnectors(layout, lastLabel, segmentCorners);
                segmentCorners.clear();
                BarSegmentBuilder.flushPendingLabels(labels, layout);
                labels.clear();
            }
        }
    }

    /**
     * Builds the same slabs as addBarSegments for category axis type 2. The slot width is the back
     * wall height over getScaledBaseUnit, each category sits at its base-unit distance from the
     * axis minimum, and the rounded primary categories set the count.
     */
    private static void addCategoryBarSegments(float axisPos, double baseValue, ChartCategoryLayout layout) {

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();
        ChartAxis valueAxis = layout.getPrimaryValueAxisData();
        float width = layout.getMaxGapWidth() / 100.0f;
        float depth = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100.0f;

        ResizableList<LabelPoint> labels = new ResizableList<LabelPoint>();
        int units = categoryAxis.getAxisModel().getBaseUnitScale();
        boolean between = layout.getPrimaryCategoryAxisData().isAxisBetweenCategories() || layout.getChart().hasDataTable();

        int max = layout.getPrimaryCategoryAxisData().getScaledBaseUnit();
        // Example: a wall height of 480 with 12 base units gives 40 per unit; width2 is derived
        // from this as in addBarSegments.
        float singleWidth = layout.getBackWall().getHeight() / max;
        float width2 = singleWidth * width / (1 + depth);

        ResizableList<FloatPoint[]> segmentCorners = new ResizableList<FloatPoint[]>();
        ResizableList<ChartSeries> sList = allSeries;
        // Only the primary category values are rounded and used, matching the primary axes read
        // above.
        ResizableList<Integer> roundedCategories = AxisLabelLayout.roundToInt(layout.getCategories(), false);
        int categories = roundedCategories.size();
        if (layout.getClampedRotationY() >= 0 && layout.getClampedRotationY() < 90 || layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
            for (int k = 0; k < sList.size(); k++) {
                int colOrder = sList.size() - 1 - k;
                if (layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                if (layout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                ChartSeries currentSeries = sList.getItem(colOrder);
                int num = currentSeries.getIndex();
                ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();
                DataLabel lastLabel = null;
                for (int i = 0; i < categories; ++i) {
                    int yPos = i;
                    if (layout.getClampedRotationY() >= 180 && layout.getClampedRotationY() < 270) {
                        yPos = categories - 1 - yPos;
                    }

                    // xPos2 reads the category at slot yPos, so for rotations in [180,270) the
                    // category list is walked from its end.
                    float xPos2 = singleWidth * AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units,
                            IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(yPos))),
                            false), TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14), false);
                    float xPos = layout.getBackWall().getX() + xPos2;
                    if (between) {
                        xPos += singleWidth / 2.0f;
                    }

                    int yp = yPos;
                    if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                        yp = categories - 1 - yPos;
                    }
                    // The label is taken at yp, which differs from yPos only when the category
                    // axis is reversed.
                    DataLabel label = labels2.getItem(yp);
                    double val = 0;
                    if (label != null && label.isHidden() == false) {
                        val = label.getValue();
                        lastLabel = label;
                    }

                    float s = (float) (baseValue - val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                    if (layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                        s = -s;
                    }
                    FloatPoint[] baseCorners = BarSegmentBuilder.computeBarSegment(axisPos, 0.0f, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(baseCorners);
                    FloatPoint[] valueCorners = BarSegmentBuilder.computeBarSegment(axisPos, s, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(valueCorners);
                    if (label != null && label.isHidden() == false) {
                        FloatPoint center = new FloatPoint(0, 0);

                        if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                            center.setX((baseCorners[1].getX() + valueCorners[1].getX()) / 2.0f);
                            center.setY((baseCorners[1].getY() + valueCorners[1].getY()) / 2.0f);
                        } else {
                            center.setX((baseCorners[0].getX() + valueCorners[0].getX()) / 2.0f);
                            center.setY((baseCorners[0].getY() + valueCorners[0].getY()) / 2.0f);
                        }
                        labels.addItem(new LabelPoint(num, yp, center.copy()));
                    } else {
                        segmentCorners.addItem(null);
                    }
                }

                //Add connector lines
                addSegmentConnectors(layout, lastLabel, segmentCorners);
                segmentCorners.clear();
                BarSegmentBuilder.flushPendingLabels(labels, layout);
                labels.clear();
            }
        } else if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 180 || layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
            for (int k = 0; k < sList.size(); k++) {
                // This is the mirror branch for [90,180) and [270,360), with the same base-unit
                // placement as above.
                int colOrder = k;
                if (layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                if (layout.getTitleData().getAxisModel().isPlotOrderReversed()) {
                    colOrder = sList.size() - 1 - colOrder;
                }

                ChartSeries currentSeries = sList.getItem(colOrder);
                int num = currentSeries.getIndex();
                ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();
                DataLabel lastLabel = null;
                for (int i = 0; i < categories; ++i) {
                    int yPos = i;
                    if (layout.getClampedRotationY() >= 270 && layout.getClampedRotationY() < 360) {
                        yPos = categories - 1 - yPos;
                    }

                    // Category yPos is read in reverse for rotations in [270,360), as in the first
                    // branch for [180,270).
                    float xPos2 = singleWidth * AxisRenderer.diffUnits(units, AxisRenderer.alignToUnit(units,
                            IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(yPos))),
                            false), TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14), false);
                    float xPos = layout.getBackWall().getX() + xPos2;
                    if (between) {
                        xPos += singleWidth / 2.0f;
                    }
                    int yp = yPos;
                    if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                        yp = categories - 1 - yPos;
                    }
                    DataLabel label = labels2.getItem(yp);
                    double val = 0;
                    if (label != null && label.isHidden() == false) {
                        val = label.getValue();
                        lastLabel = label;
                    }

                    float s = (float) (baseValue - val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                    if (layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                        s = -s;
                    }
                    FloatPoint[] baseCorners = BarSegmentBuilder.computeBarSegment(axisPos, 0.0f, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(baseCorners);
                    FloatPoint[] valueCorners = BarSegmentBuilder.computeBarSegment(axisPos, s, xPos, width2, num + 1, sList.size(), layout);
                    segmentCorners.addItem(valueCorners);
                    if (label != null && label.isHidden() == false) {
                        FloatPoint center = new FloatPoint(0, 0);
                        if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                            center.setX((baseCorners[1].getX() + valueCorners[1].getX()) / 2.0f);
                            center.setY((baseCorners[1].getY() + valueCorners[1].getY()) / 2.0f);
                        } else {
                            center.setX((baseCorners[0].getX() + valueCorners[0].getX()) / 2.0f);
                            center.setY((baseCorners[0].getY() + valueCorners[0].getY()) / 2.0f);
                        }
                        labels.addItem(new LabelPoint(num, yp, center.copy()));
                    } else {
                        segmentCorners.addItem(null);
                    }
                }

                //Add connector lines
                addSegmentConnectors(layout, lastLabel, segmentCorners);
                segmentCorners.clear();
                BarSegmentBuilder.flushPendingLabels(labels, layout);
                labels.clear();
            }
        }
    }

    //Create lines for line series
    static void addLineSegments(float axisPos, double baseValue, int categories, boolean percent, ChartCategoryLayout layout) {

        // Builds line-style stacked slabs on the back wall. First comes an axis run of corner
        // pairs at axisPos, then one run per series at its cumulative or percent position, each
        // stored in pts after the axis run. Each label is centred between a series' corners and
        // the previous run's. With fewer than two categories nothing is drawn.
        if (categories < 2) return;

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        ChartAxis valueAxis = layout.getPrimaryValueAxisData();

        // Category axis type 2 is handed to addCategoryLineSegments, which places categories by
        // base units.
        if (layout.getPrimaryCategoryAxisData().getAxisModel().getCategoryAxisType() == 2) {
            addCategoryLineSegments(axisPos, baseValue, percent, layout);
            return;
        }

        float width = layout.getMaxGapWidth() / 100.0f;
        float depth = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100.0f;

        // Position of the zero value
        float basePoint = 0;
        // basePoint is the zero position across the wall: right − width + max / span × width.
        // Example: right 500, width 400, max 50 and min −50 give 100 + 200 = 300. A reversed axis
        // measures back from the right edge, here also 500 − 200 = 300.
        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            basePoint = layout.getBackWall().getRight() - layout.getBackWall().getWidth() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
        } else {
            basePoint = layout.getBackWall().getRight() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
        }

        ResizableList<LabelPoint> labels = new ResizableList<LabelPoint>();
        boolean between = layout.getPrimaryCategoryAxisData().isAxisBetweenCategories() || layout.getChart().hasDataTable();
        int length;
        if (between) {
            length = categories;
        } else {
            length = categories - 1;
            if (length == 0) length = 1;
        }

        float singleWidth = layout.getBackWall().getHeight() / length;
        float width2 = singleWidth * width / (1 + depth);
        // pts[0] is the axis run and pts[k + 1] belongs to series k. addConnectorSegments pairs
        // lastLabels[k] with the faces between pts[k] and pts[k + 1].
        ResizableList<ResizableList<FloatPoint[]>> pts = new ResizableList<ResizableList<FloatPoint[]>>();
        // Points of the axis line
        ResizableList<FloatPoint[]> basePoints = new ResizableList<FloatPoint[]>();
        for (int i = 0; i < categories; ++i) {
            float xPos = layout.getBackWall().getX() + singleWidth * i;
            if (between) {
                xPos += singleWidth / 2.0f;
            }
            // addLinePoint returns the two slab corners at this category for the offset axisPos.
            basePoints.addItem(addLinePoint(layout, xPos, width2, axisPos));
        }
        pts.addItem(basePoints);
        ResizableList<ChartSeries> sList = allSeries;
        // lastLabels[i] keeps the last visible label of series i. The entry stays null when a
        // series has no visible label.
        DataLabel[] lastLabels = new DataLabel[sList.size()];
        ResizableList<FloatPoint[]> previousPoints = null;

        for (int i = 0; i < sList.size(); i++) {
            ChartSeries currentSeries = sList.getItem(i);
            int num = currentSeries.getIndex();
            ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();

            ResizableList<FloatPoint[]> seriesPoints = new ResizableList<FloatPoint[]>();
            // The first series measures its label centres against the axis run.
            if (i == 0) {
                previousPoints = basePoints;
            }

            for (int j = 0; j < categories; ++j) {
                float xPos = layout.getBackWall().getX() + singleWidth * j;
                if (between) {
                    xPos += singleWidth / 2.0f;
                }
                int yp = j;
                if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                    yp = categories - 1 - j;
                }

                DataLabel label = labels2.getItem(yp);
                double val = 0;
                double sum = 0;
                // Only a visible label gives a value. The cumulative sum adds the lower series'
                // labels at the same index whether they are hidden or not. A hidden label leaves
                // val at 0, so its point sits on basePoint.
                if (label != null && label.isHidden() == false) {
                    lastLabels[i] = label;
                    val = label.getValue();
                    // Add the values of the series stacked below
                    for (int ps = 0; ps < i; ps++) {
                        DataLabel label3 = sList.getItem(ps).getDataLabels().getItem(yp);
                        if (label3 != null) {
                            val += label3.getValue();
                        }
                    }
                }
                // sum is the absolute total of all series at this category and is used only in
                // percent mode. Example: 10, −30 and 20 give 60.
                for (int ps = 0; ps < sList.size(); ps++) {
                    DataLabel label3 = sList.getItem(ps).getDataLabels().getItem(yp);
                    if (label3 != null) {
                        sum += MathUtils.abs(label3.getValue());
                    }
                }
                float offset;
                if (percent == false) {
                    offset = (float) MathUtils.abs(val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                } else {
                    // In percent mode a category with a zero total is skipped, so no corners or
                    // label are added for it in this series.
                    if (sum == 0) {
                        continue;
                    }
                    // Percent offset is |val| × 100 / sum, scaled from the span to the wall width.
                    // Example: val 15 and sum 60 give 25, which with span 100 and width 400 is
                    // 100.
                    offset = (float) MathUtils.abs(val) * 100.0f / (float) sum / (float) (valueAxis.getMaxValue()
                            - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
                }

                float s;
                // On a normal axis, positive values move from basePoint toward smaller coordinates
                // and zero or negative values toward larger ones. A reversed axis swaps the two
                // directions.
                if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                    if (val <= 0) {
                        s = basePoint + offset;
                    } else {
                        s = basePoint - offset;
                    }
                } else if (val <= 0) {
                    s = basePoint - offset;
                } else {
                    s = basePoint + offset;
                }

                FloatPoint[] corners = addLinePoint(layout, xPos, width2, s);
                seriesPoints.addItem(corners);

                if (label != null && label.isHidden() == false) {
                    FloatPoint center = new FloatPoint(0, 0);
                    // The label centre takes its x from this corner and its y halfway between this
                    // corner and the same corner of the previous run at index j.
                    FloatPoint[] cornersa = previousPoints.getItem(j);

                    if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                        center.setX(corners[1].getX());
                        center.setY((cornersa[1].getY() + corners[1].getY()) / 2.0f);
                    } else {
                        center.setX(corners[0].getX());
                        center.setY((cornersa[0].getY() + corners[0].getY()) / 2.0f);
                    }
                    labels.addItem(new LabelPoint(num, yp, center.copy()));
                }
            }
            pts.addItem(seriesPoints);
            // previousPoints moves forward so the next series centres its labels between its own
            // run and this one.
            previousPoints = seriesPoints;
        }

        //Add connector lines
        addConnectorSegments(lastLabels, pts, layout);
        // Labels are flushed once for all series, after the connector faces are drawn.
        BarSegmentBuilder.flushPendingLabels(labels, layout);
    }

    /**
     * The type-2 counterpart of addLineSegments. Positions use base-unit distances from the axis
     * minimum over the rounded primary categories. The percent total here leaves out hidden
     * labels, while the evenly spaced version counts them.
     */
    static void addCategoryLineSegments(float axisPos, double baseValue, boolean percent, ChartCategoryLayout layout) {

        ResizableList<ChartSeries> allSeries = (ResizableList<ChartSeries>) layout.getAllSeries();
        ChartAxis valueAxis = layout.getPrimaryValueAxisData();
        ChartAxis categoryAxis = layout.getPrimaryCategoryAxisData();
        float width = layout.getMaxGapWidth() / 100.0f;
        float depth = (layout.getChart().getChartData().getChartTypes().getChartGroup(0).getGroupSettings().getGapDepth() & 0xFFFF) / 100.0f;

        // Position of the zero value
        float basePoint = 0;
        if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
            basePoint = layout.getBackWall().getRight() - layout.getBackWall().getWidth() + (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
        } else {
            basePoint = layout.getBackWall().getRight() - (float) valueAxis.getMaxValue() / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
        }

        ResizableList<LabelPoint> labels = new ResizableList<LabelPoint>();
        int baseUnit = categoryAxis.getAxisModel().getBaseUnitScale();
        boolean between = layout.getPrimaryCategoryAxisData().isAxisBetweenCategories() || layout.getChart().hasDataTable();

        int max = layout.getPrimaryCategoryAxisData().getScaledBaseUnit();
        // singleWidth is the back wall height per base unit, so categories with uneven gaps get
        // uneven spacing.
        float singleWidth = layout.getBackWall().getHeight() / max;
        float width2 = singleWidth * width / (1 + depth);

        ResizableList<Integer> roundedCategories = AxisLabelLayout.roundToInt(layout.getCategories(), false);
        int categories = roundedCategories.size();
        ResizableList<ResizableList<FloatPoint[]>> pts = new ResizableList<ResizableList<FloatPoint[]>>();
        // Points of the axis line
        ResizableList<FloatPoint[]> basePoints = new ResizableList<FloatPoint[]>();
        for (int i = 0; i < categories; i++) {
            float xPos2 = singleWidth * AxisRenderer.diffUnits(baseUnit, AxisRenderer.alignToUnit(baseUnit,
                    IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(i))),
                    false), TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14), false);
            float xPos = layout.getBackWall().getX() + xPos2;
            if (between) {
                xPos += singleWidth / 2.0f;
            }
            // The axis run gets one corner pair per rounded category, at the offset axisPos.
            basePoints.addItem(addLinePoint(layout, xPos, width2, axisPos));
        }
        pts.addItem(basePoints);
        ResizableList<ChartSeries> sList = allSeries;
        DataLabel[] lastLabels = new DataLabel[sList.size()];
        ResizableList<FloatPoint[]> previousPoints = null;
        for (int i = 0; i < sList.size(); i++) {
            ChartSeries currentSeries = sList.getItem(i);
            int num = currentSeries.getIndex();
            ResizableList<DataLabel> labels2 = currentSeries.getDataLabels();

            ResizableList<FloatPoint[]> seriesPoints = new ResizableList<FloatPoint[]>();
            if (i == 0) {
                previousPoints = basePoints;
            }

            for (int j = 0; j < categories; ++j) {
                float xPos2 = singleWidth * AxisRenderer.diffUnits(baseUnit, AxisRenderer.alignToUnit(baseUnit,
                        IntHelper2.toCategoryIndex(IntHelper2.unbox(roundedCategories.getItem(j))),
                        false), TypeUtils.toScaledInt(categoryAxis.getMinValue(), 14), false);
                float xPos = layout.getBackWall().getX() + xPos2;
                if (between) {
                    xPos += singleWidth / 2.0f;
                }
                int yp = j;
                if (layout.getPrimaryCategoryAxisData().getAxisModel().isPlotOrderReversed()) {
                    yp = categories - 1 - j;
                }

                DataLabel label = labels2.getItem(yp);
                double val = 0;
                double sum = 0;
                if (label != null && label.isHidden() == false) {
                    lastLabels[i] = label;
                    val = label.getValue();
                    // Add the values of the series stacked below
                    for (int k = 0; k < i; k++) {
                        DataLabel label3 = sList.getItem(k).getDataLabels().getItem(yp);
                        if (label3 != null) {
                            val += label3.getValue();
                        }
                    }
                }

                // Hidden labels are left out of the percent total here; the cumulative value above
                // still adds lower labels whether hidden or not.
                for (int k = 0; k < sList.size(); k++) {
                    DataLabel label3 = sList.getItem(k).getDataLabels().getItem(yp);
                    if (label3 != null && label3.isHidden() == false) {
                        sum += MathUtils.abs(label3.getValue());
                    }
                }

                float offset;
                if (percent == false) {
                    offset = (float) MathUtils.abs(val) / (float) (valueAxis.getMaxValue() - valueAxis.getMinValue())
                            * layout.getBackWall().getWidth();
                } else {
                    // A zero total in percent mode skips the category for this series, as in
                    // addLineSegments.
                    if (sum == 0) {
                        continue;
                    }
                    offset = (float) MathUtils.abs(val) * 100.0f / (float) sum / (float) (valueAxis.getMaxValue()
                            - valueAxis.getMinValue()) * layout.getBackWall().getWidth();
                }
                float s;
                if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                    if (val <= 0) {
                        s = basePoint + offset;
                    } else {
                        s = basePoint - offset;
                    }
                } else if (val <= 0) {
                    s = basePoint - offset;
                } else {
                    s = basePoint + offset;
                }
                FloatPoint[] corners = addLinePoint(layout, xPos, width2, s);
                seriesPoints.addItem(corners);

                if (label != null && label.isHidden() == false) {
                    FloatPoint center = new FloatPoint(0, 0);
                    FloatPoint[] cornersa = TypeUtils.castArray(previousPoints.getItem(j), FloatPoint[].class);

                    if (layout.getClampedRotationY() >= 90 && layout.getClampedRotationY() < 270) {
                        center.setX(corners[1].getX());
                        center.setY((cornersa[1].getY() + corners[1].getY()) / 2.0f);
                    } else {
                        center.setX(corners[0].getX());
                        center.setY((cornersa[0].getY() + corners[0].getY()) / 2.0f);
                    }
                    labels.addItem(new LabelPoint(num, yp, center.copy()));
                }
            }
            // previousPoints is updated before the run is stored, and the next series centres its
            // labels against it.
            previousPoints = seriesPoints;
            pts.addItem(seriesPoints);
        }

        //Add connector lines
        addConnectorSegments(lastLabels, pts, layout);
        BarSegmentBuilder.flushPendingLabels(labels, layout);
    }

    /**
     * Splits the corner list into four arrays, one entry per category. For each stored pair, the
     * axis-side corners go to topFront and bottomFront and the value-side corners to topBack and
     * bottomBack. Each pair of neighbouring categories forms an 8-point segment for
     * addSplitSegments. Where both corner lines cross inside the span, the segment is cut in two
     * at the crossings. addQuadConnectors then adds the side face.
     */
    static void addSegmentConnectors(ChartCategoryLayout layout, DataLabel lastLabel, ResizableList<FloatPoint[]> segmentCorners) {
        // At least two pairs (two categories) are needed, and every face is drawn through
        // lastLabel, so a series with no visible label draws nothing.
        if (segmentCorners.size() < 4) return;
        if (lastLabel == null) return;
        // pl is the number of corner pairs, which is one per category when the list holds strict
        // pairs.
        int pl = segmentCorners.size() / 2;
        FloatPoint[] topFront = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), pl));
        FloatPoint[] bottomFront = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), pl));
        FloatPoint[] topBack = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), pl));
        FloatPoint[] bottomBack = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), pl));

        //Create single final segments to calculate intersections for connector lines
        for (int i = 0; i < segmentCorners.size(); i += 2) {
            // Elements are read as (axis corners, value corners), and i steps by 2, so i / 2 is
            // the category index.
            FloatPoint[] top = segmentCorners.getItem(i);
            FloatPoint[] bottom = segmentCorners.getItem(i + 1);
            top[0].copyTo(topFront[i / 2]);
            top[1].copyTo(bottomFront[i / 2]);
            bottom[0].copyTo(topBack[i / 2]);
            bottom[1].copyTo(bottomBack[i / 2]);
        }

        //Create sub-segments of final segments and draw
        for (int i = 1; i < pl; i++) {
            FloatPoint[] segment = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), 8));
            FloatPoint interTop = new FloatPoint();
            FloatPoint interBottom = new FloatPoint();

            FloatPoint[] cSeg_interTop = {interTop};
            // Checks whether the axis-side and value-side lines along corner 0 cross strictly
            // between category i − 1 and i.
            boolean intersects = intersectSegments(topFront[i - 1].copy(), topFront[i].copy(), topBack[i - 1].copy(), topBack[i].copy(), cSeg_interTop);
            // intersectSegments puts a new point into the array slot, so the result is copied back
            // into interTop.
            cSeg_interTop[0].copyTo(interTop);
            if (intersects) {
                FloatPoint[] cSeg_interBottom = {interBottom};
                intersects = intersectSegments(bottomFront[i - 1].copy(), bottomFront[i].copy(),
                        bottomBack[i - 1].copy(), bottomBack[i].copy(), cSeg_interBottom);
                cSeg_interBottom[0].copyTo(interBottom);
                if (intersects) {

                    // The first half runs from category i − 1 to the crossings. Slots 0–3 hold the
                    // quad built from the axis-side corners and slots 4–7 the quad from the
                    // value-side corners, and both share interTop and interBottom.
                    topFront[i - 1].copyTo(segment[0]);
                    interTop.copyTo(segment[1]);
                    interBottom.copyTo(segment[2]);
                    bottomFront[i - 1].copyTo(segment[3]);

                    topBack[i - 1].copyTo(segment[4]);
                    interTop.copyTo(segment[5]);
                    interBottom.copyTo(segment[6]);
                    bottomBack[i - 1].copyTo(segment[7]);
                    addSplitSegments(layout, lastLabel, segment);

                    // The second half reuses the same array and runs from the crossings to
                    // category i.
                    interTop.copyTo(segment[0]);
                    topFront[i].copyTo(segment[1]);
                    bottomFront[i].copyTo(segment[2]);
                    interBottom.copyTo(segment[3]);

                    interTop.copyTo(segment[4]);
                    topBack[i].copyTo(segment[5]);
                    bottomBack[i].copyTo(segment[6]);
                    interBottom.copyTo(segment[7]);
                    addSplitSegments(layout, lastLabel, segment);
                }
            } else {
                // When the corner-0 lines don't cross in the span, the whole span becomes one
                // segment between the two categories.
                topFront[i - 1].copyTo(segment[0]);
                topFront[i].copyTo(segment[1]);
                bottomFront[i].copyTo(segment[2]);
                bottomFront[i - 1].copyTo(segment[3]);

                topBack[i - 1].copyTo(segment[4]);
                topBack[i].copyTo(segment[5]);
                bottomBack[i].copyTo(segment[6]);
                bottomBack[i - 1].copyTo(segment[7]);
                addSplitSegments(layout, lastLabel, segment);
            }
        }

        //Add connector shapes joining segments of one group (category)
        addQuadConnectors(layout, lastLabel, topFront, bottomFront, topBack, bottomBack);
    }

    /**
     * Intersects the infinite lines through p1–p2 and p3–p4 using slope and intercept and stores
     * the point in ia[0]. It returns true only if the point's X lies strictly inside both spans,
     * with both running the same way. Example: (0,0)–(2,2) and (0,2)–(2,0) meet at (1,1), which is
     * inside both, so the result is true.
     */
    private static boolean intersectSegments(FloatPoint p1, FloatPoint p2,
            FloatPoint p3,
            FloatPoint p4, FloatPoint[] ia) {
        // ia[0] is replaced first, so callers get a fresh point even when the result is false:
        // (0,0) for vertical or parallel lines, and otherwise the computed point.
        ia[0] = new FloatPoint(0, 0);

        // A vertical line has no finite slope, so either span having zero X width ends the test
        // with false.
        if (p1.getX() == p2.getX() || p3.getX() == p4.getX()) return false;

        float m1 = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
        float b1 = p1.getY() - m1 * p1.getX();

        float m2 = (p3.getY() - p4.getY()) / (p3.getX() - p4.getX());
        float b2 = p3.getY() - m2 * p3.getX();

        // Equal slopes mean parallel or identical lines, which have no single crossing point.
        if (m1 == m2) {
            return false;
        }

        ia[0].setX((b2 - b1) / (m1 - m2));
        ia[0].setY(m1 * ia[0].getX() + b1);

        // A crossing exactly at a span end fails the strict comparisons, so touching at a category
        // point doesn't count as crossing.
        if ((p1.getX() < ia[0].getX() && p2.getX() > ia[0].getX() && p3.getX() < ia[0].getX() && p4.getX() > ia[0].getX())
            || (p1.getX() > ia[0].getX() && p2.getX() < ia[0].getX() && p3.getX() > ia[0].getX() && p4.getX() < ia[0].getX())) {

            return true;
        }

        return false;
    }

    /**
     * Draws the faces of one 8-point segment through lastLabel. The quads in slots 0–3 and 4–7 are
     * filled with factor 1/1.5, in an order set by which has the larger Y sum and by the sign of
     * the X rotation. The face joining corners 1, 2, 6 and 5 is filled with factor 0.5. Each path
     * is filled and then added to the label.
     */
    private static void addSplitSegments(ChartCategoryLayout layout, DataLabel lastLabel, FloatPoint[] segment) {
        GraphicsPath p = new GraphicsPath();
        p.addPolygon(segment);

        FloatPoint[] path;
        //Add 1st and 3rd segments
        boolean top = false;
        float s1, s2;
        s1 = segment[0].getY() + segment[1].getY() + segment[2].getY() + segment[3].getY();
        s2 = segment[4].getY() + segment[5].getY() + segment[6].getY() + segment[7].getY();
        // top is true when the first quad's Y sum is larger than the second's; ties leave it
        // false.
        if (s1 > s2) {
            top = true;
        }

        // With a positive X rotation the quad with the larger Y sum is drawn first and the smaller
        // one last. Otherwise the smaller one comes first. Equal sums draw slots 0–3 first for a
        // positive X rotation and slots 4–7 first otherwise.
        if (layout.getClampedRotationX() > 0) {
            if (top) {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[0];
                path[1] = segment[1];
                path[2] = segment[2];
                path[3] = segment[3];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 1.0f / 1.5f);
                lastLabel.addPath(p1);

                GraphicsPath p2 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[4];
                path[1] = segment[5];
                path[2] = segment[6];
                path[3] = segment[7];
                p2.addPolygon(path);
                lastLabel.fillPath(p2, 1.0f / 1.5f);
                lastLabel.addPath(p2);

            } else {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[4];
                path[1] = segment[5];
                path[2] = segment[6];
                path[3] = segment[7];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 1.0f / 1.5f);
                lastLabel.addPath(p1);

                GraphicsPath p2 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[0];
                path[1] = segment[1];
                path[2] = segment[2];
                path[3] = segment[3];
                p2.addPolygon(path);
                lastLabel.fillPath(p2, 1.0f / 1.5f);
                lastLabel.addPath(p2);
            }
        } else {
            if (!top) {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[0];
                path[1] = segment[1];
                path[2] = segment[2];
                path[3] = segment[3];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 1.0f / 1.5f);
                lastLabel.addPath(p1);
                GraphicsPath p2 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[4];
                path[1] = segment[5];
                path[2] = segment[6];
                path[3] = segment[7];
                p2.addPolygon(path);
                lastLabel.fillPath(p2, 1.0f / 1.5f);
                lastLabel.addPath(p2);
            } else {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[4];
                path[1] = segment[5];
                path[2] = segment[6];
                path[3] = segment[7];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 1.0f / 1.5f);
                lastLabel.addPath(p1);
                GraphicsPath p2 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[0];
                path[1] = segment[1];
                path[2] = segment[2];
                path[3] = segment[3];
                p2.addPolygon(path);
                lastLabel.fillPath(p2, 1.0f / 1.5f);
                lastLabel.addPath(p2);
            }
        }

        //Add 2nd segment
        if (layout.getClampedRotationY() > 90 && layout.getClampedRotationY() != 360) {
            // Every branch here draws the same 1–2–6–5 face, and the else below draws it for 90 or
            // less and for exactly 360, so every clamped rotation in [0,360] gets it.
            if (layout.getClampedRotationY() > 90 && layout.getClampedRotationY() <= 180) {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[1];
                path[1] = segment[2];
                path[2] = segment[6];
                path[3] = segment[5];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 0.5f);
                lastLabel.addPath(p1);
            } else if (layout.getClampedRotationY() > 180 && layout.getClampedRotationY() <= 270) {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[1];
                path[1] = segment[2];
                path[2] = segment[6];
                path[3] = segment[5];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 0.5f);
                lastLabel.addPath(p1);
            } else if (layout.getClampedRotationY() > 270 && layout.getClampedRotationY() < 360) {
                GraphicsPath p1 = new GraphicsPath();
                path = new FloatPoint[4];
                path[0] = segment[1];
                path[1] = segment[2];
                path[2] = segment[6];
                path[3] = segment[5];
                p1.addPolygon(path);
                lastLabel.fillPath(p1, 0.5f);
                lastLabel.addPath(p1);
            }
        } else {
            GraphicsPath p1 = new GraphicsPath();
            path = new FloatPoint[4];
            path[0] = segment[1];
            path[1] = segment[2];
            path[2] = segment[6];
            path[3] = segment[5];
            p1.addPolygon(path);
            lastLabel.fillPath(p1, 0.5f);
            lastLabel.addPath(p1);
        }
    }

    /**
     * Adds one side face spanning all categories: the polygon runs forward along one array and
     * back along its partner. Y rotations in (90,270] use bottomFront and bottomBack, and all
     * other rotations up to 360 use topFront and topBack. The face is added with addShape and
     * addPath and is not filled.
     */
    private static void addQuadConnectors(ChartCategoryLayout layout, DataLabel lastLabel, FloatPoint[] topFront, FloatPoint[] bottomFront,
            FloatPoint[] topBack, FloatPoint[] bottomBack) {

        //Add sides of segments set
        FloatPoint[] path;
        if (layout.getClampedRotationY() > 90 && layout.getClampedRotationY() != 360 && (layout.getClampedRotationY() <= 270 || layout.getClampedRotationY() >= 360)) {
            if (layout.getClampedRotationY() > 90 && layout.getClampedRotationY() <= 180 || layout.getClampedRotationY() > 180 && layout.getClampedRotationY() <= 270) {
                // Example: three categories give six vertices: bottomFront 0, 1, 2, then
                // bottomBack 2, 1, 0.
                path = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), bottomFront.length * 2));
                for (int i = 0; i < bottomFront.length; i++) {
                    bottomFront[i].copyTo(path[i]);
                    bottomBack[i].copyTo(path[path.length - 1 - i]);
                }
                GraphicsPath m = new GraphicsPath();
                m.addPolygon(path);
                lastLabel.addShape(m);
                lastLabel.addPath(m);
            }
        } else {
            path = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), topFront.length * 2));
            for (int i = 0; i < topFront.length; i++) {
                topFront[i].copyTo(path[i]);
                topBack[i].copyTo(path[path.length - 1 - i]);
            }
            GraphicsPath m = new GraphicsPath();
            m.addPolygon(path);
            lastLabel.addShape(m);
            lastLabel.addPath(m);
        }
    }

    /**
     * Returns the two corners of a slab edge at xPos for offset s, measured against the back
     * wall's Y. dist is twice the distance between them. Positions at or before that Y use corner
     * indices 0 and 3, and later ones use 1 and 2. Example: wall Y 100 and xPos 80 give dist 40
     * and corners 0 and 3.
     */
    private static FloatPoint[] addLinePoint(ChartCategoryLayout layout, float xPos, float width2, float s) {
        FloatPoint[] corners = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), 2));
        float bx = layout.getBackWall().getY();
        if (xPos <= bx) {
            float dist = 2 * (bx - xPos);
            BarSegmentBuilder.computeBarCorner(layout, s, dist, width2, 0).copyTo(corners[0]);
            BarSegmentBuilder.computeBarCorner(layout, s, dist, width2, 3).copyTo(corners[1]);
        } else {
            float dist = 2 * (xPos - bx);
            BarSegmentBuilder.computeBarCorner(layout, s, dist, width2, 1).copyTo(corners[0]);
            BarSegmentBuilder.computeBarCorner(layout, s, dist, width2, 2).copyTo(corners[1]);
        }
        return corners;
    }

    /**
     * Draws the faces between stacked runs. For each category span, faces between the axis run and
     * the top run are added depending on crossings and value axis order. Then each neighbouring
     * pair of runs gets an end face and a side plate. Faces between runs k and k + 1 are drawn
     * through lastLabels[k].
     */
    private static void addConnectorSegments(DataLabel[] lastLabels, ResizableList<ResizableList<FloatPoint[]>> pts, ChartCategoryLayout layout) {
        // With only the axis run present there is nothing to connect.
        if (pts.size() < 2) return;

        // points is the axis run, which each span is compared against the top run.
        ResizableList<FloatPoint[]> points = pts.getItem(0);

        if (pts.size() >= 2) {
            ResizableList<FloatPoint[]> lastSeries = pts.getItem(pts.size() - 1);
            FloatPoint[] lastIntersection = null;
            for (int i = 1; i < points.size(); i++) {

                //Add segments between the axis line and the last series
                if (layout.getClampedRotationX() >= 0) {
                    int last = pts.size() - 1;
                    // pts is offset by one for the axis run, so the top series' label is
                    // lastLabels[last − 1].
                    DataLabel lastLabel = lastLabels[last - 1];
                    //Intersection
                    FloatPoint[][] iaa = {lastIntersection};
                    // crossesAndSplit stores the corner-0 and corner-1 crossings of this span in
                    // lastIntersection and returns whether the corner-0 lines cross inside it.
                    boolean frontCorner = crossesAndSplit(lastSeries, points, i, iaa);
                    lastIntersection = iaa[0];

                    if (!layout.getPrimaryValueAxisData().getAxisModel().isPlotOrderReversed()) {
                        // On a normal value axis, the top run's face for this span is added only
                        // when both its corner-0 ends have a smaller Y than the axis run's.
                        if (crossesAbove(lastSeries, points, i) == true) {
                            //last series points
                            ResizableList<FloatPoint[]> aboveSeries = pts.getItem(last);
                            FloatPoint[] path = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), 4));
                            FloatPoint[] points1 = TypeUtils.castArray(aboveSeries.getItem(i - 1), FloatPoint[].class);
                            points1[0].copyTo(path[0]);
                            points1[1].copyTo(path[1]);
                            points1 = aboveSeries.getItem(i);
                            points1[1].copyTo(path[2]);
                            points1[0].copyTo(path[3]);

                            GraphicsPath m = new GraphicsPath();
                            m.addPolygon(path);

                            lastLabel.fillPath(m, 1.0f / 1.5f);
                            lastLabel.addPath(m);
                        }
                    } else if (frontCorner == true) {
                        //Add two segments covering quad
                        ResizableList<FloatPoint[]> aboveSeries = pts.getItem(last);
                        // On a reversed value axis with a crossing in this span, two quads are
                        // drawn: from category i − 1 to the crossing, and from the crossing to
                        // category i. Each uses the axis-run corners when the crossing's Y is at
                        // least the top run's corner-0 Y at that end, and the top run's corners
                        // otherwise.
                        FloatPoint[] path = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), 4));
                        FloatPoint[] points1 = aboveSeries.getItem(i - 1);

                        if (lastIntersection[0].getY() >= points1[0].getY()) {
                            FloatPoint[] b = points.getItem(i - 1);
                            b[0].copyTo(path[0]);
                            b[1].copyTo(path[1]);
                            lastIntersection[1].copyTo(path[2]);
                            lastIntersection[0].copyTo(path[3]);

                            GraphicsPath m = new GraphicsPath();
                            m.addPolygon(path);
                            lastLabel.fillPath(m, 1.0f / 1.5f);
                            lastLabel.addPath(m);
                        } else {
                            points1[0].copyTo(path[0]);
                            points1[1].copyTo(path[1]);
                            lastIntersection[1].copyTo(path[2]);
                            lastIntersection[0].copyTo(path[3]);

                            GraphicsPath m = new GraphicsPath();
                            m.addPolygon(path);
                            lastLabel.fillPath(m, 1.0f / 1.5f);
                            lastLabel.addPath(m);
                        }

                        // The second quad ends at category i and makes the same choice between
                        // axis-run and top-run corners, refilling the same path array.
                        points1 = aboveSeries.getItem(i);
                        if (lastIntersection[0].getY() >= points1[0].getY()) {
                            FloatPoint[] b = points.getItem(i);
                            b[0].copyTo(path[0]);
                            b[1].copyTo(path[1]);
                            lastIntersection[1].copyTo(path[2]);
                            lastIntersection[0].copyTo(path[3]);
                            GraphicsPath m = new GraphicsPath();
                            m.addPolygon(path);
                            lastLabel.fillPath(m, 1.0f / 1.5f);
                            lastLabel.addPath(m);
                        } else {
                            points1[0].copyTo(path[0]);
                            points1[1].copyTo(path[1]);
                            lastIntersection[1].copyTo(path[2]);
                            lastIntersection[0].copyTo(path[3]);
                            GraphicsPath m = new GraphicsPath();
                            m.addPolygon(path);
                            lastLabel.fillPath(m, 1.0f / 1.5f);
                            lastLabel.addPath(m);
                        }
                    }
                }
            }

            //Add connection between sets
            for (int i = 1; i < pts.size(); i++) {
                // The end face between neighbouring runs uses the last category for Y rotations up
                // to 180 and the first category otherwise, built from corners 0 and 1 of both
                // runs.
                DataLabel lastLabel = lastLabels[i - 1];
                ResizableList<FloatPoint[]> left = pts.getItem(i - 1);
                ResizableList<FloatPoint[]> right = pts.getItem(i);

                FloatPoint[] leftFront;
                FloatPoint[] rightFront;
                if (layout.getClampedRotationY() <= 180) {
                    leftFront = left.getItem(left.size() - 1);
                    rightFront = right.getItem(right.size() - 1);
                } else {
                    leftFront = left.getItem(0);
                    rightFront = right.getItem(0);
                }

                GraphicsPath m = new GraphicsPath();
                m.addPolygon(new FloatPoint[]{leftFront[0], leftFront[1], rightFront[1], rightFront[0]});

                lastLabel.fillPath(m, 0.5f);
                lastLabel.addPath(m);
            }

            //Add side quad plates
            for (int i = 1; i < pts.size(); i++) {
                DataLabel lastLabel = lastLabels[i - 1];
                ResizableList<FloatPoint[]> left = pts.getItem(i - 1);
                ResizableList<FloatPoint[]> right = pts.getItem(i);

                // The side plate lists the lower run's corners forward and the upper run's
                // backward, 2 × the run length points, and it is added with addShape and addPath
                // rather than filled.
                int length = right.size() * 2;
                FloatPoint[] path = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), length));
                for (int j = 0; j < left.size(); j++) {
                    FloatPoint[] lefts = left.getItem(j);
                    FloatPoint[] rights = right.getItem(j);
                    // Within [0,360], rotations in (90,270] use corner 1 of each pair and all
                    // others use corner 0, which matches the side chosen in addQuadConnectors.
                    if (layout.getClampedRotationY() > 90 && layout.getClampedRotationY() != 360 && (layout.getClampedRotationY() <= 270 || layout.getClampedRotationY() >= 360)) {
                        lefts[1].copyTo(path[j]);
                        rights[1].copyTo(path[length - j - 1]);
                    } else {
                        lefts[0].copyTo(path[j]);
                        rights[0].copyTo(path[length - j - 1]);
                    }
                }
                GraphicsPath m = new GraphicsPath();
                m.addPolygon(path);
                lastLabel.addShape(m);
                lastLabel.addPath(m);
            }
        }
    }

    /**
     * Returns true when s1's corner 0 has a smaller Y than s2's at both ends of span seg. Example:
     * s1 Y of 50 and 60 against s2 Y of 100 and 100 gives true. Equal Y at either end gives false.
     */
    private static boolean crossesAbove(ResizableList<FloatPoint[]> s1, ResizableList<FloatPoint[]> s2, int seg) {
        FloatPoint p1 = s1.getItem(seg - 1)[0].copy();
        FloatPoint p2 = s1.getItem(seg)[0].copy();

        FloatPoint p3 = s2.getItem(seg - 1)[0].copy();
        FloatPoint p4 = s2.getItem(seg)[0].copy();

        if (p1.getY() < p3.getY() && p2.getY() < p4.getY()) {
            return true;
        }
        return false;
    }

    /**
     * Intersects the corner-0 lines of mL and mR across span seg, then the corner-1 lines, and
     * stores a new two-point array in cornersv[0] with the corner-0 crossing first. Only the
     * corner-0 test sets the return value. The corner-1 point is stored whatever its own test
     * returned.
     */
    private static boolean crossesAndSplit(ResizableList<FloatPoint[]> mL,
            ResizableList<FloatPoint[]> mR, int seg, FloatPoint[][] cornersv) {
        FloatPoint p1 = mL.getItem(seg - 1)[0].copy();
        FloatPoint p2 = mL.getItem(seg)[0].copy();

        FloatPoint p3 = mR.getItem(seg - 1)[0].copy();
        FloatPoint p4 = mR.getItem(seg)[0].copy();
        FloatPoint top = new FloatPoint();
        FloatPoint bottom = new FloatPoint();

        FloatPoint[] cSeg_top = {top};
        boolean intersects = intersectSegments(p1.copy(), p2.copy(), p3.copy(), p4.copy(), cSeg_top);
        cSeg_top[0].copyTo(top);

        // p1 to p4 are overwritten in place with the corner-1 points, so the corner-0 values are
        // gone after this point.
        mL.getItem(seg - 1)[1].copyTo(p1);
        mL.getItem(seg)[1].copyTo(p2);

        mR.getItem(seg - 1)[1].copyTo(p3);
        mR.getItem(seg)[1].copyTo(p4);

        FloatPoint[] cSeg_bottom = {bottom};
        intersectSegments(p1.copy(), p2.copy(), p3.copy(), p4.copy(), cSeg_bottom);
        cSeg_bottom[0].copyTo(bottom);
        // A new array is created on each call, so the caller's previous lastIntersection is never
        // modified.
        cornersv[0] = (FloatPoint[]) ArrayUtil.toArray(ArrayUtil.newArray(TypeUtils.toType(FloatPoint.class), 2));
        top.copyTo(cornersv[0][0]);
        bottom.copyTo(cornersv[0][1]);

        return intersects;
    }

    /**
     * There are no fields, so there is nothing to copy.
     */
    public void copyFrom(SeriesLineBuilder other) {
    }

    /**
     * Returns a new instance; copyFrom has no state to transfer.
     */
    public SeriesLineBuilder copy() {
        SeriesLineBuilder c = new SeriesLineBuilder();
        copyFrom(c);
        return c;
    }

    /**
     * clone delegates to copy, so it returns a new SeriesLineBuilder.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * With no fields, any two instances are equal.
     */
    private boolean isEqualTo(SeriesLineBuilder other) {
        return true;
    }

    /**
     * null gives false and the same reference gives true. Any other SeriesLineBuilder gives true
     * through isEqualTo, and objects of other types give false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof SeriesLineBuilder)) {
            return false;
        }
        return isEqualTo((SeriesLineBuilder) obj);
    }

    /**
     * Clone, with a capital C, is a separate override that also delegates to copy, the same as
     * clone.
     */
    @Override
    public Object Clone() {
        return copy();
    }

}

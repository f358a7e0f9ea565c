/*
 * Groups all chart series by axis side and by a merged chart-type group, builds one child layout
 * per group, and drives those layouts through arranging, position updates and writing back to the
 * plot area. The constructor fills seriesLayouts once, with primary-side groups before secondary
 * ones. renderSeries arranges each layout inside bounds that, when the plot area is auto-located,
 * shrink to fit pie and doughnut series. updateSeriesPositions shifts each layout by the gap
 * between those fitted bounds and the given area. calculateExtremes merges the value ranges of all
 * axis-bound layouts that share one axis.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.IList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SeriesLayoutManager extends ChartLayout3 {
    private final ChartCategoryLayout chartContext;
    private final ChartLayout2 chartSettings;
    /**
     * Holds the child layouts in creation order, and each one is also registered with addChild.
     */
    private final ResizableList<ChartLayout3> seriesLayouts;

    public SeriesLayoutManager(ChartCategoryLayout chartContext, ChartLayout2 chartSettings) {
        this.chartContext = chartContext;
        this.chartSettings = chartSettings;
        seriesLayouts = new ResizableList<>();
        // Passing true keeps series whose type is not on the second axis (true XOR false), and
        // passing false keeps those that are. As a result, each series falls into exactly one of
        // the two maps.
        GenericDictionary primaryGroups = groupByAxis(chartContext.getAllSeries(), true);
        GenericDictionary secondaryGroups = groupByAxis(chartContext.getAllSeries(), false);

        // The primary-side groups are added first, so whenever a primary-side layout exists,
        // seriesLayouts.get_Item(0) in applyPlotLayout is one of them.
        addSeriesGroups(primaryGroups);
        addSeriesGroups(secondaryGroups);
    }

    @Override
    public int getLayoutType() {
        return 0;
    }

    @Override
    protected void renderSeries(SizeValue area) {
        // Every child is arranged in the same fitted bounds, not in the raw area.
        Rect bounds = calculateBounds((Rect) area);

        Iterator iterator = seriesLayouts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((ChartLayout3) iterator.next()).arrange(bounds);
            }
        } finally {
            // The enumerator is disposed even if arrange throws.
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void updateSeriesPositions(SizeValue area) {
        Rect bounds = (Rect) area;
        Rect calculatedBounds = calculateBounds(bounds);

        Iterator iterator = seriesLayouts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChartLayout3 layout = (ChartLayout3) iterator.next();
                // Example: a fitted centre of (210,150) against an area centre of (200,150) moves
                // every layout 10 along x and 0 along y before it updates.
                layout.offsetX((calculatedBounds.getCenterX() - bounds.getCenterX()));
                layout.offsetY((calculatedBounds.getCenterY() - bounds.getCenterY()));
                layout.updateLayout();
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // After the series layouts, every child returned by getChildren is updated as well.
        ChartLayout3[] children = getChildren();
        for (ChartLayout3 child : children) {
            child.updateLayout();
        }
    }

    @Override
    protected void applyPlotLayout() {
        // Only the first layout describes the plot area, and with no layouts nothing is drawn or
        // stored.
        if (seriesLayouts.size() > 0) {
            ChartLayout3 layout = seriesLayouts.get_Item(0);

            // Pie and doughnut charts draw an outline around that layout's rectangle, using empty
            // colours plus the line and fill of the plot-area format. Other chart types store the
            // rounded rectangle in plotLayout.bounds and refresh the plot layout.
            if (ChartTypes.isChartTypePie(chartContext.getChart().getType()) || ChartTypes
                    .isChartTypeDoughnut(chartContext.getChart().getType())) {
                FloatRectangle plotRect = new FloatRectangle(layout.getX(), layout.getY(), layout.getWidth(),
                        layout.getHeight());
                AutoLocationOption autoLocation = (AutoLocationOption) chartContext.getChart().getPlotAreaLayout();
                ShapeRenderer.drawOutline(Color2.EMPTY.copy(), Color2.EMPTY.copy(), chartContext, plotRect.copy(),
                        (LineFormat2) autoLocation.getFormat().getLine(),
                        (DocumentHost) autoLocation.getFormat().getFill());
            } else {
                chartContext.plotLayout.bounds = IntRectangle.roundOf(new FloatRectangle(layout.getX(), layout.getY(),
                        layout.getWidth(), layout.getHeight()));
                chartContext.plotLayout.update();
            }
        }
    }

    /**
     * Each key is a group type, and createSeriesLayout receives that group's series as an array. A
     * type with no matching layout returns null and is dropped, so this manager arranges nothing
     * for those series.
     */
    private void addSeriesGroups(GenericDictionary<Integer, ResizableList<ChartSeries>> groups) {
        Iterator iterator = groups.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                int intValue = TypeUtils.unbox(iterator.next(), int.class).intValue();
                ChartLayout3 layout = createSeriesLayout(intValue,
                        groups.get_Item(Integer.valueOf(intValue)).toArray(new ChartSeries[0]));
                if (layout != null) {
                    seriesLayouts.addItem(layout);
                    addChild(layout);
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    private static GenericDictionary<Integer, ResizableList<ChartSeries>> groupByAxis(IList<ChartSeries> series,
                                                                               boolean secondAxis) {
        // Maps each group type to its series in encounter order, and a type gets an entry only
        // once a series of that type is found.
        GenericDictionary groups = new GenericDictionary();

        Iterator iterator = series.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChartSeries item = (ChartSeries) iterator.next();
                if (secondAxis ^ item.getSeriesType().getPlotOnSecondAxis()) {
                    int groupType = mapChartTypeGroup(item.getSeriesType().getType());

                    ResizableList list;
                    if (groups.containsKey(groupType)) {
                        list = (ResizableList) groups.get_Item(groupType);
                    } else {
                        list = new ResizableList();
                        groups.addItem(Integer.valueOf(groupType), list);
                    }

                    list.addItem(item);
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return groups;
    }

    // Related chart types are laid out together under the type of their group.
    private static int mapChartTypeGroup(int chartType) {
        // Example: types 24, 23 and 22 fold into 21, 20 and 19, so those series share one
        // BarSeriesLayout, while 29 folds into 26 and 67 folds into 66.
        switch (chartType) {
            case 24:
                return 21;
            case 23:
                return 20;
            case 22:
                return 19;
            case 29:
                return 26;
            case 67:
                return 66;
            default:
                return chartType;
        }
    }

    /**
     * Chooses axes from the first series only, so every series in a group is assumed to share its
     * axis side and radar type. The array must not be empty.
     */
    private ChartLayout3 createSeriesLayout(int layoutType, ChartSeries[] seriesArray) {
        boolean chartTypeRadar = ChartTypes.isChartTypeRadar(seriesArray[0].getSeriesType().getType());
        ChartAxis2 valueAxis;
        ChartAxis2 categoryAxis;

        // A secondary-side series falls back to a primary axis when its secondary axis is missing
        // or its line is hidden, but only if that primary axis exists.
        if (seriesArray[0].getSeriesType().getPlotOnSecondAxis()) {
            valueAxis = getChartSettings().getSecondaryValueAxis();
            categoryAxis = getChartSettings().getSecondaryCategoryAxis();

            if (getChartSettings().getSecondaryValueAxis() == null || !getChartSettings().getSecondaryValueAxis()
                    .getFormat().getLine().isVisible()) {
                if (getChartSettings().getPrimaryValueAxis() != null) {
                    valueAxis = getChartSettings().getPrimaryValueAxis();
                }
            }
            if (getChartSettings().getSecondaryCategoryAxis() == null || !getChartSettings().getSecondaryCategoryAxis()
                    .getFormat().getLine().isVisible()) {
                if (getChartSettings().getPrimaryCategoryAxis() != null) {
                    categoryAxis = getChartSettings().getPrimaryCategoryAxis();
                }
            }
            // For radar charts, the plot area and a line axis replace both choices made above.
            if (chartTypeRadar) {
                valueAxis = getChartSettings().getPlotArea();
                categoryAxis = getChartSettings().getSecondaryLineAxis();
            }
        } else {
            valueAxis = getChartSettings().getPrimaryValueAxis();
            categoryAxis = getChartSettings().getPrimaryCategoryAxis();
            // On the primary side, the value axis falls back only to a secondary value axis that
            // exists and has a visible line. The category axis needs only an existing secondary
            // category axis.
            if (getChartSettings().getPrimaryValueAxis() == null || !getChartSettings().getPrimaryValueAxis()
                    .getFormat().getLine().isVisible()) {
                if (getChartSettings().getSecondaryValueAxis() != null && getChartSettings().getSecondaryValueAxis()
                        .getFormat().getLine().isVisible()) {
                    valueAxis = getChartSettings().getSecondaryValueAxis();
                }
            }
            if (getChartSettings().getPrimaryCategoryAxis() == null || !getChartSettings().getPrimaryCategoryAxis()
                    .getFormat().getLine().isVisible()) {
                if (getChartSettings().getSecondaryCategoryAxis() != null) {
                    categoryAxis = getChartSettings().getSecondaryCategoryAxis();
                }
            }

            if (chartTypeRadar) {
                valueAxis = getChartSettings().getPlotArea();
                categoryAxis = getChartSettings().getPrimaryLineAxis();
            }
        }

        // For a non-radar primary-side group whose primary category axis and secondary value axis
        // are each missing or hidden, the primary category axis is restored, which undoes the
        // fallback above and may leave it null.
        if (!chartTypeRadar && (getChartSettings().getPrimaryCategoryAxis() == null || !getChartSettings()
                .getPrimaryCategoryAxis().getFormat().getLine().isVisible()) && (getChartSettings()
                .getSecondaryValueAxis() == null || !getChartSettings().getSecondaryValueAxis().getFormat().getLine()
                .isVisible()) && !seriesArray[0].getSeriesType().getPlotOnSecondAxis()) {
            categoryAxis = getChartSettings().getPrimaryCategoryAxis();
        }

        // Cases 26, 28, 29 and 31 build from the first series alone. Any unlisted type returns
        // null.
        switch (layoutType) {
            case 0:
            case 1:
            case 2:
                return new LineSeriesLayout(seriesArray, categoryAxis, valueAxis);
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new BarSeriesLayout(seriesArray, categoryAxis, valueAxis);
            case 26:
            case 29:
                return new ChartShapeAdapter(seriesArray[0]);
            case 28:
                return new DoughnutSeriesLayout(seriesArray[0]);
            case 31:
                return new RadarSeriesLayout2(seriesArray[0]);
            case 32:
            case 34:
            case 35:
                return new AreaSeriesLayout(seriesArray, categoryAxis, valueAxis);
            case 47:
            case 48:
            case 49:
                return new ScatterSeriesLayout(seriesArray, categoryAxis, valueAxis);
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return new StockSeriesLayout(seriesArray, categoryAxis, valueAxis);
            case 58:
            case 59:
            case 60:
            case 61:
                return new BubbleSeriesLayout(seriesArray, categoryAxis, valueAxis);

            case 66:
            case 67:
                return new PieChartLayout(seriesArray);
            case 68:
            case 69:
                return new AnimationTimeline(seriesArray, categoryAxis, valueAxis);

            case 70:
            case 71:
            case 72:
                return new ErrorBarSeriesLayout(seriesArray, categoryAxis, valueAxis);
            default:
                return null;
        }
    }

    private Rect calculateBounds(Rect bounds) {
        // With auto-location, the result takes the smallest width and height that any series asks
        // for and is centred in bounds. A series that is neither pie nor doughnut asks for the
        // whole area, and without auto-location the bounds pass through unchanged.
        if (((AutoLocationOption) chartContext.getChart().getPlotAreaLayout()).isLocationAutocalculated()) {
            float width = bounds.getWidth();

            float height = bounds.getHeight();
            Iterator iterator = chartContext.getAllSeries().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    ChartSeries series = (ChartSeries) iterator.next();
                    Rect itemBounds = adjustSizeForChartType(series.getSeriesType(), bounds);
                    width = MathUtils.minFloat(width, itemBounds.getWidth());
                    height = MathUtils.minFloat(height, itemBounds.getHeight());
                }
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            return bounds.centerWithin(width, height);
        } else {
            return bounds;
        }
    }

    private Rect adjustSizeForChartType(ChartSeriesType seriesType, Rect bounds) {
        if (ChartTypes.isChartTypePie(seriesType.getType()) || ChartTypes.isChartTypeDoughnut(seriesType.getType())) {
            return computePieSize(seriesType, bounds);
        } else {
            return bounds;
        }
    }

    /**
     * Example: a 500 by 300 area with labels reserved loses 12.8 percent on each side pair, giving
     * 436 by 261.6. It is then centred and, unless the type is 28 or 31, made square.
     */
    private Rect computePieSize(ChartSeriesType seriesType, Rect bounds) {
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        int reserve = 0;
        ChartDataLabels labels = seriesType.getDataLabels();
        // Types 66 and 67 reserve label room whenever their labels are visible. Other pie and
        // doughnut types reserve it only for label positions 6, 1 or -1.
        if (labels.isVisible()) {
            if (seriesType.getType() != 66 && seriesType.getType() != 67) {
                int position = labels.getLabelFormat().getPosition();
                if (position == 6 || position == 1 || position == -1) {
                    reserve = 1;
                }
            } else {
                reserve = 1;
            }
        }

        // Leave room around the chart for its data labels.
        if (reserve != 0) {
            float labelFraction = 0.064F;
            width -= (2.0F * width * labelFraction);
            height -= (2.0F * height * labelFraction);
        }

        // Clamps each side to at least 4, so a tiny or heavily shrunk area still gives a usable
        // size.
        final int minSize = 4;
        if (width < minSize) {
            width = minSize;
        }

        if (height < minSize) {
            height = minSize;
        }


        Rect sized = bounds.centerWithin(width, height);
        if (seriesType.getType() != 28 && seriesType.getType() != 31) {
            return sized.toSquare();
        } else {
            return sized;
        }
    }

    final ChartLayout2 getChartSettings() {
        return chartSettings;
    }

    /**
     * Collects the layouts that are AxisSeries and use this axis as either their first or second
     * axis. Axes are compared by identity.
     */
    private ResizableList<AxisSeries> getSeriesOnAxis(ChartAxis2 axis) {
        ResizableList seriesOnAxis = new ResizableList();

        Iterator iterator = seriesLayouts.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ChartLayout3 layout = (ChartLayout3) iterator.next();
                if (TypeUtils.isInstanceOf(layout, AxisSeries.class)) {
                    AxisSeries axisSeries = (AxisSeries) layout;
                    if (axisSeries.firstAxis == axis || axisSeries.secondAxis == axis) {
                        seriesOnAxis.addItem(axisSeries);
                    }
                }
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return seriesOnAxis;
    }

    /**
     * Results come back through single-element arrays. When no layout uses the axis, both results
     * are 0. The first layout sets the starting range, and later layouts can only widen it; for
     * example, ranges [-5,10] and [0,20] give a minimum of -5 and a maximum of 20.
     */
    final void calculateExtremes(AxisScaleBase2 axis, double[] minValues, double[] maxValues) {
        ResizableList seriesOnAxis = getSeriesOnAxis(axis);
        if (seriesOnAxis.size() == 0) {
            minValues[0] = 0.0D;
            maxValues[0] = 0.0D;
            return;
        }

        if (((AxisSeries) seriesOnAxis.get_Item(0)).firstAxis == axis) {
            ((AxisSeries) seriesOnAxis.get_Item(0)).getFirstAxisRange(minValues, maxValues);
        } else {
            ((AxisSeries) seriesOnAxis.get_Item(0)).getSecondAxisRange(minValues, maxValues);
        }

        if (seriesOnAxis.size() > 1) {
            // Each later call gets the previous call's output in its arrays, starting from 0 and 0
            // rather than from the first layout's range.
            double runMin = 0.0D;
            double runMax = 0.0D;
            for (int i = 1; i < seriesOnAxis.size(); i++) {
                if (((AxisSeries) seriesOnAxis.get_Item(i)).firstAxis == axis) {
                    double[] tmpMin = {runMin};
                    double[] tmpMax = {runMax};
                    ((AxisSeries) seriesOnAxis.get_Item(i)).getFirstAxisRange(tmpMin, tmpMax);
                    runMin = tmpMin[0];
                    runMax = tmpMax[0];
                } else {
                    double[] tmpMin = {runMin};
                    double[] tmpMax = {runMax};
                    ((AxisSeries) seriesOnAxis.get_Item(i)).getSecondAxisRange(tmpMin, tmpMax);
                    runMin = tmpMin[0];
                    runMax = tmpMax[0];
                }
                if (runMin < minValues[0]) {
                    minValues[0] = runMin;
                }
                if (runMax > maxValues[0]) {
                    maxValues[0] = runMax;
                }
            }
        }
    }

    @Override
    protected void applyLayoutOffsets() {
        // Writes this layout's position relative to its parent, and its width and height, back
        // into the chart's plot-area layout.
        TypeUtils.castTo(chartContext.getChart().getPlotAreaLayout(), AutoLocationOption.class)
                .setX(getX() - getParent().getX());
        TypeUtils.castTo(chartContext.getChart().getPlotAreaLayout(), AutoLocationOption.class)
                .setY(getY() - getParent().getY());

        TypeUtils.castTo(chartContext.getChart().getPlotAreaLayout(), AutoLocationOption.class)
                .setWidth(getWidth());
        TypeUtils.castTo(chartContext.getChart().getPlotAreaLayout(), AutoLocationOption.class)
                .setHeight(getHeight());
    }
}

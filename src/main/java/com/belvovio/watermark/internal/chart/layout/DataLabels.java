/*
 * Represents the data labels of one series, which is the only source of points; each enumeration
 * wraps the series' current data points in a new DataLabelEnumerator. A DataLabelFormat2 created
 * with this object as parent holds the series-level settings, and because its parent is a
 * DataLabels, its setters also reach every point's label format. Count, single-point lookup,
 * visibility and the cell address are all derived from the series' data points on each call, not
 * stored.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class DataLabels implements CellCollection, ChartDataLabels, DataLabelsOwner {
    private final ChartSeriesType series;
    private final DataLabelFormat2 labelFormat;
    private PartDefault lineFormat;

    DataLabels(ChartSeriesType series) {
        this.series = series;
        labelCollection = new DataLabelCollection();

        // Must follow the series assignment, since the format's constructor reads the series back
        // through getSeries.
        labelFormat = new DataLabelFormat2(this);
        lineFormat = new FillPair(this);
    }

    private final DataLabelCollection labelCollection;

    DataLabelCollection getLabelCollection() {
        return labelCollection;
    }

    @Override
    public CellCollection getParent() {
        return series;
    }

    @Override
    public ListCollection getChart() {
        return getSeries().getChart();
    }

    @Override
    public IEnumerable<DataPoint> getPoints() {
        // Returns a new enumerator on every call; the loops in this class dispose it in finally
        // when it is Disposable.
        return new DataLabelEnumerator(getSeries().getDataPoints());
    }

    @Override
    public final boolean isVisible() {
        // With no label part shown, the labels are visible only if some point's label is visible
        if (!labelFormat.getShowLegendKey() && !labelFormat.getShowValue() && !labelFormat.getShowCategoryName() &&
                !labelFormat.getShowSeriesName() && !labelFormat.getShowPercentage() && !labelFormat.getShowBubbleSize() &&
                !labelFormat.getShowLabelValueFromCell()) {
            // Example: with all seven flags off and three points whose isVisible gives false,
            // false, true, the loop stops at the third point and returns true; with no points it
            // returns false. Leader lines and the callout flag are not checked.
            Iterator iterator = getPoints();
            try {
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }
                } while (!((DataPoint) iterator.next()).isVisible());
                return true;
            } finally {
                if (TypeUtils.canCast(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        return true;
    }

    @Override
    public void hide() {
        // Each flag goes through the format's setter, so every point's label format is cleared
        // too; the cell-value, leader-line and callout flags are left as they were.
        labelFormat.setShowLegendKey(false);
        labelFormat.setShowValue(false);
        labelFormat.setShowCategoryName(false);
        labelFormat.setShowSeriesName(false);
        labelFormat.setShowPercentage(false);
        labelFormat.setShowBubbleSize(false);
    }

    @Override
    public int getCount() {
        return getSeries().getDataPoints().size();
    }

    @Override
    public DataLabelFormat getLabelFormat() {
        return labelFormat;
     }

    PartDefault getLineFormat() {
        return lineFormat;
     }

    @Override
    public ChartSeries3 getSeries() {
        return series;
     }

    @Override
    public DataPoint getPoint(int index) {
        // The index goes straight to the series' data point list, so that list's bounds rules
        // apply.
        return getSeries().getDataPoints().get(index).getDataPoint();
    }

    final String getCellsAddress() {
        // Adds every point's data label format that is not null to one range and returns the
        // range's combined address.
        CellRange range = new CellRange(this);
        Iterator iterator = getPoints();
        try {
            while (iterator.hasNext()) {
                SeriesPoint point = (SeriesPoint) iterator.next();
                if (point.getDataLabelFormat() != null)
                    range.addCell(point.getDataLabelFormat());
            }
        } finally {
            if (TypeUtils.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        return range.getCellsAddress();
    }

    @Override
    public CellCollection getRootContainer() {
        return getSeries().getRootContainer();
    }

    @Override
    public Document2 getDefaultStyle() {
        return getSeries().getDefaultStyle();
    }

    @Override
    public Collection2 getPointsIterable() {
        // Both this and iterator return a new enumerator from getPoints on each call.
        return getPoints();
    }

    @Override
    public Iterator iterator() {
        return getPoints();
    }

}

/*
 * Keeps a chart's series groups in an ordered list and moves series between groups as their chart
 * type or axis changes. addOrMergeSeries puts a series without a group into the first group of the
 * same chart and axis, or into a new group. A series whose group no longer matches is removed
 * first and then placed the same way. A group leaves the list once its last series is removed, and
 * new groups are inserted in an order sorted by type and then by axis.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.IDisposable;

import java.util.Iterator;

class SeriesCollection implements CellCollection, SeriesGroupList {

    @Override
    public PieChartSettings getItem(int index) {
        return this.items.get_Item(index);
    }

    private CellCollection parentCollection;
    private ResizableList<PieChartSettings> items = new ResizableList<PieChartSettings>();

    SeriesCollection(ChartData parent) {
        this.parentCollection = parent;
    }

    /**
     * Gets the number of items in the collection.
     *
     * @return the number of items in the collection.
     */
    @Override
    public int size() {
        return this.items.size();
    }

    /**
     * Copies every group into array starting at index; this collection itself is not changed.
     */
    @Override
    public final void addItem(ArrayUtil array, int index) {
        this.items.copyToArray(array, index);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public IEnumerable<PieChartSettings> getEnumerator() {
        return this.items.getEnumerator();
    }

    void addOrMergeSeries(ChartSeriesType series) {

        // A series already in a matching group is left where it is. Only a series with no group,
        // or with a group that no longer matches, is placed again.
        if (series.getGroup() == null) {
            addToMatchingGroup(series);
        } else if (!ChartTypes.isSameChartAndAxis(series, series.getGroup())) {
            removeSeries(series);
            addToMatchingGroup(series);
        }
    }

    /**
     * Expects the series to have a group. The group is dropped from this collection only once its
     * series list is empty.
     */
    void removeSeries(ChartSeriesType series) {
        PieChartSettings group = series.getGroup();

        SeriesGroup seriesList = (SeriesGroup) group.getSeriesList();
        seriesList.removeSeries(series);

        if (group.getSeriesList().size() == 0) {
            this.items.removeItem(group);
        }
    }

    private void addToMatchingGroup(ChartSeriesType series) {
        int subtype = ChartTypes.getChartSubtype(series.getType());
        // Subtypes 3 and 28 always get a new group of their own and never join an existing one.
        if (subtype == 3 || subtype == 28) {
            createAndInsertGroup(series);
        } else {
            Iterator iter = this.items.getEnumerator();
            try {
                while (iter.hasNext()) {
                    PieChartSettings chartGroup = (PieChartSettings) iter.next();
                    if (ChartTypes.isSameChartAndAxis(series, chartGroup)) {
                        SeriesGroup seriesList = (SeriesGroup) chartGroup.getSeriesList();
                        seriesList.addSeries(series);
                        return;
                    }
                }
            } finally {
                if (TypeUtils.isInstanceOf(iter, IDisposable.class)) {
                    ((IDisposable) iter).dispose();
                }
            }
            // Reached only when the loop found no group with the same chart and axis.
            createAndInsertGroup(series);
        }
    }

    /**
     * Inserts before the first group of greater type, or at the end when every group's type is
     * smaller. Next to the first group of equal type it goes after that group, unless that group
     * is on the secondary axis and the new one is not, in which case it goes before. Example:
     * types [1, 2, 5] with a new type-2 group on the same axis as the existing type-2 group gives
     * index 2 and the list [1, 2, new, 5].
     */
    final PieChartSettings createAndInsertGroup(ChartSeriesType series) {
        PieChartSettings group = new PieChartSettings(this, series);

        // Stays 0 for an empty list, so the first group is inserted at position 0.
        int itemIndex = 0;
        for (int index = 0; index < this.items.size(); index++) {
            if (this.items.get_Item(index).getType() > group.getType()) {
                itemIndex = index;
                break;
            }
            if (this.items.get_Item(index).getType() != group.getType()) {
                if (index == this.items.size() - 1) {
                    itemIndex = this.items.size();
                }
                continue;
            }

            if (group.getPlotOnSecondAxis() == this.items.get_Item(index).getPlotOnSecondAxis()) {
                itemIndex = index + 1;
            } else {
                itemIndex = (group.getPlotOnSecondAxis()) ? index + 1 : index;
            }
            break;
        }

        this.items.insertItem(itemIndex, group);
        return group;
    }

    @Override
    public CellCollection getParent() {
        return this.parentCollection;
    }

    @Override
    public Collection2 getNonGenericEnumerator() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }
}

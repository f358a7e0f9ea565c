/*
 * Holds the trendlines of one chart series in insertion order. add creates each trendline with
 * this collection as its parent, so a trendline can reach its series through getParent. Indexed
 * access and every iteration path read the same backing list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * Represents the collection of trendlines.
 */
public class TrendlineCollection implements CellCollection, ITrendlineCollection {
    private ChartSeriesType owner;

    /**
     * Gets the parent object
     */
    @Override
    public CellCollection getParent() {
        // The owning series is returned as the parent of the collection.
        return owner;
    }


    /**
     * Returns the Trendline from the chart series.
     */
    @Override
    public ITrendline getItem(int index) {
        return items.get_Item(index);
    }


    private ResizableList<ITrendline> items = new ResizableList<ITrendline>();

    TrendlineCollection(ChartSeriesType owner) {
        this.owner = owner;
    }

    /**
     * Adds a new Trendline to the chart series.
     */
    @Override
    public ITrendline add(int Type) {
        // The new trendline is appended, so its index equals the count before the call; the type
        // is set before the trendline enters the list.
        Trendline trendline = new Trendline(this);
        trendline.setTrendlineType(Type);
        this.items.addItem(trendline);

        return trendline;
    }

    @Override
    public IEnumerable<ITrendline> getEnumerator() {
        // getEnumeratorBase and iterator both go through this call, so all three walk the same
        // list in the same order.
        return items.getEnumerator();
    }

    /**
     * Returns the count of Trendlines
     */
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Collection2 getEnumeratorBase() {
        return getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getEnumerator();
    }

}

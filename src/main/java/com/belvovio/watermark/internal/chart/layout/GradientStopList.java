/*
 * Stop list used by GradientFillSnapshot, kept in a SortedList keyed by each stop's position.
 * Stops are added from a position and a Color2, or copied from another StopItemCollection, and
 * read back by index or through enumerators over the list's value view.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.SyncCollection;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class GradientStopList implements StopItemCollection {
    private SortedList<Float, StopItem> stops = new SortedList<>();

    GradientStopList() {
    }

    @Override
    public int size() {
        return this.stops.size();
    }

    @Override
    public StopItem getItem(int index) {
        // The index is into the sorted list's value view, not into the order in which stops were
        // added.
        return (StopItem) this.stops.getValueCollectionView().get_Item(index);
    }

    void addStop(float position, Color2 color) {
        // The boxed position is the key, and the item gets a copy of the given color.
        this.stops.set_Item(Float.valueOf(position), new GradientStopItem(position, color.copy()));
    }

    void clear() {
        this.stops.clear();
    }

    final void copyFrom(StopItemCollection stops) {
        Iterator iterator = stops.getGenericEnumerator();

        try {
            while (iterator.hasNext()) {
                StopItem s = (StopItem) iterator.next();
                // Goes through each source stop's AWT Color, so only what getColor exposes is
                // carried into the new stop.
                this.addStop(s.getPosition(), Color2.fromAwtColor(s.getColor()).copy());
            }
        } finally {
            // Disposes the enumerator even if converting a stop throws.
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    @Override
    public IGenericEnumerator<StopItem> getGenericEnumerator() {
        return this.stops.getValueCollectionView().getEnumerator();
    }

    @Override
    public final void copyTo(ArrayUtil array, int index) {
        ((SyncCollection) this.stops.getValueCollectionView()).copyTo(array, index);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public IEnumerator getNonGenericEnumerator() {
        return this.getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getGenericEnumerator();
    }
}

/*
 * Ordered, change-notifying collection of GradientStop entries backed by a lazily managed state.
 * Reads call prepareRead and use the local stops list. Writes call prepareWrite and go through the
 * StopsCollectionState from getActiveCollection, and most of them then call notifyChanged, which
 * fires the one listener installed by GradientStopCollectionNotifier. Each new stop gets this
 * collection as its composer.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.IEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.system.ChangeNotifier;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public final class GradientStopCollection extends VersionedElement implements FormatContainer<GradientStopsState>, GradientStopEntries {
    GradientChangeHandler changeListener;

    /**
     * Building the notifier assigns changeListener, so notifyChanged has a listener from
     * construction on.
     */
    final ChangeNotifier<GradientChangeHandler> changeNotifier = new GradientStopCollectionNotifier(this);
    private ResizableList<GradientStopEntry> stops;

    public GradientStopCollection(Composer composer) {
        super(composer);
    }

    @Override
    void refresh() {
        this.stops = new ResizableList<>();
    }

    @Override
    Object getTarget() {
        return new StopsCollectionState(this.getOwner(), this.stops);
    }

    final StopsCollectionState getActiveCollection() {
        return (StopsCollectionState) this.getLazy().getTarget();
    }

    @Override
    public final int size() {
        this.getLazy().prepareRead();
        return this.stops.size();
    }

    @Override
    public final GradientStopEntry getItem(int index) {
        this.getLazy().prepareRead();
        return this.stops.get_Item(index);
    }

    /**
     * Package-private overload taking a Color2; like the public ones it adds the stop, fires
     * notifyChanged and returns the new stop.
     */
    GradientStopEntry addStop(float position, Color2 color) {
        this.getLazy().prepareWrite();
        GradientStop s = new GradientStop(this, position, color.copy());
        this.getActiveCollection().add(s);
        this.notifyChanged();
        return s;
    }

    @Override
    public final GradientStopEntry addStop(float position, int argb) {
        this.getLazy().prepareWrite();
        GradientStop s = new GradientStop(this, position, argb);
        this.getActiveCollection().add(s);
        this.notifyChanged();
        return s;
    }

    @Override
    public final GradientStopEntry addStopWithAlpha(float position, int argb) {
        this.getLazy().prepareWrite();
        GradientStop s = new GradientStop(this, position, argb, true);
        this.getActiveCollection().add(s);
        this.notifyChanged();
        return s;
    }

    @Override
    public final void clear() {
        // Clearing a collection that never got state does nothing and fires no change.
        if (this.getLazy().hasValue()) {
            this.getActiveCollection().clear();
            this.notifyChanged();
        }
    }

    @Override
    public final IGenericEnumerator<GradientStopEntry> getGenericEnumerator() {
        this.getLazy().prepareRead();
        return this.stops.getEnumerator();
    }

    @Override
    public final void copyTo(ArrayUtil array, int index) {
        this.getLazy().prepareRead();
        this.stops.copyToArray(array, index);
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    public final GradientStopEntry addEmptyStop() {
        this.getLazy().prepareWrite();
        GradientStop c = new GradientStop(this);
        this.getActiveCollection().add(c);
        this.notifyChanged();
        return c;
    }

    /**
     * Same as addEmptyStop, but fires no change notification.
     */
    final GradientStopEntry addEmptyStopSilently() {
        this.getLazy().prepareWrite();
        GradientStop c = new GradientStop(this);
        this.getActiveCollection().add(c);
        return c;
    }

    /**
     * Resets the active state only when one exists; unlike clear, it fires no notification.
     */
    final void resetActive() {
        if (this.getLazy().hasValue()) {
            this.getActiveCollection().reset();
        }
    }

    public final GradientStop findStop(float position) {
        // Returns null when no state exists or no stop matches. The first stop with an exactly
        // equal position wins, e.g. searching for 0.5f among stops at 0.0f, 0.5f and 0.5f returns
        // the first 0.5f stop. Every entry is cast to GradientStop.
        if (!this.getLazy().hasValue()) {
            return null;
        }
        this.getLazy().prepareRead();
        Iterator iterator = this.stops.getEnumerator();

        try {
            GradientStop w;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                w = (GradientStop) iterator.next();
            } while (position != w.getPosition());

            return w;
        } finally {
            // Runs on every exit, including the early returns inside the loop, so the enumerator
            // is always released.
            if (TypeUtils.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }

        }
    }

    final void notifyChanged() {
        GradientChangeHandler listener = this.changeListener;
        if (listener != null) {
            listener.onChanged();
        }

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

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The stops of a gradient (ECMA-376 a:gsLst) that its stop collection holds lazily: the list the
 * collection reads, in the order the stops were added.
 */
final class StopsCollectionState implements GradientStopsState, ColorProperties {
    private final Composer owner;
    private final ResizableList<GradientStopEntry> stops;
    private long version;

    StopsCollectionState(Composer owner, ResizableList<GradientStopEntry> stops) {
        this.owner = owner;
        this.stops = stops;
    }

    @Override
    public Composer getOwner() {
        return owner;
    }

    void add(GradientStopEntry stop) {
        stops.addItem(stop);
        version++;
    }

    void clear() {
        stops.clear();
        version++;
    }

    /** Drops the stops without counting a change, before the stops are read in again. */
    void reset() {
        stops.clear();
    }

    /** Counts the changes of the list and of each stop. */
    @Override
    public long getVersion() {
        long sum = version;
        for (int i = 0; i < stops.size(); i++) {
            GradientStopEntry stop = stops.get_Item(i);
            if (stop instanceof ColorProperties) {
                sum += ((ColorProperties) stop).getVersion();
            }
        }
        return sum & 0xFFFFFFFFL;
    }
}

package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stops of a gradient as they are drawn, in the order they were added.
 */
final class StopCollection implements FormatType28 {
    private final List<CompatibilityState> stops = new ArrayList<CompatibilityState>();

    void add(CompatibilityState stop) {
        stops.add(stop);
    }

    /** Adds a stop at the position with the colour the format gives. */
    void add(float position, ColorFormat color) {
        stops.add(new CompatibilityState(position, color));
    }

    void clear() {
        stops.clear();
    }

    Iterator getEnumerator() {
        return stops.iterator();
    }

    @Override
    public int size() {
        return stops.size();
    }

    @Override
    public CompatibilityState get_Item(int index) {
        return stops.get(index);
    }
}

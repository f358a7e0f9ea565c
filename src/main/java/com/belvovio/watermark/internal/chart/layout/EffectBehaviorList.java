package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The behaviours of an animation effect (the p:anim, p:animMotion, p:set... children of its
 * p:cTn, ECMA-376 Part 1, 19.5), in document order.
 */
public final class EffectBehaviorList implements Iterable<Object> {
    private final List<Object> items = new ArrayList<Object>();

    public final void add(Object behavior) {
        items.add(behavior);
    }

    public final int getCount() {
        return items.size();
    }

    @Override
    public final Iterator<Object> iterator() {
        return items.iterator();
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The points of a connector route, in their order.
 */
class abs implements Iterable<abr> {
    private final ArrayList<abr> points = new ArrayList<abr>();

    void a(abr point) {
        points.add(point);
    }

    @Override
    public Iterator<abr> iterator() {
        return points.iterator();
    }
}

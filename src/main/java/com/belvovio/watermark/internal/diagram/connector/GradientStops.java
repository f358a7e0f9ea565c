package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Fill Gradient or Line Gradient section (MS-VSDX), the stops of the
 * gradient in order.
 */
class GradientStops implements Iterable<GradientStopRow> {
    private final ArrayList<GradientStopRow> rows = new ArrayList<GradientStopRow>();

    void add(GradientStopRow row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    GradientStopRow get(int index) {
        return rows.get(index);
    }

    @Override
    public Iterator<GradientStopRow> iterator() {
        return rows.iterator();
    }
}

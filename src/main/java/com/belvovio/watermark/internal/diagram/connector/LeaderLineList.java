package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;

/**
 * The rows of a layout, from the roots down.
 */
class LeaderLineList {
    private final ArrayList<LeaderLineItem> rows = new ArrayList<LeaderLineItem>();

    void add(LeaderLineItem row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    LeaderLineItem get(int index) {
        return rows.get(index);
    }
}

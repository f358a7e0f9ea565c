package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The rows of a shape's Tabs section (MS-VSDX Tabs), by index (IX), each the tab stops of one
 * paragraph format.
 */
class TabsSection implements Iterable<TabCollection> {
    private final ArrayList<TabCollection> rows = new ArrayList<TabCollection>();

    void add(TabCollection row) {
        rows.add(row);
    }

    int getCount() {
        return rows.size();
    }

    TabCollection get(int index) {
        return rows.get(index);
    }

    @Override
    public Iterator<TabCollection> iterator() {
        return rows.iterator();
    }
}

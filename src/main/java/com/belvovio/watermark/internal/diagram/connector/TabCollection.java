package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A row of a shape's Tabs section (MS-VSDX Tabs, by its IX): the tab stops of the paragraphs whose
 * Paragraph row names it, in order.
 */
class TabCollection implements Iterable<Tab> {
    private int ix;
    private final ArrayList<Tab> tabs = new ArrayList<Tab>();

    /** The row's index (IX). */
    int getIX() {
        return ix;
    }

    void setIX(int value) {
        ix = value;
    }

    void add(Tab tab) {
        tabs.add(tab);
        tab.setRow(this, tabs.size());
    }

    int getCount() {
        return tabs.size();
    }

    Tab get(int index) {
        return tabs.get(index);
    }

    @Override
    public Iterator<Tab> iterator() {
        return tabs.iterator();
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The pages of a diagram, in document order.
 */
class PageCollection implements Iterable<Page> {
    private final ArrayList<Page> pages = new ArrayList<Page>();

    void add(Page page) {
        pages.add(page);
    }

    int getCount() {
        return pages.size();
    }

    Page getPage(int index) {
        return pages.get(index);
    }

    @Override
    public Iterator<Page> iterator() {
        return pages.iterator();
    }
}

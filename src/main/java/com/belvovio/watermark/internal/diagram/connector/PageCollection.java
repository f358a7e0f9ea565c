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

    /**
     * The page of that id, or null.
     */
    Page getPageById(long id) {
        for (Page page : this) {
            if (page.getID() == id) {
                return page;
            }
        }
        return null;
    }

    /**
     * Puts the foreground pages first and the background pages after them, each in its order.
     */
    void refresh() {
        java.util.ArrayList<Page> foreground = new java.util.ArrayList<Page>();
        java.util.ArrayList<Page> backgrounds = new java.util.ArrayList<Page>();
        for (Page page : this) {
            (page.getBackground() == 2 ? backgrounds : foreground).add(page);
        }
        java.util.ArrayList<Page> all = new java.util.ArrayList<Page>(foreground);
        all.addAll(backgrounds);
        for (int i = 0; i < all.size(); i++) {
            pages.set(i, all.get(i));
        }
    }
}

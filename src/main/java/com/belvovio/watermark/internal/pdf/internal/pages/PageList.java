package com.belvovio.watermark.internal.pdf.internal.pages;

import java.util.List;

/** The page objects of a document in page order: the leaves of its page tree (7.7.3.2). */
public class PageList {
    private final List<PageObject> pages;

    PageList(List<PageObject> pages) {
        this.pages = pages;
    }

    /** The number of pages. */
    public int getCount() {
        return pages.size();
    }

    /** The pages themselves. */
    public PageList getItems() {
        return this;
    }

    /** The page at a one-based number. */
    public PageObject get(int number) {
        return pages.get(number - 1);
    }
}

package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The frame of a laid-out document: its pages in order, each under the page frame that holds it.
 */
final class DocumentFrame extends LayoutItem {
    /**
     * The pages of a document, in order.
     */
    static final class PageList {
        private final ArrayList<CellPart> pages = new ArrayList<CellPart>();

        int getCount() {
            return pages.size();
        }

        CellPart get(int index) {
            return pages.get(index);
        }

        void add(CellPart page) {
            pages.add(page);
        }
    }

    private final PageList pages = new PageList();

    PageList getPages() {
        return pages;
    }

    /**
     * Adds a page in its page frame.
     */
    void addPage(CellFrame frame, CellPart page) {
        frame.setParent(this);
        page.setParent(frame);
        pages.add(page);
    }
}

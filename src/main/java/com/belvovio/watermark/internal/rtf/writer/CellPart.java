package com.belvovio.watermark.internal.rtf.writer;

/**
 * A laid-out part of a page that holds shapes: its width in thousandths of a point.
 */
class CellPart extends LayoutItem {
    private int paperTray;
    private LayoutItem lineElement;
    private final java.util.ArrayList<WidthCache> items = new java.util.ArrayList<WidthCache>();
    private final java.util.ArrayList<WidthCache> nestedItems = new java.util.ArrayList<WidthCache>();

    /**
     * The size of the part packed in one number: the width in the low and the height in the high
     * 32 bits, in thousandths of a point (a page: its w:pgSz).
     */
    long getSize() throws Exception {
        return (getWidth() & 0xFFFFFFFFL) | ((long) getHeight() << 32);
    }

    /**
     * The paper tray the page is printed from (w:paperSrc first or other pages).
     */
    int getPaperTray() {
        return paperTray;
    }

    void setPaperTray(int value) {
        paperTray = value;
    }

    /**
     * The element the page's borders are drawn around (its text area); null where the page has
     * none.
     */
    LayoutItem getLineElement() {
        return lineElement;
    }

    void setLineElement(LayoutItem value) {
        lineElement = value;
    }

    /**
     * What the layout keeps of the items floating on the part (shapes, frames), with those of
     * nested parts where asked; null where there are none.
     */
    Iterable<WidthCache> getChildren(boolean nested) {
        if (items.isEmpty() && (!nested || nestedItems.isEmpty())) {
            return null;
        }
        if (!nested) {
            return items;
        }
        java.util.ArrayList<WidthCache> all = new java.util.ArrayList<WidthCache>(items);
        all.addAll(nestedItems);
        return all;
    }

    void addChild(WidthCache item, boolean nested) {
        (nested ? nestedItems : items).add(item);
    }

    private CellBorders borders;

    /**
     * The areas of the floating objects laid out on the part that table rows make room for;
     * with create false null until some are made.
     */
    CellBorders getBorders(boolean create) {
        if (borders == null && create) {
            borders = new CellBorders();
        }
        return borders;
    }
}

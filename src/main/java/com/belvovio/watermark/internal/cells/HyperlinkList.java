package com.belvovio.watermark.internal.cells;

/**
 * The hyperlinks of a worksheet.
 */
class HyperlinkList {
    private java.util.ArrayList<Hyperlink> items = new java.util.ArrayList<Hyperlink>();

    /**
     * Adds a hyperlink over the cells and gives its index.
     */
    int add(int row, int column, int rowCount, int columnCount, String address) {
        items.add(new Hyperlink(row, column, rowCount, columnCount, address));
        return items.size() - 1;
    }

    Hyperlink get(int index) {
        return items.get(index);
    }

    int getCount() {
        return items.size();
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * The conditional formats of a worksheet.
 */
class FormatConditionList {
    private java.util.ArrayList<WidgetReference> items = new java.util.ArrayList<WidgetReference>();

    /**
     * Adds an empty conditional format and gives its index.
     */
    int add() {
        items.add(new WidgetReference(this));
        return items.size() - 1;
    }

    void addWidget(WidgetReference widget) {
        items.add(widget);
    }

    int getCount() {
        return items.size();
    }

    WidgetReference get(int index) {
        return items.get(index);
    }
}

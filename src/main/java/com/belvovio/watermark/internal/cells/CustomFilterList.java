package com.belvovio.watermark.internal.cells;

/**
 * The custom filters of an autofilter column, joined by and or by or.
 */
class CustomFilterList {
    private boolean and;
    private java.util.ArrayList<CustomFilterItem> items = new java.util.ArrayList<CustomFilterItem>();

    boolean isAnd() {
        return and;
    }

    void setAnd(boolean value) {
        this.and = value;
    }

    java.util.ArrayList<CustomFilterItem> getItems() {
        return items;
    }

    void add(CustomFilterItem item) {
        items.add(item);
    }
}

package com.belvovio.watermark.internal.cells;

/**
 * A column of an autofilter: its index, its button flags, the kind of its filter (0 colour,
 * 1 custom, 2 dynamic, 3 values, 4 icon, 5 top 10) and the filter.
 */
class FilterColumn {
    private java.util.ArrayList<FilterColumn> owner;
    private int index;
    private boolean hiddenButton;
    private boolean showButton;
    private int filterType;
    private Object filter;

    FilterColumn(java.util.ArrayList<FilterColumn> owner, int index, boolean hiddenButton, boolean showButton) {
        this.owner = owner;
        this.index = index;
        this.hiddenButton = hiddenButton;
        this.showButton = showButton;
    }

    java.util.ArrayList<FilterColumn> getOwner() {
        return owner;
    }

    int getIndex() {
        return index;
    }

    boolean isHiddenButton() {
        return hiddenButton;
    }

    boolean isShowButton() {
        return showButton;
    }

    int getFilterType() {
        return filterType;
    }

    void setFilterType(int value) {
        this.filterType = value;
    }

    Object getFilter() {
        return filter;
    }

    void setFilter(Object value) {
        this.filter = value;
    }
}

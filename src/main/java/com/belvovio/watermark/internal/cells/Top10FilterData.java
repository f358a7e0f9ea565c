package com.belvovio.watermark.internal.cells;

/**
 * A top or bottom filter: top or bottom, percent or count, the count and the value it compares to.
 */
class Top10FilterData {
    private boolean top;
    private boolean percent;
    private int items;
    private double criteria;

    Top10FilterData(boolean top, boolean percent, int items) {
        this.top = top;
        this.percent = percent;
        this.items = items;
    }

    boolean isTop() {
        return top;
    }

    boolean isPercent() {
        return percent;
    }

    int getItems() {
        return items;
    }

    double getCriteria() {
        return criteria;
    }

    void setCriteria(double value) {
        this.criteria = value;
    }
}

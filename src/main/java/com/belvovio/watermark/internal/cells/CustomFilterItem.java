package com.belvovio.watermark.internal.cells;

/**
 * A custom filter: its operator (ECMA-376 ST_FilterOperator order) and the string or number it
 * compares to.
 */
class CustomFilterItem {
    private int filterOperatorType;
    private Object criteria;

    int getFilterOperatorType() {
        return filterOperatorType;
    }

    void setFilterOperatorType(int value) {
        this.filterOperatorType = value;
    }

    Object getCriteria() {
        return criteria;
    }

    void setCriteria(Object value) {
        this.criteria = value;
    }
}

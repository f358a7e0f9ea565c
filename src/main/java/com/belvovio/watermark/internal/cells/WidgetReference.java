package com.belvovio.watermark.internal.cells;

/**
 * A conditional format of a worksheet: the ranges it covers, whether it belongs to a PivotTable,
 * and its rules.
 */
class WidgetReference {
    boolean isPivot;
    java.util.ArrayList ranges;
    private FormatConditionList owner;
    private java.util.ArrayList<FormatRule> rules = new java.util.ArrayList<FormatRule>();

    WidgetReference(FormatConditionList owner) {
        this.owner = owner;
    }

    FormatConditionList getOwner() {
        return owner;
    }

    int getCount() {
        return rules.size();
    }

    FormatRule get(int index) {
        return rules.get(index);
    }

    void add(FormatRule rule) {
        rules.add(rule);
    }
}

/*
 * Holds a colour scale's values in the order they are added, tied to the format rule that owns
 * them.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The values of a colour scale, two or three.
 */
class ColorScale {
    private FormatRule rule;
    private java.util.ArrayList<FieldResult> values = new java.util.ArrayList<FieldResult>();

    ColorScale(FormatRule rule) {
        this.rule = rule;
    }

    FormatRule getRule() {
        return rule;
    }

    void add(FieldResult value) {
        values.add(value);
    }

    int getCount() {
        return values.size();
    }

    /**
     * Index is zero-based, from 0 to getCount() - 1.
     */
    FieldResult get(int index) {
        return values.get(index);
    }
}

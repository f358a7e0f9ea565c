package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

import java.util.List;

/**
 * The values of a CSS value list, in order (DOM Level 2 Style, CSSValueList.item).
 */
public class ValueItems {
    private final List<Attribute> items;

    public ValueItems(List<Attribute> items) {
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    /** A new array of the values. */
    public Attribute[] toItems() {
        return this.items.toArray(new Attribute[0]);
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The rules of a SmartArt layout definition held by one rule, in document order: the items of a
 * layout node, a forEach, a constraint list, and the lists the rules hand out.
 */
class RuleList<T> extends ResizableList<T> {
    /** The items in order. */
    Iterator<T> getItems() {
        return iterator();
    }

    /** The place of the item in the list, -1 where it is not in it (the order of a constraint). */
    int compareWith(T item) {
        return indexOf(item);
    }

    /** The items, in a list of their own. */
    ResizableList<T> toList() {
        ResizableList<T> list = new ResizableList<T>();
        list.addCollection(this);
        return list;
    }
}

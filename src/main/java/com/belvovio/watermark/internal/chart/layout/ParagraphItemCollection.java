package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The animation effects a paragraph build (p:bldP, ECMA-376 Part 1, 19.5.12) groups, in the order
 * they were added.
 */
final class ParagraphItemCollection {
    private final ResizableList<IParagraphItem> items = new ResizableList<IParagraphItem>();

    ResizableList<IParagraphItem> getItems() {
        return items;
    }

    void addItem(IParagraphItem effect) {
        items.addItem(effect);
    }

    int size() {
        return items.size();
    }

    Iterator<IParagraphItem> createIterator() {
        return items.getEnumerator();
    }
}

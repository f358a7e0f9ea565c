package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The custom shows of the presentation (p:custShowLst, ECMA-376 Part 1, 19.2.1.8), in document
 * order.
 */
class SectionList {
    private final ResizableList<SectionItem> items = new ResizableList<SectionItem>();

    /** The custom shows. */
    final ResizableList<SectionItem> getItems() {
        return items;
    }
}

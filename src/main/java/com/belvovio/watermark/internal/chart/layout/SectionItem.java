package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A custom show of the presentation (p:custShow, ECMA-376 Part 1, 19.2.1.7): its id and name, and
 * the slides it shows, in order.
 */
class SectionItem {
    private final long id;
    private final String name;
    private final ResizableList<ColorContext> slides = new ResizableList<ColorContext>();

    SectionItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    /** The custom show's id (id). */
    final long getId() {
        return id;
    }

    /** The custom show's name (name). */
    final String getName() {
        return name;
    }

    /** The slides of the show (p:sldLst), in the order they are shown. */
    final ResizableList<ColorContext> getSlides() {
        return slides;
    }
}

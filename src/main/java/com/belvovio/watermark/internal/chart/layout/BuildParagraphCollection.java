package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The paragraph builds of a slide's timeline (p:bldLst, ECMA-376 Part 1, 19.5.14, its p:bldP
 * entries), in order.
 */
public final class BuildParagraphCollection {
    private final ResizableList<Paragraph> items = new ResizableList<Paragraph>();

    /** Adds a paragraph build and gives it. */
    public final Paragraph createParagraph() {
        Paragraph paragraph = new Paragraph();
        items.addItem(paragraph);
        return paragraph;
    }

    public final Iterator getIterator() {
        return items.getIterator();
    }
}

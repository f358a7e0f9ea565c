package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The interactive sequences of a slide's timeline (ECMA-376 Part 1, 19.5.65 p:seq with
 * concurrent triggers), each started by a click on its trigger shape.
 */
public final class SequenceCollection {
    private final ResizableList<TextContainer2> items = new ResizableList<TextContainer2>();

    /** Adds an interactive sequence started by a click on the shape (null when not known yet). */
    public final TextContainer2 add(Shape3 trigger) {
        TextContainer2 sequence = new TextContainer2(trigger);
        items.addItem(sequence);
        return sequence;
    }

    public final int getCount() {
        return items.size();
    }

    public final Iterator getIterator() {
        return items.getIterator();
    }
}

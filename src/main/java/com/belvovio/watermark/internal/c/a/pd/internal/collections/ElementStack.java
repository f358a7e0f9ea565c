package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A last-in, first-out stack of objects (.NET Stack).
 */
public class ElementStack implements Iterable<Object> {
    private final List<Object> items = new ArrayList<Object>();

    public void push(Object item) {
        items.add(item);
    }

    /**
     * Takes the item pushed last off the stack; an empty stack throws IllegalStateException.
     */
    public Object pop() {
        if (items.isEmpty()) {
            throw new IllegalStateException("Stack empty.");
        }
        return items.remove(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    /**
     * The items from the one pushed last to the one pushed first.
     */
    @Override
    public Iterator<Object> iterator() {
        List<Object> topFirst = new ArrayList<Object>(items);
        Collections.reverse(topFirst);
        return topFirst.iterator();
    }
}

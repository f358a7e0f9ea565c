package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The saved transformation matrices of a graphics state stack (ISO 32000-1, 8.4.2: q saves, Q
 * restores), last saved on top.
 */
public class MatrixStack implements Iterable<Object> {
    private final List<Object> items = new ArrayList<Object>();

    public void push(Object matrix) {
        items.add(matrix);
    }

    /**
     * Takes the matrix saved last off the stack; an empty stack throws IllegalStateException.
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
     * The matrices from the one saved last to the one saved first.
     */
    @Override
    public Iterator<Object> iterator() {
        List<Object> topFirst = new ArrayList<Object>(items);
        Collections.reverse(topFirst);
        return topFirst.iterator();
    }
}

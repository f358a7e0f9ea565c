package com.belvovio.watermark.internal.core.engine.imaging.toolkit.collections;

import java.util.ArrayDeque;

/**
 * The open elements of a document being read, innermost on top (.NET Stack).
 */
public class ElementStack {
    private final ArrayDeque<Object> items = new ArrayDeque<Object>();

    public void push(Object item) {
        items.push(item);
    }

    /** The top element; null when the stack is empty. */
    public Object peek() {
        return items.peek();
    }

    public Object pop() {
        return items.pop();
    }
}

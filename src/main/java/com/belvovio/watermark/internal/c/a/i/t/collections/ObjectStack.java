/*
 * Wraps an ArrayDeque as a last-in, first-out stack; pop checks for emptiness first, so an empty
 * stack throws InvalidOperationException instead of the deque's NoSuchElementException.
 */
package com.belvovio.watermark.internal.c.a.i.t.collections;

import java.util.ArrayDeque;

/** A last-in, first-out stack; popping an empty one throws. */
public class ObjectStack<T> {
    private final ArrayDeque<T> items = new ArrayDeque<T>();

    public void push(T item) {
        items.push(item);
    }

    public T pop() {
        if (items.isEmpty()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The stack is empty.");
        }
        return items.pop();
    }

    public int size() {
        return items.size();
    }
}

package com.belvovio.watermark.internal.lookup.Collections;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.ArrayList;

/** A last-in, first-out collection (.NET Stack): push, pop, peek. */
public class Stack<T> {
    private final ArrayList<T> items;

    public Stack() {
        items = new ArrayList<T>();
    }

    public Stack(int capacity) {
        items = new ArrayList<T>(capacity);
    }

    public void push(T item) {
        items.add(item);
    }

    /** Removes and returns the top item; InvalidOperationException when the stack is empty. */
    public T pop() {
        if (items.isEmpty()) {
            throw new InvalidOperationException("Stack empty.");
        }
        return items.remove(items.size() - 1);
    }

    /** The top item, left in place; InvalidOperationException when the stack is empty. */
    public T peek() {
        if (items.isEmpty()) {
            throw new InvalidOperationException("Stack empty.");
        }
        return items.get(items.size() - 1);
    }

    public int size() {
        return items.size();
    }

    public void clear() {
        items.clear();
    }
}

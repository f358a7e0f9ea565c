package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.ArrayList;

/**
 * The operand stack the stack operators work on: push puts an operand on top, pop takes the top
 * one off, size counts what is left.
 */
public class OperandStack {
    private final ArrayList<Object> items = new ArrayList<Object>();

    public void push(Object value) {
        items.add(value);
    }

    public Object pop() {
        if (items.isEmpty()) {
            throw new InvalidOperationException("Stack empty.");
        }
        return items.remove(items.size() - 1);
    }

    public int size() {
        return items.size();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.collections;

import com.belvovio.watermark.internal.pdf.ContentOperator;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A last-in first-out stack of content operators, as the nesting of marked-content sequences
 * (BMC/BDC ... EMC, ISO 32000-1, 14.6) is followed with.
 */
public class OperatorStack {
    private final Deque<ContentOperator> items = new ArrayDeque<ContentOperator>();

    public void push(ContentOperator operator) {
        items.push(operator);
    }

    /** Takes the operator pushed last off the stack. */
    public ContentOperator pop() {
        return items.pop();
    }

    public ContentOperator peek() {
        return items.peek();
    }

    public int size() {
        return items.size();
    }
}

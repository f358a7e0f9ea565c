/*
 * A last-in, first-out stack of objects held in an ArrayDeque, which rejects null values.
 */
package com.belvovio.watermark.internal.util;

public class ValueStack {
    private final java.util.ArrayDeque stack = new java.util.ArrayDeque();

    public Object peek() {
        return stack.peek();
    }

    /**
     * On an empty stack this throws NoSuchElementException, while peek returns null.
     */
    public Object pop() {
        return stack.pop();
    }

    public void push(Object value) {
        stack.push(value);
    }
}

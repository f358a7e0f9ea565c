package com.belvovio.watermark.internal.util;

import java.util.ArrayDeque;

/**
 * A last-in, first-out stack of nodes, such as the open elements of nested pairs while a chain of
 * nodes is walked.
 */
public class NodeStack {
    private final ArrayDeque<Object> nodes = new ArrayDeque<Object>();

    public int size() {
        return nodes.size();
    }

    public void push(Object node) {
        nodes.push(node);
    }

    /**
     * Takes the node last pushed off the stack; an empty stack has none to take.
     */
    public Object pop() {
        if (nodes.isEmpty()) {
            throw new IllegalStateException("The stack is empty.");
        }
        return nodes.pop();
    }

    /**
     * The node last pushed, left on the stack; an empty stack has none.
     */
    public Object peek() {
        if (nodes.isEmpty()) {
            throw new IllegalStateException("The stack is empty.");
        }
        return nodes.peek();
    }
}

package com.belvovio.watermark.internal.lookup.Collections;

/** The {@link Stack} under the name this code calls it by. */
public class Stack2<T> extends Stack<T> {
    public Stack2() {
        super();
    }

    public Stack2(int capacity) {
        super(capacity);
    }
}

package com.belvovio.watermark.internal.drawing.graphics.imaging.core.collections;

import java.util.ArrayDeque;

/**
 * A last-in, first-out stack: push, pop and size of the JDK's ArrayDeque.
 */
public class FieldEndNode<T> extends ArrayDeque<T> {
    public FieldEndNode() {
        super();
    }
}

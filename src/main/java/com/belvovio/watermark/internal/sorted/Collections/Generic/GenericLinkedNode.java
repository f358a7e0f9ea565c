package com.belvovio.watermark.internal.sorted.Collections.Generic;

/**
 * A node of a {@link GenericLinkedList} (.NET LinkedListNode&lt;T&gt;): its value and its
 * neighbours, null at either end.
 */
public class GenericLinkedNode<T> {
    private final T value;
    GenericLinkedNode<T> next;
    GenericLinkedNode<T> previous;

    GenericLinkedNode(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public GenericLinkedNode<T> getNext() {
        return next;
    }

    public GenericLinkedNode<T> getPrevious() {
        return previous;
    }
}

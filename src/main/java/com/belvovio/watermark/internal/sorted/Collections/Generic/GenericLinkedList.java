package com.belvovio.watermark.internal.sorted.Collections.Generic;

/**
 * A doubly linked list (.NET LinkedList&lt;T&gt;): add appends at the end; the first and last
 * nodes lead through the list in either direction.
 */
public class GenericLinkedList<T> {
    private GenericLinkedNode<T> first;
    private GenericLinkedNode<T> last;
    private int count;

    public GenericLinkedNode<T> add(T value) {
        GenericLinkedNode<T> node = new GenericLinkedNode<T>(value);
        if (last == null) {
            first = node;
        } else {
            last.next = node;
            node.previous = last;
        }
        last = node;
        count++;
        return node;
    }

    public GenericLinkedNode<T> getFirst() {
        return first;
    }

    public GenericLinkedNode<T> getLast() {
        return last;
    }

    public int getCount() {
        return count;
    }

    /**
     * Puts value before the first node.
     */
    public GenericLinkedNode<T> addFirst(T value) {
        GenericLinkedNode<T> node = new GenericLinkedNode<T>(value);
        if (first == null) {
            last = node;
        } else {
            first.previous = node;
            node.next = first;
        }
        first = node;
        count++;
        return node;
    }
}

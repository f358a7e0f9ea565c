package com.belvovio.watermark.internal.rtf.writer;

/**
 * A node of an ordered, linked list of layout elements: the nodes before and after it, its index
 * in the list (Integer.MIN_VALUE while unset) and its order among the list's nodes.
 */
public interface ListNode {
    ListNode getPrevious();

    void setPrevious(ListNode value);

    ListNode getNext();

    void setNext(ListNode value);

    int getIndex();

    void setIndex(int value);

    int getOrder();

    void setOrder(int value);

    boolean isIndexUnset();

    void resetIndex();
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * A cursor over the spans of a story, in story order. The spans are kept as a chain of list nodes
 * that every cursor of the story shares; each node's order is its place in the chain.
 */
final class SpanWalker {
    /**
     * The chain of a story's spans: its first and last node and their count.
     */
    static final class Chain {
        ListNode head;
        ListNode tail;
        int count;
    }

    private final Chain chain;
    private ListNode current;
    private boolean atEnd;

    SpanWalker() {
        this(new Chain(), null);
    }

    private SpanWalker(Chain chain, ListNode current) {
        this.chain = chain;
        this.current = current;
    }

    /**
     * A cursor at the same place of the same chain.
     */
    SpanWalker copy() {
        return new SpanWalker(chain, current);
    }

    /**
     * A cursor of the same chain before its first node.
     */
    SpanWalker createCursor() {
        return new SpanWalker(chain, null);
    }

    ListNode current() {
        return current;
    }

    int getCount() {
        return chain.count;
    }

    ListNode getFirst() {
        return chain.head;
    }

    void reset() {
        current = null;
        atEnd = false;
    }

    /**
     * Moves to the next node (the first where the cursor is before the chain).
     */
    boolean moveNext() {
        current = current == null ? (atEnd ? null : chain.head) : current.getNext();
        atEnd = current == null;
        return current != null;
    }

    /**
     * Moves to the previous node (the last where the cursor is before the chain).
     */
    boolean movePrevious() {
        current = current == null ? chain.tail : current.getPrevious();
        atEnd = false;
        return current != null;
    }

    void moveTo(ListNode node) {
        current = node;
        atEnd = false;
    }

    /**
     * Moves to a node of the chain.
     */
    void seek(ListNode node) {
        current = node;
        atEnd = false;
    }

    /**
     * Moves to the first node.
     */
    void moveToHead() {
        current = chain.head;
        atEnd = false;
    }

    boolean isFirst() {
        return current != null && current == chain.head;
    }

    /**
     * Whether the cursor is at the first node or before the chain.
     */
    boolean isAtHead() {
        return current == null || current == chain.head;
    }

    /**
     * Whether the chain holds no node.
     */
    boolean isEmpty() {
        return chain.count == 0;
    }

    /**
     * Whether the cursor is at a node.
     */
    boolean isAt(ListNode node) {
        return current != null && current == node;
    }

    /**
     * Whether the cursor has moved past the last node (or the chain is empty).
     */
    boolean isAtEnd() {
        return current == null && (chain.count == 0 || atEnd);
    }

    /**
     * Whether there is a node before the current one.
     */
    boolean hasPrevious() {
        return current != null && current.getPrevious() != null;
    }

    /**
     * Takes the current node out of the chain (see remove).
     */
    void removeCurrent() {
        remove();
    }

    boolean isLast() {
        return current != null && current == chain.tail;
    }

    /**
     * The node after the current one (the first where the cursor is before the chain), without
     * moving.
     */
    ListNode peekNext() {
        return current == null ? chain.head : current.getNext();
    }

    /**
     * Puts a node after the current one (first where there is none); the cursor stays.
     */
    void insertAfter(ListNode node) {
        ListNode at = current;
        insert(node);
        current = at;
    }

    /**
     * Puts a node before the current one (last where there is none); the cursor stays.
     */
    void insertBefore(ListNode node) {
        ListNode at = current;
        current = at == null ? chain.tail : at.getPrevious();
        insert(node);
        current = at;
    }

    /**
     * Puts a node after the current one (first where there is none) and moves to it.
     */
    void insert(ListNode node) {
        ListNode before = current;
        ListNode after = before == null ? chain.head : before.getNext();
        node.setPrevious(before);
        node.setNext(after);
        if (before == null) {
            chain.head = node;
        } else {
            before.setNext(node);
        }
        if (after == null) {
            chain.tail = node;
        } else {
            after.setPrevious(node);
        }
        chain.count++;
        renumber(node);
        current = node;
    }

    /**
     * Takes the current node out of the chain; the cursor moves to the node after it.
     */
    void remove() {
        ListNode node = current;
        if (node == null) {
            return;
        }
        ListNode before = node.getPrevious();
        ListNode after = node.getNext();
        if (before == null) {
            chain.head = after;
        } else {
            before.setNext(after);
        }
        if (after == null) {
            chain.tail = before;
        } else {
            after.setPrevious(before);
        }
        node.setPrevious(null);
        node.setNext(null);
        node.resetIndex();
        chain.count--;
        current = after;
    }

    /**
     * Gives the node and those after it their order in the chain, up to a node already in order.
     */
    private static void renumber(ListNode node) {
        int order = node.getPrevious() == null ? 0 : node.getPrevious().getOrder() + 1;
        for (ListNode item = node; item != null; item = item.getNext()) {
            if (item != node && item.getOrder() >= order) {
                break;
            }
            item.setOrder(order++);
        }
    }
}

/*
 * Walks document nodes in pre-order from start through end, asking each node for its successor
 * with nextPreOrder(null); each iterator() call restarts at start, and the position getters wrap
 * the bounds in RangeBound.
 */
package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The nodes of a document from a start node to an end node, both included, in document order
 * (pre-order: a node before its children).
 */
final class RtfNodeEnumerator implements Iterable<RtfNode> {
    private final RtfNode start;
    private final RtfNode end;

    RtfNodeEnumerator(RtfNode start, RtfNode end) {
        this.start = start;
        this.end = end;
    }

    RangeBound getStartPosition() {
        return new RangeBound(start);
    }

    RangeBound getEndPosition() {
        return new RangeBound(end);
    }

    @Override
    public Iterator<RtfNode> iterator() {
        return new Iterator<RtfNode>() {
            // A null start gives an empty iteration.
            private RtfNode next = start;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            public RtfNode next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                RtfNode node = next;
                // Returning end clears next, so end is the last node given. If the walk never
                // meets end, it stops only when nextPreOrder returns null.
                next = node == end ? null : node.nextPreOrder(null);
                return node;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}

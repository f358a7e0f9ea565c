package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the nodes of a walk. The node after the one returned is found when that one is
 * returned, so the returned node may be removed from the document before the walk goes on.
 */
final class NodeIterator<T extends RtfNode> implements Iterator<T> {
    private final NodeEnumerable source;
    private RtfNode next;

    NodeIterator(NodeEnumerable source) {
        this.source = source;
        this.next = advance(source, source.getContainer());
    }

    private static RtfNode advance(NodeEnumerable source, RtfNode from) {
        RtfNode[] param = new RtfNode[] {from};
        try {
            source.moveNext(param);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return param[0];
    }

    /**
     * The number of nodes of the walk.
     */
    static int count(NodeEnumerable source) {
        int count = 0;
        for (RtfNode node = advance(source, source.getContainer()); node != null; node = advance(source, node)) {
            count++;
        }
        return count;
    }

    @Override
    public boolean hasNext() {
        return next != null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T next() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        RtfNode result = next;
        next = advance(source, result);
        return (T) result;
    }
}

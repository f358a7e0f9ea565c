package com.belvovio.watermark.internal.rtf.writer;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A range of a document's nodes, from a start node to an end node in document order (a node,
 * then its children, then its next sibling), each end in the range or not.
 */
final class RtfNodeVisitor implements Iterable<RtfNode>
{
    private final RtfNode start;
    private final boolean includeStart;
    private final RtfNode end;
    private final boolean includeEnd;

    /** The range from the start node to the end node, both in it. */
    RtfNodeVisitor(RtfNode start, RtfNode end)
    {
        this(start, true, end, true);
    }

    RtfNodeVisitor(RtfNode start, boolean includeStart, RtfNode end, boolean includeEnd)
    {
        this.start = start;
        this.includeStart = includeStart;
        this.end = end;
        this.includeEnd = includeEnd;
    }

    /**
     * The nodes of the range in document order; past the last node of the document where the end
     * node does not follow the start.
     */
    @Override
    public Iterator<RtfNode> iterator()
    {
        return new Iterator<RtfNode>()
        {
            private RtfNode next = first();

            private RtfNode first()
            {
                if (start == null || (!includeStart && start == end))
                {
                    return null;
                }
                return includeStart ? start : following(start);
            }

            private RtfNode following(RtfNode node)
            {
                if (node == end)
                {
                    return null;
                }
                RtfNode candidate = nextInOrder(node);
                if (candidate == end && !includeEnd)
                {
                    return null;
                }
                return candidate;
            }

            @Override
            public boolean hasNext()
            {
                return next != null;
            }

            @Override
            public RtfNode next()
            {
                if (next == null)
                {
                    throw new NoSuchElementException();
                }
                RtfNode current = next;
                next = following(current);
                return current;
            }
        };
    }

    /** The node after the node in document order, or null after the document's last. */
    private static RtfNode nextInOrder(RtfNode node)
    {
        if (node instanceof BlockElement && ((BlockElement) node).getFirstChild() != null)
        {
            return ((BlockElement) node).getFirstChild();
        }
        for (RtfNode current = node; current != null; current = current.getParentNode())
        {
            if (current.getNextSibling() != null)
            {
                return current.getNextSibling();
            }
        }
        return null;
    }

    /** The range's end node. */
    RangeBound getEndPosition()
    {
        return new RangeBound(end);
    }
}

package com.belvovio.watermark.internal.rtf.writer;

/**
 * Walks the nodes of a document in document order (pre-order), forward or backward, from a node.
 */
final class NodeWalker {
    private RtfNode current;

    private NodeWalker(RtfNode start) {
        this.current = start;
    }

    static NodeWalker forwardFrom(RtfNode node) {
        return new NodeWalker(node);
    }

    static NodeWalker backwardFrom(RtfNode node) {
        return new NodeWalker(node);
    }

    RtfNode getCurrent() {
        return current;
    }

    /**
     * Steps to the next (or previous) node below root (null: the whole document): into a
     * composite node's children where descend, out past its parent's end where ascend; with
     * leavesOnly composite nodes are stepped over, with compositesOnly leaves are. False where no
     * node is left; the walker then stays where it was.
     */
    boolean move(RtfNode root, boolean forward, boolean descend, boolean ascend, boolean leavesOnly, boolean compositesOnly) {
        RtfNode node = current;
        do {
            node = forward ? next(node, root, descend, ascend) : previous(node, root, descend, ascend);
        } while (node != null && (leavesOnly && node.isComposite() || compositesOnly && !node.isComposite()));
        if (node == null) {
            return false;
        }
        current = node;
        return true;
    }

    private static RtfNode next(RtfNode node, RtfNode root, boolean descend, boolean ascend) {
        if (descend && node.isComposite() && ((BlockElement) node).getFirstChild() != null) {
            return ((BlockElement) node).getFirstChild();
        }
        for (RtfNode n = node; n != null && n != root; n = n.getParentNode()) {
            if (n.getNextSibling() != null) {
                return n.getNextSibling();
            }
            if (!ascend) {
                return null;
            }
        }
        return null;
    }

    private static RtfNode previous(RtfNode node, RtfNode root, boolean descend, boolean ascend) {
        if (node == root) {
            return null;
        }
        RtfNode previous = node.getPreviousSibling();
        if (previous == null) {
            RtfNode parent = node.getParentNode();
            return ascend && parent != root ? parent : null;
        }
        while (descend && previous.isComposite() && ((BlockElement) previous).getLastChild() != null) {
            previous = ((BlockElement) previous).getLastChild();
        }
        return previous;
    }
}

/*
 * Walks the subtree under a root, one step per call, from the node held in current; a move updates
 * current only when it returns a node, and a null result leaves current as it was. Each move asks
 * filterNode, which checks the node's type bit in whatToShow and then the optional filter, and
 * gets accept, skip or reject. Skip hides a node but its children can still be shown; reject hides
 * the node, and the child, sibling and tree-order moves pass over its subtree. No move leaves the
 * root's subtree.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;

/**
 * A tree walker (DOM Standard, 6.2): it starts at the root and moves in tree order through the
 * root's subtree, showing the nodes whose type is in whatToShow (bit n - 1 for node type n) and
 * that the filter accepts; a rejected node's children are not shown.
 */
public class SimpleTraversalNode implements TraversalNode {
    /**
     * Not final because dispose clears it; after dispose both root and current are null.
     */
    private Node2 root;
    private final long whatToShow;
    private final TraversalFilter filter;
    /**
     * Starts at the root, so the first nextNode gives the first shown node below the root;
     * nextNode never returns the root itself.
     */
    private Node2 current;

    public SimpleTraversalNode(Node2 root, long whatToShow, TraversalFilter filter) {
        this.root = root;
        this.whatToShow = whatToShow;
        this.filter = filter;
        this.current = root;
    }

    @Override
    public Node2 getCurrentNode() {
        return current;
    }

    private short filterNode(Node2 node) {
        // Node type n maps to bit n - 1: an element (type 1) tests 0x1, a text node (type 3) tests
        // 0x4. A type left out of whatToShow is skipped, not rejected, so its children can still
        // be shown.
        long bit = 1L << (node.getNodeType() - 1);
        if ((whatToShow & bit) == 0) {
            return TraversalFilter.FILTER_SKIP;
        }
        // With no filter, every node whose type is shown is accepted.
        return filter == null ? TraversalFilter.FILTER_ACCEPT : filter.acceptNode(node);
    }

    @Override
    public Node2 nextNode() {
        Node2 node = current;
        // Starts as ACCEPT so that the first pass always descends into the children of current.
        short result = TraversalFilter.FILTER_ACCEPT;
        while (node != null) {
            // Descends through first children unless the last node filtered was rejected; the
            // first accepted node is the next one.
            while (result != TraversalFilter.FILTER_REJECT && node.getFirstChild() != null) {
                node = node.getFirstChild();
                result = filterNode(node);
                if (result == TraversalFilter.FILTER_ACCEPT) {
                    current = node;
                    return node;
                }
            }
            Node2 sibling = null;
            Node2 temporary = node;
            // Climbs until an ancestor has a next sibling; reaching the root ends the walk, so
            // nodes after the root are never visited.
            while (temporary != null) {
                if (temporary == root) {
                    return null;
                }
                sibling = temporary.getNextSibling();
                if (sibling != null) {
                    break;
                }
                temporary = temporary.getParentNode();
            }
            if (sibling == null) {
                return null;
            }
            node = sibling;
            // This result decides, on the next pass of the loop, whether the sibling's children
            // are entered.
            result = filterNode(node);
            if (result == TraversalFilter.FILTER_ACCEPT) {
                current = node;
                return node;
            }
        }
        return null;
    }

    @Override
    public Node2 getPreviousNode() {
        Node2 node = current;
        while (node != null && node != root) {
            Node2 sibling = node.getPreviousSibling();
            while (sibling != null) {
                node = sibling;
                short result = filterNode(node);
                // Finds the last node in tree order inside the sibling: descends last children
                // until a node is rejected or has none, and returns the deepest node reached only
                // if it is accepted.
                while (result != TraversalFilter.FILTER_REJECT && node.getLastChild() != null) {
                    node = node.getLastChild();
                    result = filterNode(node);
                }
                if (result == TraversalFilter.FILTER_ACCEPT) {
                    current = node;
                    return node;
                }
                sibling = node.getPreviousSibling();
            }
            // With no previous sibling left, the parent comes next in reverse tree order; the root
            // itself is returned here when accepted.
            if (node == root || node.getParentNode() == null) {
                return null;
            }
            node = node.getParentNode();
            if (filterNode(node) == TraversalFilter.FILTER_ACCEPT) {
                current = node;
                return node;
            }
        }
        return null;
    }

    @Override
    public void dispose() {
        root = null;
        current = null;
    }

    @Override
    public Node2 getRoot() {
        return root;
    }

    @Override
    public long getWhatToShow() {
        return whatToShow;
    }

    @Override
    public TraversalFilter getFilter() {
        return filter;
    }

    @Override
    public Node2 parentNode() {
        Node2 node = current;
        // The root is filtered too, so parentNode can return the root but no node above it.
        while (node != null && node != root) {
            node = node.getParentNode();
            if (node != null && filterNode(node) == TraversalFilter.FILTER_ACCEPT) {
                current = node;
                return node;
            }
        }
        return null;
    }

    @Override
    public Node2 firstChild() {
        return traverseChildren(true);
    }

    @Override
    public Node2 lastChild() {
        return traverseChildren(false);
    }

    @Override
    public Node2 nextSibling() {
        return traverseSiblings(true);
    }

    @Override
    public Node2 previousSibling() {
        return traverseSiblings(false);
    }

    /**
     * "Traverse children" (DOM Standard, 6.2): the first (or last) child shown, looking into
     * skipped children.
     */
    private Node2 traverseChildren(boolean first) {
        Node2 node = first ? current.getFirstChild() : current.getLastChild();
        while (node != null) {
            short result = filterNode(node);
            if (result == TraversalFilter.FILTER_ACCEPT) {
                current = node;
                return node;
            }
            if (result == TraversalFilter.FILTER_SKIP) {
                Node2 child = first ? node.getFirstChild() : node.getLastChild();
                if (child != null) {
                    node = child;
                    continue;
                }
            }
            while (node != null) {
                Node2 sibling = first ? node.getNextSibling() : node.getPreviousSibling();
                if (sibling != null) {
                    node = sibling;
                    break;
                }
                Node2 parent = node.getParentNode();
                // Climbing back to current or the root means every child subtree was searched
                // without a match.
                if (parent == null || parent == root || parent == current) {
                    return null;
                }
                node = parent;
            }
        }
        return null;
    }

    /**
     * "Traverse siblings" (DOM Standard, 6.2): the next (or previous) sibling shown, looking into
     * skipped siblings and up through skipped parents.
     */
    private Node2 traverseSiblings(boolean next) {
        Node2 node = current;
        if (node == root) {
            return null;
        }
        while (true) {
            Node2 sibling = next ? node.getNextSibling() : node.getPreviousSibling();
            while (sibling != null) {
                node = sibling;
                short result = filterNode(node);
                if (result == TraversalFilter.FILTER_ACCEPT) {
                    current = node;
                    return node;
                }
                // A skipped sibling is entered and its first (or last) child is tried next; a
                // rejected sibling, or one without children, is passed over.
                sibling = next ? node.getFirstChild() : node.getLastChild();
                if (result == TraversalFilter.FILTER_REJECT || sibling == null) {
                    sibling = next ? node.getNextSibling() : node.getPreviousSibling();
                }
            }
            node = node.getParentNode();
            if (node == null || node == root) {
                return null;
            }
            // An accepted parent ends the search, since its own siblings are not siblings of
            // current in the filtered view.
            if (filterNode(node) == TraversalFilter.FILTER_ACCEPT) {
                return null;
            }
        }
    }
}

/*
 * A tree walker over the nodes below a root. It keeps a current node and offers moves to an
 * ancestor, to a first or last descendant, to neighbouring siblings, and to the node before or
 * after in document order. Each move asks the inherited evaluate for a status: 1 means the node is
 * a hit and becomes current, 3 means it is passed over but its children may be searched, and 2
 * stops the search from entering its children. A move that finds nothing returns null and leaves
 * current unchanged.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.system.Disposable;

public class AttachmentList extends FieldBeginNode implements Disposable, TraversalNode {
    private Node2 current;

    public AttachmentList(Node2 root, long mask, AttributeIndex attributeIndex) {
        super(root, mask, attributeIndex);
        // The walk starts at the root itself.
        this.current = root;
    }

    public Node2 getCurrent() {
        return this.current;
    }

    /**
     * Climbs parent by parent from current and returns the first ancestor that evaluates to 1. The
     * root itself can be that ancestor, but the climb does not go past it, and when current is the
     * root the result is null.
     */
    public Node2 findAncestor() {
        Node2 parent = this.current;

        while(parent != null && parent != this.getRoot()) {
            parent = parent.getParentNode();
            if (parent != null && 1 == this.evaluate(parent)) {
                this.current = parent;
                return parent;
            }
        }

        return null;
    }

    /**
     * A pre-order search of current's subtree, starting at its first child. A node with status 1
     * is returned, a node with status 3 is entered through its first child, and a node with status
     * 2 or with no children gives way to its next sibling. When siblings run out, the search
     * climbs to the parent.
     */
    public Node2 findFirstDescendant() {
        Node2 node = this.current.getFirstChild();

        while(node != null) {
            short status = this.evaluate(node);
            if (1 == status) {
                this.current = node;
                return node;
            }

            Node2 firstChild;
            if (3 == status && (firstChild = node.getFirstChild()) != null) {
                node = firstChild;
            } else {
                while(node != null) {
                    Node2 nextSibling = node.getNextSibling();
                    if (nextSibling != null) {
                        node = nextSibling;
                        break;
                    }

                    node = node.getParentNode();
                    // Stopping at current keeps the search inside current's subtree. For example,
                    // if current A holds children B and C, both status 3 and childless, the climb
                    // from C reaches A and the result is null.
                    if (node == null || node == this.getRoot() || node == this.current) {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The same search run backwards from current's last child. Nodes with status 3 are entered
     * through their last child, and otherwise the search moves to the previous sibling or up to
     * the parent.
     */
    public Node2 findLastDescendant() {
        Node2 node = this.current.getLastChild();

        while(node != null) {
            short status = this.evaluate(node);
            if (1 == status) {
                this.current = node;
                return node;
            }

            Node2 lastChild;
            if (3 == status && (lastChild = node.getLastChild()) != null) {
                node = lastChild;
            } else {
                Node2 previousSibling;
                if ((previousSibling = node.getPreviousSibling()) != null) {
                    node = previousSibling;
                } else {
                    node = node.getParentNode();
                    if (node == null || node == this.getRoot() || node == this.current) {
                        return null;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Looks for a hit among the siblings before current, nearest first. A passed-over sibling is
     * searched from its last child backwards before earlier siblings are tried. When the siblings
     * run out the search repeats from the parent, but it returns null if that parent is the root
     * or itself evaluates to 1, so the search never leaves an accepted ancestor.
     */
    public Node2 findPreviousLeaf() {
        Node2 node = this.current;
        if (node == this.getRoot()) {
            return null;
        } else {
            while(node != null) {
                Node2 candidate = node.getPreviousSibling();

                while(candidate != null) {
                    node = candidate;
                    short status;
                    if (1 == (status = this.evaluate(node))) {
                        this.current = node;
                        return node;
                    }

                    // Only a node with status 3 is entered: status 1 has already returned, and
                    // status 2 falls through to the previous sibling.
                    candidate = candidate.getLastChild();
                    if (2 != status && candidate != null) {
                        continue;
                    }

                    candidate = node.getPreviousSibling();
                }

                node = node.getParentNode();
                if (node == null || node == this.getRoot()) {
                    return null;
                }

                if (1 == this.evaluate(node)) {
                    return null;
                }
            }

            return null;
        }
    }

    /**
     * The mirror of findPreviousLeaf. It scans the following siblings nearest first and enters
     * passed-over siblings from their first child.
     */
    public Node2 findNextLeaf() {
        Node2 node = this.current;
        if (node == this.getRoot()) {
            return null;
        } else {
            while(node != null) {
                Node2 candidate = node.getNextSibling();

                while(candidate != null) {
                    node = candidate;
                    short status;
                    if (1 == (status = this.evaluate(node))) {
                        this.current = node;
                        return node;
                    }

                    candidate = candidate.getFirstChild();
                    if (2 != status && candidate != null) {
                        continue;
                    }

                    candidate = node.getNextSibling();
                }

                node = node.getParentNode();
                if (node == null || node == this.getRoot()) {
                    return null;
                }

                if (1 == this.evaluate(node)) {
                    return null;
                }
            }

            return null;
        }
    }

    /**
     * Steps to the node before current in document order. That is the deepest last descendant of
     * the nearest previous sibling, reached by descending while nodes are not status 2, or else
     * the parent. Unlike findPrevious, it returns any node whose status is not 2, so a node with
     * status 3 is returned too.
     */
    public Node2 findNext() {
        Node2 node = this.current;

        while(node != this.getRoot()) {
            for(Node2 sibling = node.getPreviousSibling(); sibling != null; sibling = sibling.getPreviousSibling()) {
                node = sibling;

                short status;
                // Example: previous sibling S has a last child T, both status 3, and T is
                // childless. The loop moves to T, and T becomes current.
                for(status = this.evaluate(node); 2 != status && node.hasChildNodes(); status = this.evaluate(node)) {
                    node = node.getLastChild();
                }

                if (2 != status) {
                    this.current = node;
                    return node;
                }
            }

            // With no previous sibling left, the parent is the next candidate, unless the walk has
            // already reached the root or a node without a parent.
            if (node == this.getRoot() || node.getParentNode() == null) {
                return null;
            }

            node = node.getParentNode();
            if (2 != this.evaluate(node)) {
                this.current = node;
                return node;
            }
        }

        return null;
    }

    /**
     * Steps forward in document order from current and returns the first node with status 1. It
     * descends through first children while nodes are not status 2, then moves via findNextUpward
     * to the next sibling or an ancestor's next sibling, and repeats from there.
     */
    public Node2 findPrevious() {
        Node2 node = this.current;

        while(node != null) {
            // Starting the status at 1 lets the descent begin under current, whatever current's
            // own status is.
            short status = 1;
            while(2 != status && node.hasChildNodes()) {
                node = node.getFirstChild();
                status = this.evaluate(node);
                if (1 == status) {
                    this.current = node;
                    return node;
                }
            }

            node = this.findNextUpward(node);
            if (node == null) {
                return null;
            }

            if (1 == this.evaluate(node)) {
                this.current = node;
                return node;
            }
        }

        return null;
    }

    /**
     * Returns the node's next sibling, or else the next sibling of the nearest ancestor that has
     * one. Reaching the root or a null parent yields null, so the root's own siblings are never
     * visited.
     */
    private Node2 findNextUpward(Node2 node) {
        Node2 next = null;

        while(true) {
            next = node.getNextSibling();
            if (next == null) {
                node = node.getParentNode();
            }

            if (node == null || node == this.getRoot()) {
                return null;
            }

            if (next != null) {
                return next;
            }
        }
    }
}

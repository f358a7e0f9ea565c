/*
 * An iterator over the nodes below a root in document order. moveNext goes forward, movePrevious
 * goes backward, and both return only nodes that evaluate to 1. current and skipCurrent together
 * mark a position beside current: moveNext leaves skipCurrent false and movePrevious leaves it
 * true. So when the direction reverses, the first call returns current again if it still evaluates
 * to 1.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.system.Disposable;

public class FieldEndNode extends FieldBeginNode implements Disposable, AppearanceContext {
    private Node2 current;
    private boolean skipCurrent;

    public FieldEndNode(Node2 root, long mask, AttributeIndex attributeIndex, boolean skipCurrent) {
        super(root, mask, attributeIndex);
        this.current = root;
        // Passing true makes the first moveNext consider the root itself before moving.
        this.skipCurrent = skipCurrent;
    }

    public Node2 getCurrent() {
        return this.current;
    }

    public boolean isSkipCurrent() {
        return this.skipCurrent;
    }

    /**
     * Finds the next sibling of the nearest ancestor that has one, recursing upward through parent
     * elements. An ancestor equal to the root ends the climb with null.
     */
    private Node2 findNextUpward(Node2 node) {
        Node2 parentNode = node.getParentElement();
        if (parentNode == this.getRoot()) {
            return null;
        } else {
            return parentNode.getNextSibling() != null ? parentNode.getNextSibling() : this.findNextUpward(parentNode);
        }
    }

    public Node2 moveNext() {
        Node2 target = this.current;
        boolean shouldSkip = this.skipCurrent;

        // Each pre-order step goes to the first child, else the next sibling, else an ancestor's
        // next sibling. Only status 1 stops the loop, so the children of nodes reporting 2 or 3
        // are still visited.
        do {
            if (shouldSkip) {
                shouldSkip = false;
            } else {
                if (target.getFirstChild() != null) {
                    target = target.getFirstChild();
                } else if (target.getNextSibling() != null) {
                    target = target.getNextSibling();
                } else {

                    target = this.findNextUpward(target);
                }

                if (target == null) {
                    return null;
                }
            }
        } while (!(this.evaluate(target) == 1));

        this.current = target;
        this.skipCurrent = shouldSkip;
        return target;
    }

    /**
     * Returns the last node of node's subtree in document order, or node itself when it has no
     * children.
     */
    private Node2 findLastLeaf(Node2 node) {
        return (Node2) (node.getLastChild() == null ? node : this.findLastLeaf(node.getLastChild()));
    }

    public Node2 movePrevious() {
        Node2 target = this.current;
        boolean shouldSkip = this.skipCurrent;

        // Each reverse step goes to the last subtree node of the previous sibling, else to the
        // parent. Being at the root ends the walk with null.
        do {
            if (shouldSkip) {
                if (target == this.getRoot()) {
                    target = null;
                } else if (target.getPreviousSibling() != null) {
                    target = this.findLastLeaf(target.getPreviousSibling());
                } else {
                    target = target.getParentNode();
                }

                if (target == null) {
                    return null;
                }
            } else {
                // The first pass re-checks current without moving, and later passes move.
                shouldSkip = true;
            }
        } while (!(this.evaluate(target) == 1));

        this.current = target;
        this.skipCurrent = shouldSkip;
        return target;
    }

    /**
     * After release, current, root and attribute index are all null, so the iterator holds no node
     * references.
     */
    public void release() {
        this.dispose();
    }

    @Override
    protected void resetState(boolean disposing) {
        if (disposing) {
            // Clears this subclass's reference before the base clears the root and index.
            this.current = null;
        }

        super.resetState(disposing);
    }
}

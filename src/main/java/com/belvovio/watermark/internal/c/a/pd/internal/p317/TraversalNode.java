package com.belvovio.watermark.internal.c.a.pd.internal.p317;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * A walker over the subtree of a root (DOM Standard, 6.2 "Interface TreeWalker"): its current
 * node and the next and previous nodes in tree order that it shows.
 */
public interface TraversalNode extends Disposable {
    Node2 getCurrentNode();

    default Node2 currentNode() {
        return getCurrentNode();
    }

    Node2 nextNode();

    default Node2 getNextNode() {
        return nextNode();
    }

    Node2 getPreviousNode();

    default Node2 previousNode() {
        return getPreviousNode();
    }

    Node2 parentNode();

    Node2 firstChild();

    Node2 lastChild();

    Node2 nextSibling();

    Node2 previousSibling();

    /**
     * Moves to the first visible child (firstChild).
     */
    default Node2 getFirstChild() {
        return firstChild();
    }

    /**
     * Moves to the next visible sibling (nextSibling).
     */
    default Node2 getNextSibling() {
        return nextSibling();
    }

    /**
     * Moves back to the parent, where a walk over the children started (parentNode).
     */
    default void restore() {
        parentNode();
    }

    Node2 getRoot();

    long getWhatToShow();

    com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter getFilter();
}

package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;

/**
 * Steps through the children of a pending node with the node's own walker (DOM TreeWalker): the
 * first child on the first {@link #current()}, the next sibling on each {@link #advance()}, and
 * back to the node on {@link #finish()}. As a walker it stands where the walk stands.
 */
public class ChildNavigator implements TraversalNode {
    private final TraversalNode walker;
    private boolean started;
    private Node2 current;
    /** Whether the walker went down to a child. */
    private boolean moved;

    public ChildNavigator(TraversalNode walker) {
        this.walker = walker;
    }

    /** The child the walk stands on: the first child the walker shows when none was taken yet;
     * null when there is none (then the walker stays on the node). */
    public Node2 current() {
        if (!started) {
            started = true;
            current = walker.firstChild();
            moved = current != null;
        }
        return current;
    }

    /** The next child; null after the last (the walker stays on the last child). */
    public Node2 advance() {
        if (!started) {
            return current();
        }
        if (current == null) {
            return null;
        }
        current = walker.nextSibling();
        return current;
    }

    /** Ends the walk: the walker goes back to the node when it stands on a child. */
    public void finish() {
        if (moved) {
            walker.parentNode();
        }
        started = false;
        moved = false;
        current = null;
    }

    @Override
    public Node2 getCurrentNode() {
        return walker.getCurrentNode();
    }

    @Override
    public Node2 nextNode() {
        return walker.nextNode();
    }

    @Override
    public Node2 getPreviousNode() {
        return walker.getPreviousNode();
    }

    @Override
    public Node2 parentNode() {
        return walker.parentNode();
    }

    @Override
    public Node2 firstChild() {
        return walker.firstChild();
    }

    @Override
    public Node2 lastChild() {
        return walker.lastChild();
    }

    @Override
    public Node2 nextSibling() {
        return walker.nextSibling();
    }

    @Override
    public Node2 previousSibling() {
        return walker.previousSibling();
    }

    @Override
    public Node2 getRoot() {
        return walker.getRoot();
    }

    @Override
    public long getWhatToShow() {
        return walker.getWhatToShow();
    }

    @Override
    public TraversalFilter getFilter() {
        return walker.getFilter();
    }

    @Override
    public void dispose() {
        walker.dispose();
    }
}

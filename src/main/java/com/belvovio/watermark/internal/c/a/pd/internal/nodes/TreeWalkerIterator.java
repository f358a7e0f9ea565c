/*
 * Adapts a tree walker to the enumerator interface and returns each node it visits as an Element2.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.Preconditions;

class TreeWalkerIterator implements GenericEnumerator {
    private TraversalNode treeWalker;

    public TreeWalkerIterator(final TraversalNode treeWalker) {
        Preconditions.checkNotNull(treeWalker, "treeWalker");
        this.treeWalker = treeWalker;
    }

    @Override
    public void dispose() {
        // Disposing the iterator also disposes the walker it was given.
        this.treeWalker.dispose();
        this.treeWalker = null;
    }

    @Override
    public boolean hasNext() {
        // The walker moves here; next only reads currentNode, so calling next twice returns the
        // same node.
        return this.treeWalker.nextNode() != null;
    }

    /**
     * Does nothing; the walker is not rewound.
     */
    @Override
    public void reset() {
    }

    public Element2 nextNode() {
        return (Element2) this.treeWalker.currentNode();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object next() {
        return nextNode();
    }
}

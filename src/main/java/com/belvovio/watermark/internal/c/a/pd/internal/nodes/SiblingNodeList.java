/*
 * Presents the children of a parent node as a live list by following the getFirstChild and
 * getNextSibling chain on every call instead of storing nodes. Index access counts the chain for a
 * bounds check and then walks it again. Enumeration uses SiblingIterator, which moves one sibling
 * per hasNext call and hands back the current node from next.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PdfPage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IteratorCollection;

public class SiblingNodeList extends DomElement implements Enumerable<Node2>, PdfPage {
    private Node2 parent;

    public SiblingNodeList(final Node2 parent) {
        this.parent = parent;
    }

    public Node2 getNodeAt(final int index) {
        if (index >= 0 && index < this.getLength()) {
            int steps = index;
            // No null checks are needed while stepping, because index is below the length just
            // counted. For index 2, the first child is followed twice to reach the third child.
            Node2 node = this.parent.getFirstChild();
            while (steps != 0) {
                node = node.getNextSibling();
                --steps;
            }
            return node;
        }
        return null;
    }

    public Node2 getItem(int index) {
        return this.getNodeAt(index);
    }

    public int getLength() {
        int count = 0;
        // Counts by walking the sibling chain to its end; the loop body is empty and all the work
        // is in the update clause.
        for (Node2 node = this.parent.getFirstChild(); node != null; ++count, node = node.getNextSibling()) {
        }
        return count;
    }

    @Override
    public GenericEnumerator<Node2> getEnumerator() {
        return new SiblingNodeList.SiblingIterator(this.parent);
    }

    @Override
    public GenericEnumerator getNodeEnumerable() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }

    @Override
    public Object getItemObject(final int index) {
        return this.getNodeAt(index);
    }


    /**
     * hasNext does the moving and next only reads, so next must follow a hasNext call that
     * returned true.
     */
    private static final class SiblingIterator implements GenericEnumerator {
        private Node2 current;
        private Node2 start;
        private boolean started;

        public SiblingIterator(final Node2 start) {
            this.start = start;
        }

        @Override
        public boolean hasNext() {
            if (!this.started) {
                // The first call starts at the parent's first child, and later calls step to the
                // next sibling. Once past the end, the iterator stays there.
                this.current = this.start.getFirstChild();
                this.started = true;
            } else if (this.current != null) {
                this.current = this.current.getNextSibling();
            }
            return this.current != null;
        }

        @Override
        public void reset() {
            // Clearing started makes the next hasNext call begin again from the first child.
            this.current = null;
            this.started = false;
        }

        public Node2 getCurrent() {
            // Before the first hasNext call, or after the end, there is no current node and
            // InvalidOperationException is thrown.
            if (this.started && this.current != null) {
                return this.current;
            }
            throw new InvalidOperationException();
        }

        @Override
        public void dispose() {
            this.start = null;
            this.current = null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return this.getCurrent();
        }
    }

    @Override
    public Collection2<Node2> getIterator() {
        return new IteratorCollection<Node2>(this.getEnumerator());
    }
}

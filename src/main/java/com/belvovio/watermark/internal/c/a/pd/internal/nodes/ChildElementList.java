/*
 * Gives a live, indexable view of the elements that a tree walker rooted at the owner node yields
 * under the given filter. Nothing is cached: every length, index or name lookup builds a fresh
 * walker from the owner's document, walks it and disposes it. The view therefore tracks the
 * current tree, at the cost of a full walk per call. Enumeration hands the walker to a
 * TreeWalkerIterator, which owns and disposes it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.dotnet.port.ms.system.GarbageCollector;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TreeWalkerFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NodeFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.model.PdfPage;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IteratorCollection;

public class ChildElementList extends DomElement implements Enumerable<Element2>, Disposable, PdfPage {
    private NodeFilter filter;
    private TreeWalkerFactory walkerFactory;
    private Node2 owner;

    public ChildElementList(final Node2 owner, final NodeFilter filter) {
        this.owner = owner;
        // The owner's document is the factory for every walker used here.
        this.walkerFactory = owner.getOwnerDocument();
        this.filter = filter;
    }

    public Element2 itemAt(int index) {
        // The bounds check is itself a full walk through getLength, made before the second walk
        // that finds the item.
        if (index >= 0 && index < this.getLength()) {
            final TraversalNode walker = this.walkerFactory.createTreeWalker(this.getOwner(),
                    1L, this.filter);
            try {
                Node2 node;
                do {
                    node = walker.nextNode();
                }while (index-- != 0);
                return (Element2) node;
            } finally {
                if (walker != null) {
                    walker.dispose();
                }
            }
        }
        return null;
    }

    public Element2 findByName(final String name) {
        // Null or empty names match nothing.
        if (Strings.isNullOrEmpty(name)) {
            return null;
        }
        final TraversalNode walker = this.walkerFactory.createTreeWalker(this.getOwner(), 1L, this.filter);
        try {
            while (true) {
                // The walk stops at its end, or at any node that tryCast does not give back as an
                // Element2.
                final Element2 node = TypeConverter.tryCast(walker.nextNode(), Element2.class);
                if (node == null) {
                    break;
                }
                // The id is checked before the name attribute, and the first element in walk order
                // that matches either one wins.
                if (Strings.equal(name, node.getId())) {
                    return node;
                }
                final Attribute attribute = node.getAttributeNode("name");
                if (attribute == null || !Strings.equal(name, attribute.getValue())) {
                    continue;
                }
                return node;
            }
            return null;
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    public int getLength() {
        int count = 0;
        final TraversalNode walker = this.walkerFactory.createTreeWalker(this.getOwner(), 1L, this.filter);
        try {
            while (walker.nextNode() != null) {
                ++count;
            }
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
        return count;
    }

    protected Node2 getOwner() {
        return this.owner;
    }

    @Override
    public GenericEnumerator<Element2> getEnumerator() {
        // The iterator takes over this walker and disposes it in its own dispose.
        return new TreeWalkerIterator(this.walkerFactory.createTreeWalker(this.getOwner(), 1L, this.filter));
    }

    @Override
    public void dispose() {
        // After this, getOwner returns null.
        this.release(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void release(final boolean disposing) {
        if (disposing) {
            this.owner = null;
        }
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
        return this.itemAt(index);
    }

    @Override
    public Collection2<Element2> getIterator() {
        return new IteratorCollection<Element2>(this.getEnumerator());
    }
}

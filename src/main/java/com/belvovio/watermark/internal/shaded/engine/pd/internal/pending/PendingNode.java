package com.belvovio.watermark.internal.shaded.engine.pd.internal.pending;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.SimpleTraversalNode;
import com.belvovio.watermark.internal.lookup.Collections.Queue;

/**
 * A document node waiting to be handled, with a walker that stands on it (DOM TreeWalker) and the
 * queue that the pending nodes of a traversal wait in.
 */
public class PendingNode {
    private final Node2 node;
    private final TraversalNode currentNode;
    private final Queue queue;

    public PendingNode(TraversalNode walker, Queue queue) {
        this.node = walker.getCurrentNode();
        this.currentNode = walker;
        this.queue = queue;
    }

    /**
     * The node to handle.
     */
    public Node2 getNode() {
        return node;
    }

    /**
     * The walker standing on the node, to step through its children.
     */
    public TraversalNode getCurrentNode() {
        return currentNode;
    }

    public Queue getQueue() {
        return queue;
    }

    /**
     * A pending node for the node the walker stands on, with a walker of its own rooted there (the
     * same nodes shown) and the same queue.
     */
    public PendingNode createPending(TraversalNode walker) {
        return new PendingNode(new SimpleTraversalNode(walker.getCurrentNode(), walker.getWhatToShow(), walker.getFilter()), queue);
    }

    private CounterScope counters;
    private QuoteState quotes;
    private String pseudo;

    /**
     * A pending node for an element (such as a generated pseudo-element), with a walker rooted
     * there that shows the same nodes, the same queue, this node's quote nesting and a counter
     * scope inside this node's.
     */
    public PendingNode createPendingNode(com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo element) {
        PendingNode pending = new PendingNode(new SimpleTraversalNode(element, currentNode.getWhatToShow(), currentNode.getFilter()), queue);
        pending.quotes = getQuotes();
        pending.counters = new CounterScope(getAttributes());
        return pending;
    }

    /** The pseudo-element this node stands for ("before", "after"); null for a document node. */
    public String getPseudo() {
        return pseudo;
    }

    public void setPseudo(String value) {
        this.pseudo = value;
    }

    /** The counters of this node (CSS 2.1, 12.4). */
    public CounterScope getAttributes() {
        if (counters == null) {
            counters = new CounterScope(null);
        }
        return counters;
    }

    /** The quote nesting this node shares with the nodes made from it (CSS 2.1, 12.3.2). */
    public QuoteState getQuotes() {
        if (quotes == null) {
            quotes = new QuoteState();
        }
        return quotes;
    }

    /** The services of the node's document: the context it was made in. */
    public com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext getServices() {
        return node.getOwnerDocument().getContext();
    }
}

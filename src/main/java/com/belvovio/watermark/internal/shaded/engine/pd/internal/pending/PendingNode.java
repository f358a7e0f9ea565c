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
        PendingNode pending = new PendingNode(new SimpleTraversalNode(walker.getCurrentNode(), walker.getWhatToShow(), walker.getFilter()), queue);
        pending.writer = getWriter();
        pending.parent = this;
        pending.traversal = getTraversal();
        return pending;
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
        pending.writer = getWriter();
        pending.parent = this;
        pending.traversal = getTraversal();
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

    private com.belvovio.watermark.internal.c.a.pd.internal.fo.FoWriter writer;
    private ChildNavigator navigator;

    /**
     * The writer of the formatting objects of the traversal: the pending nodes made from this one
     * share it.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.fo.FoWriter getWriter() {
        if (writer == null) {
            writer = new com.belvovio.watermark.internal.c.a.pd.internal.fo.FoWriter();
        }
        return writer;
    }

    /** The formatting-object writer (as {@link #getWriter()}). */
    public com.belvovio.watermark.internal.c.a.pd.internal.fo.FoWriter getRenderer() {
        return getWriter();
    }

    /** The formatting-object writer (as {@link #getWriter()}). */
    public com.belvovio.watermark.internal.c.a.pd.internal.fo.FoWriter getBuilder() {
        return getWriter();
    }

    /** The walk over the node's children, on the node's walker. */
    public ChildNavigator getNavigator() {
        if (navigator == null) {
            navigator = new ChildNavigator(currentNode);
        }
        return navigator;
    }

    private PendingNode parent;

    /** The pending node this one was made from; null for the first of a traversal. */
    public PendingNode getParent() {
        return parent;
    }

    /** What the pending nodes of one traversal share: the processor choice and the set-aside list. */
    private static final class Traversal {
        private java.util.function.Function<PendingNode, com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.TreeTraverser> processors;
        private final java.util.List<PendingNode> pendingList = new java.util.ArrayList<PendingNode>();
    }

    private Traversal traversal;
    private String contextId;

    private Traversal getTraversal() {
        if (traversal == null) {
            traversal = new Traversal();
        }
        return traversal;
    }

    /**
     * Sets how the traversal chooses the processor (the handler) of each pending node; the
     * pending nodes made from this one share it.
     */
    public void setProcessors(java.util.function.Function<PendingNode, com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.TreeTraverser> value) {
        getTraversal().processors = value;
    }

    /**
     * The processor of this node, as the traversal chooses it.
     *
     * @throws IllegalStateException where the traversal has no way to choose one
     */
    public com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.TreeTraverser getProcessor() {
        if (getTraversal().processors == null) {
            throw new IllegalStateException("No processor is set for the traversal.");
        }
        return getTraversal().processors.apply(this);
    }

    /** The pending nodes set aside in the traversal (table parts in table order), shared by it. */
    public java.util.List<PendingNode> getPendingList() {
        return getTraversal().pendingList;
    }

    /** The context (such as the table) this node was set aside for. */
    public String getContextName() {
        return contextId;
    }

    public void setContextId(String value) {
        contextId = value;
    }

    /**
     * A pending node for any node of the document (an element or a text node), with a walker
     * rooted there that shows the same nodes, the same queue and this node's quote nesting and a
     * counter scope inside this node's.
     */
    public PendingNode createPendingNode(Node2 node) {
        PendingNode pending = new PendingNode(new SimpleTraversalNode(node, currentNode.getWhatToShow(), currentNode.getFilter()), queue);
        pending.quotes = getQuotes();
        pending.counters = new CounterScope(getAttributes());
        pending.writer = getWriter();
        pending.parent = this;
        pending.traversal = getTraversal();
        return pending;
    }

    /** The node the walker stands on. */
    public Node2 current() {
        return currentNode.getCurrentNode();
    }

    /** A cursor that moves the walker along the siblings of the node it stands on. */
    public NodeCursor getCursor() {
        return new NodeCursor(currentNode);
    }

    /** The builder that puts the documents of frames into the layout at this node. */
    public FrameBuilder getFrameBuilder() {
        return new FrameBuilder(this);
    }
}

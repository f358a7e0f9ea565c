/*
 * Drives the visit of one queued node. process stores the PendingNode as context and sends
 * elements to traverse and text nodes to visitText, rejecting every other node type. traverse
 * calls the subclass hooks in this order: matches, visitBefore, one new pending entry per child,
 * visitAfter, and finally visitEnd.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;

public abstract class TreeTraverser implements Slot, com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutStrategy {

    /**
     * Null until process runs, so getContext is only meaningful during a process call.
     */
    private PendingNode context;

    public PendingNode getContext() {
        return context;
    }

    private void setContext(PendingNode context) {
        this.context = context;
    }

    public abstract boolean matches(DocumentInfo el);

    public abstract void visitEnd(DocumentInfo el);

    public abstract void visitBefore(DocumentInfo el);

    public abstract void visitAfter(DocumentInfo el);

    public void process(PendingNode pending) {
        setContext(pending);
        // 1: element node, 3: text node
        switch (getContext().getNode().getNodeType()) {
            case 1:
                traverse((DocumentInfo) getContext().getNode());
                break;
            case 3:
                visitText((TextNode) getContext().getNode());
                break;
            default:
                throw new InvalidOperationException("wrong node type");
        }
    }

    public boolean shouldSkipChildren() {
        return false;
    }

    public void traverse(DocumentInfo node) {
        if (matches(node)) {
            visitBefore(node);

            // Children are not visited here: each one becomes its own PendingNode on the queue,
            // and restore is then called once on the context's current node.
            if (getContext().getCurrentNode().getFirstChild() != null) {
                do {
                    PendingNode child = getContext().createPending(getContext().getCurrentNode());
                    child.getQueue().enqueue(child);
                } while (getContext().getCurrentNode().getNextSibling() != null);
                getContext().getCurrentNode().restore();
            }
            visitAfter(node);
        }
        // visitEnd runs even when matches rejects the node, so end handlers must cope with nodes
        // that got no before or after work.
        visitEnd(node);
    }

    /**
     * Text nodes skip matching; beforeText and afterText are empty hooks for subclasses to fill.
     */
    public void visitText(TextNode node) {
        beforeText(node);
        afterText(node);
    }

    public void afterText(TextNode node) {
    }

    public void beforeText(TextNode node) {
    }
}

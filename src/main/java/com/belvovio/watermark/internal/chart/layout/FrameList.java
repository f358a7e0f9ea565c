package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * A list of nodes of a SmartArt frame's point tree: the children of a node, in the order of
 * their parOf connections, or, once populated, the node and all the nodes under it.
 */
class FrameList extends FrameCollection {
    private final FrameNode owner;
    private final ResizableList<FrameNode> items = new ResizableList<FrameNode>();

    FrameList(FrameNode owner) {
        this.owner = owner;
    }

    /**
     * Adds a child of the owner: the data point, the parent transition before it and the sibling
     * transition after it.
     */
    FrameNode add(LayoutSpec node, LayoutSpec parentTransition, LayoutSpec siblingTransition) {
        FrameNode child = new FrameNode(owner, owner.getOwner());
        child.setSpec(node);
        child.setTransitions(parentTransition, siblingTransition);
        items.addItem(child);
        return child;
    }

    /** Fills the list with the owner and every node under it, each before its children. */
    void populate() {
        items.clear();
        collect(owner);
    }

    private void collect(FrameNode node) {
        items.addItem(node);
        Iterator<FrameNode> children = node.getChildFrames().getGenericEnumerator();
        while (children.hasNext())
            collect(children.next());
    }

    Iterator iterator() {
        return items.iterator();
    }

    Iterator<FrameNode> getGenericEnumerator() {
        return items.iterator();
    }

    @Override
    Iterator getIterator() {
        return items.iterator();
    }
}

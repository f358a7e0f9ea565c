package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * A node of the point tree of a SmartArt frame (the data points joined by parOf connections,
 * ECMA-376 Part 1, 21.4.3.1): the root is the document point; every other node is a node or
 * assistant point with the parent transition before it and the sibling transition after it
 * (@parTransId, @sibTransId of its connection), and its children in order. It keeps the layout
 * nodes made for the tree.
 */
class FrameNode {
    private final FrameNode parent;
    private final ShapeLayout owner;
    private final FrameList children;
    private LayoutSpec spec;
    private LayoutSpec prefix;
    private LayoutSpec suffix;
    private ResizableList<LayoutNode> layoutNodes;

    FrameNode(FrameNode parent, ShapeLayout owner) {
        this.parent = parent;
        this.owner = owner;
        this.children = new FrameList(this);
    }

    /** The frame the tree is of. */
    ShapeLayout getOwner() {
        return owner;
    }

    /** The node's point. */
    LayoutSpec getSpec() {
        return spec;
    }

    void setSpec(LayoutSpec value) {
        spec = value;
    }

    /** The node's point (= {@link #getSpec()}), as the math tree is made from it. */
    LayoutSpec getLayout() {
        return spec;
    }

    /** The parent transition point before the node, or null. */
    LayoutSpec getPrefixLayout() {
        return prefix;
    }

    /** The sibling transition point after the node, or null. */
    LayoutSpec getSuffixLayout() {
        return suffix;
    }

    void setTransitions(LayoutSpec parentTransition, LayoutSpec siblingTransition) {
        prefix = parentTransition;
        suffix = siblingTransition;
    }

    /** The children. */
    FrameCollection getChildren() {
        return children;
    }

    /** The children (= {@link #getChildren()}), as a list. */
    FrameList getChildFrames() {
        return children;
    }

    /** Keeps the layout nodes made for the tree. */
    void setLayoutNodes(ResizableList<LayoutNode> value) {
        layoutNodes = value;
    }
}

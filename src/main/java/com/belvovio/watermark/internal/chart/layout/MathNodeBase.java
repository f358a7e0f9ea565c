package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/**
 * Math tree node.
 */
abstract class MathNodeBase {

    /**
     * Gets parent node.
     */
    private final MathNodeBase parent;
    /**
     * Gets node data.
     */
    private final LayoutSpec data;

    public MathNodeBase getParentNode() {
        return this.parent;
    }

    /**
     * Gets node data.
     */
    public final LayoutSpec getNodeData() {
        return data;
    }

    /**
     * Gets node type.
     */
    public final int getNodeType() {
        return this.data.getType();
    }

    /**
     * Gets node text.
     */
    public final String getText() {
        return this.data.getText();
    }

    /**
     * Gets node depth from root node.
     */
    public final int getDepth() {
        // A root is 0 and a child of the root is 1.
        if (this.parent == null)
            return 0;
        else {
            MathNodeBase parent = this.parent;
            int depth = 1;
            while (parent.parent != null) {
                parent = parent.getParentNode();
                depth++;
            }
            return depth;
        }
    }

    /**
     * Gets node index with given parent in child node collection.
     */
    public final int getPosition() {
        // 1-based, and a root reports 1. Throws when the parent's children do not hold this node;
        // the match is by identity.
        if (this.parent == null)
            return 1;
        else {
            ResizableList<MathNodeBase> children = this.parent.getChildNodes();
            for (int i = 0; i < children.size(); i++) {
                if (children.get_Item(i) == this)
                    return i + 1;
            }
            throw new InvalidOperationException("Invalid state of node. Node are not attached to parent");
        }
    }

    /**
     * Gets previous node in parent node.
     * Returns null if node is the first child, or does not have parent.
     */
    public MathNodeBase getPreviousSibling() {
        return getPreviousSiblingNode();
    }

    /** The previous node in the parent, or null (the lookup {@link #getPreviousSibling()} makes). */
    protected final MathNodeBase getPreviousSiblingNode() {
        if (this.getParentNode() != null) {
            // Each call rebuilds the parent's child list, so the lookup cost grows with the number
            // of siblings.
            ResizableList<MathNodeBase> children = this.parent.getChildNodes();
            for (int i = 0; i < children.size(); i++) {
                // Index 0 is skipped, so a first child gets null.
                if (i == 0)
                    continue;
                if (children.get_Item(i) == this)
                    return children.get_Item(i - 1);
            }
        }
        return null;
    }

    /**
     * Gets next node in parent node.
     * Returns null if node is the last child, or does not have parent.
     */
    public MathNodeBase getNextSibling() {
        return getNextSiblingNode();
    }

    /** The next node in the parent, or null (the lookup {@link #getNextSibling()} makes). */
    protected final MathNodeBase getNextSiblingNode() {
        if (this.getParentNode() != null) {
            ResizableList<MathNodeBase> children = this.parent.getChildNodes();
            for (int i = 0; i < children.size(); i++) {
                // The last index is skipped, so a last child gets null.
                if (i == children.size() - 1)
                    continue;
                if (children.get_Item(i) == this)
                    return children.get_Item(i + 1);
            }
        }
        return null;
    }

    /**
     * Child nodes.
     *
     * @return Child nodes.
     */
    protected abstract ResizableList<MathNodeBase> getChildNodes();

    /**
     * Initializes a new node.
     *
     * @param parent Parent structure.
     * @param data   Layout.
     */
    protected MathNodeBase(MathNodeBase parent, LayoutSpec data) {
        this.parent = parent;
        this.data = data;
    }

    /**
     * Adds a slot for every child of type 1 or 2 to layout, recursively.
     *
     * @param layout Layout to populate subnodes.
     */
    public void layout(LayoutBuilder layout) {
        ResizableList<MathNodeBase> children = this.getChildNodes();
        for (int i = 0; i < children.size(); i++) {
            MathNodeBase child = children.get_Item(i);
            // Only types 1 and 2 get a slot. Other children are skipped together with their whole
            // subtrees.
            if (child.getNodeType() != 1 && child.getNodeType() != 2)
                continue;
            MathNodeBase prev = children.get_Item(i - 1);
            MathNodeBase next = children.get_Item(i + 1);
            LayoutSlot slot = new LayoutSlot(1);
            slot.setOwner(this.data, layout);
            slot.setNode(child.data, layout);
            slot.setPrevious(prev.data);
            slot.setNext(next.data);
            // The slot is added before descending, so a node's slot comes before the slots of its
            // descendants.
            layout.addSlot(slot);
            if (child.getChildNodes().size() > 0)
                child.layout(layout);
        }
    }

    /** The frame's name for {@link #accept(ItemSource)}: the points of the tree go to the source. */
    public final void setItemSource(ItemSource source) {
        accept(source);
    }

    /** The frame's name for {@link #layout(LayoutBuilder)}: the tree's connections go to it. */
    public final void setPageSource(LayoutBuilder layout) {
        layout(layout);
    }

    /**
     * Passes the data of this node and all its descendants to the source.
     *
     * @param source Source object.
     */
    public final void accept(ItemSource source) {
        // Pre-order: this node's data is visited before any descendant's data.
        source.visit(this.data);
        Iterator<MathNodeBase> iterator = this.getChildNodes().getEnumerator();
        try {
            while (iterator.hasNext()) {
                MathNodeBase child = iterator.next();
                child.accept(source);
            }
        } finally {
            if (TypeUtils.isType(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * An element of an appearance tree, taken by the visitors of the tree.
 */
public abstract class Element implements com.belvovio.watermark.internal.c.a.s.internal.model.TreeNode {

    private ContainerNode parent;

    public abstract void accept(AppearanceContext visitor);

    /**
     * The node this element was added to, or null.
     */
    @Override
    public final ContainerNode getParent() {
        return parent;
    }

    final void setParent(ContainerNode value) {
        parent = value;
    }
}

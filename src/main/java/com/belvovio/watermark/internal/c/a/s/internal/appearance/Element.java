package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * An element of an appearance tree, taken by the visitors of the tree.
 */
public abstract class Element {

    private ContainerNode parent;

    public abstract void accept(AppearanceContext visitor);

    /**
     * The node this element was added to, or null.
     */
    public final ContainerNode getParent() {
        return parent;
    }

    final void setParent(ContainerNode value) {
        parent = value;
    }
}

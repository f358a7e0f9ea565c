package com.belvovio.watermark.internal.c.a.s.internal.appearance;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * An element holding child elements, drawn in the order they were added.
 */
public abstract class ContainerNode extends Element {

    private final ResizableList<Element> children = new ResizableList<Element>();

    public final void addChild(Element child) {
        child.setParent(this);
        children.addItem(child);
    }

    public final ResizableList<Element> getChildren() {
        return children;
    }

    /**
     * Takes the visitor to each child in order.
     */
    protected final void acceptChildren(AppearanceContext visitor) {
        for (int i = 0; i < children.size(); i++) {
            children.get_Item(i).accept(visitor);
        }
    }
}

package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import java.util.ArrayList;
import java.util.List;

/** A render element holding others, drawn in the order they were added. */
public abstract class RenderContainer extends RenderElement {
    private final List<RenderElement> children = new ArrayList<RenderElement>();

    public void addChild(RenderElement child) {
        children.add(child);
    }

    public int getChildCount() {
        return children.size();
    }

    public RenderElement getChild(int index) {
        return children.get(index);
    }

    /** Hands each child to the visitor in order. */
    protected void acceptChildren(RenderVisitor visitor) {
        for (RenderElement child : children) {
            child.accept(visitor);
        }
    }

    /** Adds the child (as addChild). */
    public void add(RenderElement child) {
        addChild(child);
    }
}

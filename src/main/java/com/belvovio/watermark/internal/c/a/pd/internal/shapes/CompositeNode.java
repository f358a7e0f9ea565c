/*
 * Keeps an ordered list of child shape items and makes itself each child's parent when the child
 * is added. accept hands the visitor to every child in order and makes no visit call for the
 * composite itself.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public abstract class CompositeNode extends ShapeItem {
    private final GenericList<ShapeItem> children = new GenericList<ShapeItem>();

    public CompositeNode() {
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        for (int i = 0; i < children.size(); i++) {
            ShapeItem item = children.get_Item(i);
            item.accept(visitor);
        }
    }

    public int addChild(ShapeItem child) {
        child.setParent(this);
        children.add(child);
        // Returns the index of the new child; a child added twice appears twice, and clearChildren
        // leaves the parents of removed children as they were.
        return children.size() - 1;
    }

    public void clearChildren() {
        children.clear();
    }

    public ShapeItem getChild(int index) {
        return children.get_Item(index);
    }

    public int getChildCount() {
        return children.size();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A position of a box that wraps a position of one of its children.
 */
public class BoxItem extends LayoutItem {
    private final LayoutItem child;

    public BoxItem(LayoutBox box, LayoutItem child) {
        super(box);
        this.child = child;
    }

    @Override
    public LayoutItem getChild() {
        return child;
    }

    @Override
    public Item getMarker() {
        return child;
    }
}

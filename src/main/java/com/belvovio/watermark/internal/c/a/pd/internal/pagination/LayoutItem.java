package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A position of a box (see Item): its index among the box's positions, the box, and the child's
 * position it wraps (none for the box's own).
 */
public class LayoutItem extends Item {
    public LayoutItem(LayoutBox box) {
        super(box);
    }

    /** The index of the position among its box's (negative: not numbered). */
    public int getIndex() {
        return getLevel();
    }

    /** The box that made the position. */
    public LayoutBox getBox() {
        return (LayoutBox) getBlock();
    }

    /** The child's position this one wraps; none for the box's own. */
    public LayoutItem getChild() {
        return null;
    }
}

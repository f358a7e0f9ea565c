package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A position in a layout: the block that made it, to which it is handed back when its areas are
 * added, and its index among that block's positions (negative until the block numbers it).
 */
public class Item {
    private final Block block;
    private int level = -1;

    public Item(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /** The index of the position among its block's (negative: not numbered). */
    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        level = value;
    }

    /** The child's position this one wraps; none for a position of the block's own. */
    public Item getMarker() {
        return null;
    }
}

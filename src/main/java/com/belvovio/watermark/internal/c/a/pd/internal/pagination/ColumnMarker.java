package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A position of a block that wraps a position of one of its children: the areas of the child's
 * position are added by the child.
 */
public class ColumnMarker extends Item {
    private final Item marker;

    public ColumnMarker(Block block, Item marker) {
        super(block);
        this.marker = marker;
    }

    @Override
    public Item getMarker() {
        return marker;
    }
}

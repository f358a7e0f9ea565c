package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A break found by the breaking: the index of the last item of the part it ends.
 */
public class Break extends Item {
    private final int index;

    public Break(Block block, int index) {
        super(block);
        this.index = index;
    }

    /** The index of the part's last item. */
    public int getWidth() {
        return index;
    }
}

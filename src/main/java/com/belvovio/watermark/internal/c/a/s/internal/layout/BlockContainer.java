/*
 * Pairs a SectionBlock with a BlockStyle in a Node2 node; the setters store the given references
 * as they are, null included, without copying.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class BlockContainer extends Node2 {
    private SectionBlock block;
    private BlockStyle style;

    public final SectionBlock getBlock() {
        return this.block;
    }

    public final void setBlock(SectionBlock value) {
        this.block = value;
    }

    public final BlockStyle getStyle() {
        return this.style;
    }

    public final void setStyle(BlockStyle value) {
        this.style = value;
    }
}

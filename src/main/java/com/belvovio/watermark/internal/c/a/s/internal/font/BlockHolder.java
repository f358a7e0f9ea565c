/*
 * Holds an array of ByteBlock items that starts empty rather than null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class BlockHolder {
    public ByteBlock[] blocks;

    public BlockHolder() {
        this.blocks = new ByteBlock[0];
    }
}

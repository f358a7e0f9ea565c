package com.belvovio.watermark.internal.common.drawing.core.internal.layout;

/**
 * A width and a height, each an unsigned 32-bit value held in a long, as SizeNodeReader reads them.
 */
public class SizeNode {
    private long width;

    public final void setWidth(long value) {
        width = value;
    }

    private long height;

    public final void setHeight(long value) {
        height = value;
    }
}

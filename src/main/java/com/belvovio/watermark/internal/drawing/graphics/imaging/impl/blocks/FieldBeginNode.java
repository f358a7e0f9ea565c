package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks;

/**
 * A resource read from a block; initialized once it is created.
 */
public interface FieldBeginNode {
    void initialize();
}

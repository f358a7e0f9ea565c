package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks;

/**
 * The options a block provider creates its resource with; each processor derives them from the
 * load options.
 */
public class AttributeIndex {
}

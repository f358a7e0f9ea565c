package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

/**
 * Filter type 1: the mean of a 2 x 2 window (the sum times 1, shifted right by 2).
 */
class AttributeIndex extends ScalingFilter {
    AttributeIndex() {
        super(2, 2, 1, 2);
    }
}

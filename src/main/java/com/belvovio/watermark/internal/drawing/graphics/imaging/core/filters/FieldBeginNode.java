package com.belvovio.watermark.internal.drawing.graphics.imaging.core.filters;

/**
 * Filter type 2: the mean of a 4 x 4 window (the sum times 1, shifted right by 4).
 */
class FieldBeginNode extends ScalingFilter {
    FieldBeginNode() {
        super(4, 4, 1, 4);
    }
}

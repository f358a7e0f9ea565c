package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

/**
 * Used when a component already has the target sampling: hands the block back unchanged.
 */
class IdentityTransform implements Transform {
    @Override
    public short[][] transform(short[][] input) {
        return input;
    }
}

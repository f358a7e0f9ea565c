package com.belvovio.watermark.internal.rtf.writer;

/**
 * A DrawingML fill (ECMA-376 part 1, 20.1.8), by its type: 0 gradient, 1 picture (blip), 2 group,
 * 3 no fill, 4 pattern, 5 solid, 6 none given.
 */
abstract class Fill implements Cloneable {
    abstract int getFillType();

    /**
     * A copy that shares no changeable part with this fill.
     */
    Fill deepCopy() {
        try {
            return (Fill) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}

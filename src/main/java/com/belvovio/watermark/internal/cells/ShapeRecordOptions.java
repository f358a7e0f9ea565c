package com.belvovio.watermark.internal.cells;

/**
 * The options of a shape's drawing record: whether its stored object data is kept as it stands.
 */
class ShapeRecordOptions {
    boolean enabled;

    boolean isEnabled() {
        return enabled;
    }
}

package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/**
 * A value that can hand back a copy of itself.
 */
public interface BreakType {
    Object cloneObject();
}

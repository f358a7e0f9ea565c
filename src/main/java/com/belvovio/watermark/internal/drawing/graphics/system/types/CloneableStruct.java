package com.belvovio.watermark.internal.drawing.graphics.system.types;

/**
 * A value type whose copies must not share state: array copies go through Clone.
 */
public interface CloneableStruct {
    Object Clone();
}

package com.belvovio.watermark.internal.drawing.graphics.core.tiling;

import com.belvovio.watermark.internal.drawing.graphics.core.memory.TypeSizes;

/**
 * Estimates the memory of arrays.
 */
public final class ContentOperationVisitor {
    private ContentOperationVisitor() {
    }

    /**
     * The bytes of an array of count elements of the type.
     */
    public static long sizeOf(long count, Class<?> elementType) {
        return count * TypeSizes.sizeOf(elementType);
    }
}

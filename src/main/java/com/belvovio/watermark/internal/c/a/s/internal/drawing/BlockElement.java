package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * How a clip is combined with the one in force (.NET CombineMode): the default replaces it.
 */
public final class BlockElement {
    private BlockElement() {
    }

    public static int getDefault() {
        return 0;
    }
}

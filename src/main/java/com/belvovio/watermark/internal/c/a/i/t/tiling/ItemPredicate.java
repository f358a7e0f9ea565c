package com.belvovio.watermark.internal.c.a.i.t.tiling;

/**
 * A test on an item of an array.
 */
public interface ItemPredicate {
    boolean matches(Object item);
}

package com.belvovio.watermark.internal.c.a.pd.internal.ranges;

/**
 * Ranges of object numbers, bounded by the objects that start them.
 */
public interface RangeSource {
}

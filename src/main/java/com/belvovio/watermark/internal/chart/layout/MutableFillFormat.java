package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill of a line (a:ln's a:noFill, a:solidFill, a:gradFill or a:pattFill, ECMA-376 Part 1,
 * 20.1.2.2.24) that a line format hands out for editing. Its callers only pass it on.
 */
public interface MutableFillFormat {
}

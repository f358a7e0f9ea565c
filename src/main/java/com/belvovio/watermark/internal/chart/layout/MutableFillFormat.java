package com.belvovio.watermark.internal.chart.layout;

/**
 * The fill of a line (a:ln's a:noFill, a:solidFill, a:gradFill or a:pattFill, ECMA-376 Part 1,
 * 20.1.2.2.24) that a line format hands out for editing, as DocumentHost implements it.
 */
public interface MutableFillFormat {
    /** The kind of fill: -1 not defined, 0 no fill, 1 solid, 2 gradient, 3 pattern, 4 picture, 5 group. */
    byte getFillType();

    void setFillType(byte value);
}

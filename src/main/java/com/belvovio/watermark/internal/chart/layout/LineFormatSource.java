package com.belvovio.watermark.internal.chart.layout;

/**
 * The values of a line format (a:ln, ECMA-376 Part 1, 20.1.2.2.24) as they are read: width,
 * compound style, cap, alignment, dash, join, miter limit and the arrowheads at its start and
 * end, and the comparison of two such sets of values.
 */
interface LineFormatSource
{
    double getWidth();

    byte getStyle();

    byte getCapStyle();

    byte getAlignment();

    byte getDashStyle();

    float[] getCustomDashPattern();

    byte getJoinStyle();

    float getMiterLimit();

    byte getBeginArrowheadStyle();

    byte getBeginArrowheadWidth();

    byte getBeginArrowheadLength();

    byte getEndArrowheadStyle();

    byte getEndArrowheadWidth();

    byte getEndArrowheadLength();

    boolean isEqualTo(LineFormatSource object);

    /** The fill of the line (a:ln's a:solidFill, a:gradFill, a:pattFill or a:noFill). */
    FillFormatInterface getFillFormat();
}

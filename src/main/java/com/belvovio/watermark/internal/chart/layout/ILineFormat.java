package com.belvovio.watermark.internal.chart.layout;

/**
 * A fill (a:noFill, a:solidFill, a:gradFill, a:blipFill, a:pattFill, ECMA-376 Part 1, 20.1.8): its
 * type (-1 when not set) and whether it rotates with the shape (@rotWithShape).
 */
public interface ILineFormat {
    byte getFillType();

    void setFillType(byte value);

    byte getRotateWithShape();

    void setRotateWithShape(byte value);

    /** The colour of a solid fill. */
    IColorFormat getColorFormat();
}

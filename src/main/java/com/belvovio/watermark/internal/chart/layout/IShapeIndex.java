package com.belvovio.watermark.internal.chart.layout;

/**
 * An entry of a shape index: the orientation, size and type codes of a shape and its index.
 */
public interface IShapeIndex {
    byte getOrientation();

    byte getSize();

    byte getType();

    long getIndex();
}

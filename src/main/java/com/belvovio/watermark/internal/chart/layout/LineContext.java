package com.belvovio.watermark.internal.chart.layout;

import java.awt.geom.Rectangle2D;

/**
 * The frame of a shape (ECMA-376 Part 1, 20.1.7.6 a:xfrm): its place and size in points, its
 * rotation in degrees and its flips.
 */
public interface LineContext
{
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    float getRotation();

    float getCenterX();

    float getCenterY();

    byte getFlipH();

    byte getFlipV();

    Rectangle2D.Float getRectangle();

    Object deepClone();

    /**
     * A separate frame with the same values.
     */
    LineContext copy();
}

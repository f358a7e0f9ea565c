package com.belvovio.watermark.internal.rtf.writer;

/**
 * Maps points of a shape's coordinate space into the space it is drawn in.
 */
final class ShapeTransformer
{
    /**
     * Whether a shape rotated by the angle (degrees) stands sideways: from 45 up to 135 degrees, or
     * from 225 up to 315, a rotated shape's box is laid out with its width and height swapped, as
     * Word positions rotated shapes.
     */
    static boolean isSideways(float angle)
    {
        float a = angle % 360f;
        if (a < 0)
        {
            a += 360f;
        }
        return (a >= 45f && a < 135f) || (a >= 225f && a < 315f);
    }
}

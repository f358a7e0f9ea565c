package com.belvovio.watermark.internal.rtf.writer;

/**
 * Maps points of a shape's coordinate space into the space it is drawn in: scaled to the size it
 * is drawn at, and turned by its rotation (degrees, clockwise) about its centre.
 */
final class ShapeTransformer
{
    private final float scaleX;
    private final float scaleY;
    private final float rotation;
    private final float centreX;
    private final float centreY;

    ShapeTransformer(float scaleX, float scaleY, float rotation, float centreX, float centreY)
    {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.centreX = centreX;
        this.centreY = centreY;
    }

    /**
     * Maps the points (packed, x in the low 32 bits) in place; without the rotation where
     * withoutRotation is set (the text box renderer turns a sideways box itself).
     */
    void transformPoints(long[] points, boolean withoutRotation)
    {
        double radians = Math.toRadians(rotation);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        for (int i = 0; i < points.length; i++)
        {
            float x = Float.intBitsToFloat((int) points[i]) * scaleX;
            float y = Float.intBitsToFloat((int) (points[i] >>> 32)) * scaleY;
            if (!withoutRotation && rotation != 0)
            {
                double dx = x - centreX;
                double dy = y - centreY;
                x = (float) (centreX + dx * cos - dy * sin);
                y = (float) (centreY + dx * sin + dy * cos);
            }
            points[i] = com.belvovio.watermark.internal.util.PackedPoint.pack(x, y);
        }
    }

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

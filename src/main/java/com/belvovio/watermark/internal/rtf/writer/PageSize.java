package com.belvovio.watermark.internal.rtf.writer;

/**
 * The size of a picture's page (its image) in points, which a crop's fractions scale.
 */
final class PageSize
{
    private final double widthPoints;
    private final double heightPoints;

    PageSize(double widthPoints, double heightPoints)
    {
        this.widthPoints = widthPoints;
        this.heightPoints = heightPoints;
    }

    double getWidthPoints()
    {
        return widthPoints;
    }

    double getHeightPoints()
    {
        return heightPoints;
    }

    /** Whether the size is known (both sides more than 0). */
    boolean isValid()
    {
        return widthPoints > 0 && heightPoints > 0;
    }
}

package com.belvovio.watermark;

/**
 * The page of a slide: the slide's size in points, without margins.
 */
final class SlidesPageLayout extends PageLayout
{
    private final double width;
    private final double height;

    SlidesPageLayout(SlidesBaseSlide slide)
    {
        this.width = slide.getWidth();
        this.height = slide.getHeight();
    }

    @Override
    double getWidth()
    {
        return width;
    }

    @Override
    double getHeight()
    {
        return height;
    }

    /**
     * Slides measure in points, the unit of the slide backgrounds' possible watermarks.
     */
    @Override
    int getUnitOfMeasurement()
    {
        return 0;
    }
}

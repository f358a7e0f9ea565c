package com.belvovio.watermark;

/**
 * The page (or page-like area) on which a watermark is placed: its size, unit and margins.
 * The defaults describe a single rectangular page at index 0 with no margins and no offset, as
 * each layout of the package reports where it overrides them.
 */
abstract class PageLayout
{
    PageLayout()
    {
    }

    abstract double getWidth();

    abstract double getHeight();

    abstract int getUnitOfMeasurement();

    int getPageIndex()
    {
        return 0;
    }

    double getLeftMargin()
    {
        return 0.0;
    }

    double getRightMargin()
    {
        return 0.0;
    }

    double getTopMargin()
    {
        return 0.0;
    }

    double getBottomMargin()
    {
        return 0.0;
    }

    boolean isRectangular()
    {
        return true;
    }

    /**
     * Empty when either dimension is zero or negative.
     */
    boolean isEmpty()
    {
        return getWidth() <= 0.0 || getHeight() <= 0.0;
    }

    int getDefaultOffset()
    {
        return 0;
    }
}

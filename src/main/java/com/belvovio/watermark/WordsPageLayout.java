package com.belvovio.watermark;

/**
 * The page of a section of a Microsoft Word document that a watermark is laid out on, in points.
 */
final class WordsPageLayout extends PageLayout
{
    private final WordsPageSetup pageSetup;

    WordsPageLayout(WordsPageSetup pageSetup)
    {
        this.pageSetup = pageSetup;
    }

    @Override
    double getWidth()
    {
        return pageSetup.getWidth();
    }

    @Override
    double getHeight()
    {
        return pageSetup.getHeight();
    }

    /**
     * Points, the unit that the shapes of the document report their sizes in.
     */
    @Override
    int getUnitOfMeasurement()
    {
        return 1;
    }

    @Override
    double getLeftMargin()
    {
        return pageSetup.getLeftMargin();
    }

    @Override
    double getRightMargin()
    {
        return pageSetup.getRightMargin();
    }

    @Override
    double getTopMargin()
    {
        return pageSetup.getTopMargin();
    }

    @Override
    double getBottomMargin()
    {
        return pageSetup.getBottomMargin();
    }
}

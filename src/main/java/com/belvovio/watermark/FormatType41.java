package com.belvovio.watermark;

/**
 * The option that a watermark is added to one page of a word-processing document (passed in the
 * WatermarkOptions of WordsDocument.addWatermark(watermark, pageNumber)).
 */
final class FormatType41
{
    private int pageNumber;

    int getPageNumber()
    {
        return pageNumber;
    }

    /**
     * The 1-based number of the page to watermark.
     */
    void setPageNumber( int value )
    {
        pageNumber = value;
    }
}

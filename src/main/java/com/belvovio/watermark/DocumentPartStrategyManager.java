package com.belvovio.watermark;

/**
 * Finds content in a document part and adds watermarks to it; each part hands its search and
 * watermark calls to one of these.
 */
abstract class DocumentPartStrategyManager
{
    DocumentPartStrategyManager()
    {
    }

    abstract PossibleWatermarkCollection findWatermarks( DocumentPart part, SearchCriteria searchCriteria );

    /**
     * @param options The options of this call; null for none.
     */
    abstract void addWatermark( DocumentPart part, Watermark watermark, WatermarkOptions options );
}

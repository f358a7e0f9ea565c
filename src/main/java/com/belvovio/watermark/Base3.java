package com.belvovio.watermark;

/**
 * The base strategy of a part: finds nothing of its own, and applies the licence's evaluation
 * restrictions to the part's document when a watermark is added to the part.
 */
final class Base3 extends DocumentPartStrategyManager
{
    Base3()
    {
    }

    @Override
    PossibleWatermarkCollection findWatermarks( DocumentPart part, SearchCriteria searchCriteria )
    {
        return new PossibleWatermarkCollection();
    }

    @Override
    void addWatermark( DocumentPart part, Watermark watermark, WatermarkOptions options )
    {
        part.applyWatermark( watermark );
    }
}

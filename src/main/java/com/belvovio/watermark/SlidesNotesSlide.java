package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptNotesSlide;

/**
 Represents the notes slide of a slide.
 */
public class SlidesNotesSlide extends SlidesBaseSlide
{
    SlidesNotesSlide(SlidesDocument document, StrategyManager<Integer> strategyManager, PptNotesSlide slide)
    {
        super(document, strategyManager, slide);
    }
}

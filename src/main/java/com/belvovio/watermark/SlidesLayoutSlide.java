package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptLayoutSlide;

/**
 Represents a layout slide: the arrangement of placeholders that slides take from it.
 */
public class SlidesLayoutSlide extends SlidesBaseSlide
{
    private SlidesMasterSlide masterSlide;

    /**
     * The master slide is looked up in the document's master slides, which are built first.
     */
    SlidesLayoutSlide(SlidesDocument document, StrategyManager<Integer> strategyManager, PptLayoutSlide slide)
    {
        super(document, strategyManager, slide);
        this.masterSlide = document.getMasterSlides().find(slide.dQp());
    }

    /**
     Gets the master slide of this layout slide.
     */
    public final SlidesMasterSlide getMasterSlide()
    {
        return masterSlide;
    }
}

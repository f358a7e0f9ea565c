package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptMasterSlide;

/**
 Represents a master slide: the slide that gives the slides built on it their background,
 placeholders and formatting.
 */
public class SlidesMasterSlide extends SlidesBaseSlide
{
    SlidesMasterSlide(SlidesDocument document, StrategyManager<Integer> strategyManager, PptMasterSlide slide)
    {
        super(document, strategyManager, slide);
    }
}

package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptMasterSlide;

import java.util.List;

/**
 Represents the collection of the master slides of a presentation.
 */
public class SlidesMasterSlideCollection extends ReadOnlyListBase<SlidesMasterSlide>
{
    SlidesMasterSlideCollection(SlidesDocument document, List<PptMasterSlide> masterSlides, StrategyManager<Integer> strategyManager)
    {
        for (PptMasterSlide slide : masterSlides)
        {
            getInnerList().addItem(new SlidesMasterSlide(document, strategyManager, slide));
        }
    }

    /**
     * Gets the master slide that stands for the engine's master slide; null when there is none.
     */
    final SlidesMasterSlide find(PptMasterSlide slide)
    {
        if (slide == null)
        {
            return null;
        }
        for (SlidesMasterSlide item : this)
        {
            if (slide.equals(item.getSlideData()))
            {
                return item;
            }
        }
        return null;
    }
}

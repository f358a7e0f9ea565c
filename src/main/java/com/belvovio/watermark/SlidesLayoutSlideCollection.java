package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.PptLayoutSlide;

import java.util.List;

/**
 Represents the collection of the layout slides of a presentation.
 */
public class SlidesLayoutSlideCollection extends ReadOnlyListBase<SlidesLayoutSlide>
{
    SlidesLayoutSlideCollection(SlidesDocument document, List<PptLayoutSlide> layoutSlides, StrategyManager<Integer> strategyManager)
    {
        for (PptLayoutSlide slide : layoutSlides)
        {
            getInnerList().addItem(new SlidesLayoutSlide(document, strategyManager, slide));
        }
    }

    /**
     * Gets the layout slide that stands for the engine's layout slide; null when there is none.
     */
    final SlidesLayoutSlide find(PptLayoutSlide slide)
    {
        if (slide == null)
        {
            return null;
        }
        for (SlidesLayoutSlide item : this)
        {
            if (slide.equals(item.getSlideData()))
            {
                return item;
            }
        }
        return null;
    }
}

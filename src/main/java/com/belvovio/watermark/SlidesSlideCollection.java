/*
 * Builds a read-only list by wrapping each source slide in a SlidesSlide, keeping the order in
 * which dGa iterates them.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.chart.layout.hQ;
import com.belvovio.watermark.internal.chart.layout.hR;

import java.util.Iterator;

/**
 Represents collection of slides.
*/
public class SlidesSlideCollection extends ReadOnlyListBase<SlidesSlide>
{
    SlidesSlideCollection(SlidesDocument document, hR sourceCollection, StrategyManager<Integer> idStrategy)
    {
        Iterator iterator = sourceCollection.dGa();
        try
        {
            while (iterator.hasNext())
            {
                hQ slide = (hQ) iterator.next();
                // Every wrapper gets the same document and id strategy; if one constructor throws,
                // the list stays partly filled.
                getInnerList().addItem(new SlidesSlide(document, idStrategy, slide));
            }
        }
        finally
        {
            // The source iterator may hold resources that need releasing.
            if (TypeUtils.is(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }
    }
}

package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.dk;
import com.belvovio.watermark.internal.chart.layout.hI;
import com.belvovio.watermark.internal.chart.layout.hK;

import java.util.Iterator;

/**
 Represents the collection of the charts of the Slide.
 */
public class SlidesChartCollection extends ReadOnlyListBase<SlidesChart> {
    /**
     Initializes a new instance of the {@link com.belvovio.watermark.SlidesChartCollection} class.

     @param slideShapes      Shapes on the slide.
     @param slideChartShapes An owner slide.
     */
    /*package-private*/
    SlidesChartCollection(hK slideShapes, SlidesBaseSlide slideChartShapes) {
        // The list is filled once, here. Only shapes that are charts are added, in iteration
        // order; shapes added to the slide later do not appear.
        Iterator iterator = slideShapes.dGa();
        try {
            while (iterator.hasNext()) {
                hI shape = (hI) iterator.next();
                dk chart = com.belvovio.watermark.internal.util.TypeUtils.as(shape, dk.class);
                if (chart != null) {
                    this.getInnerList().addItem(new SlidesChart(chart, slideChartShapes));
                }
            }
        } finally {
            // Runs even if building a chart throws, so a disposable iterator is always disposed.
            if (com.belvovio.watermark.internal.util.TypeUtils.is(iterator,
                    com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }
        }
    }
}

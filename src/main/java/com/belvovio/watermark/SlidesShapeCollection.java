package com.belvovio.watermark;

import com.belvovio.watermark.internal.chart.layout.dk;
import com.belvovio.watermark.internal.chart.layout.hI;
import com.belvovio.watermark.internal.chart.layout.hK;

import java.util.Iterator;

/**
 Represents the collection of the shapes of a slide, back to front. Charts are in it as
 {@link SlidesChart} items.
 */
public class SlidesShapeCollection extends RemoveOnlyListBase<SlidesBaseShape>
{
    private final hK slideShapes;

    /**
     * The list is filled once, here, in the order the slide draws its shapes.
     */
    SlidesShapeCollection(hK slideShapes, SlidesBaseSlide slide)
    {
        this.slideShapes = slideShapes;
        Iterator<hI> iterator = slideShapes.dGa();
        while (iterator.hasNext())
        {
            hI shape = iterator.next();
            dk chart = com.belvovio.watermark.internal.util.TypeUtils.as(shape, dk.class);
            getInnerList().addItem(chart != null ? new SlidesChart(chart, slide) : new SlidesShape(shape, slide));
        }
    }

    /**
     * Takes a shape that a watermark added to the slide.
     */
    final void addShape(SlidesBaseShape shape, int position)
    {
        getInnerList().insertItem(position, shape);
    }

    /**
     * Removes the shape from the slide.
     */
    @Override
    void removeItemInternal(Object item)
    {
        slideShapes.remove(((SlidesBaseShape) item).getShape());
    }
}

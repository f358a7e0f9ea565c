package com.belvovio.watermark.internal.chart.layout;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The slides of a presentation, in show order.
 */
public final class hR
{
    private final List<hQ> slides;

    hR(List<hQ> slides)
    {
        this.slides = Collections.unmodifiableList(slides);
    }

    /**
     * Gets an iterator over the slides.
     */
    public Iterator<hQ> dGa()
    {
        return slides.iterator();
    }

    /**
     * Gets the number of slides.
     */
    public int size()
    {
        return slides.size();
    }
}

package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Orders the shapes of a story by their z-order, back to front; shapes of the same z-order keep
 * the order they were read in (the sort is stable).
 */
final class ZOrderSorter
{
    private ZOrderSorter()
    {
    }

    static void sort(ArrayList shapes)
    {
        Collections.sort((ArrayList<ShapeElement>) shapes, new Comparator<ShapeElement>()
        {
            @Override
            public int compare(ShapeElement a, ShapeElement b)
            {
                return Integer.compare(a.getZOrder(), b.getZOrder());
            }
        });
    }
}

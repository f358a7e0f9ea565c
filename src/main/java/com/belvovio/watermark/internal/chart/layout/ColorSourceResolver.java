package com.belvovio.watermark.internal.chart.layout;

/**
 * Finds the part of a given kind that holds a part of the presentation or chart model (its
 * slide, chart, table cell, presentation...): it walks from the part through the parts holding
 * it (Composer's links) and hands back, through a one-element array, the first one of the
 * array's element type. When none is found the array is left as it was.
 */
final class ColorSourceResolver
{
    private ColorSourceResolver()
    {
    }

    static <T> void resolve(Object start, T[] result)
    {
        Object found = find(start, result.getClass().getComponentType());
        if (found != null)
        {
            result[0] = (T) found;
        }
    }

    /**
     * The nearest holders of both element types, each looked up from the same start.
     */
    static <T, U> void resolve(Object start, T[] first, U[] second)
    {
        resolve(start, first);
        resolve(start, second);
    }

    /*
     * The names the callers use for the same lookup.
     */

    static <T> void resolveInto(Object start, T[] result)
    {
        resolve(start, result);
    }

    static <T> void resolveCells(Object start, T[] result)
    {
        resolve(start, result);
    }

    static <T> void findChart(Object start, T[] result)
    {
        resolve(start, result);
    }

    static <T> void findTableCell(Object start, T[] result)
    {
        resolve(start, result);
    }

    static <T> void fillStyleDefaults(Object start, T[] result)
    {
        resolve(start, result);
    }

    static <T> void resolveDefaultStyle(Object start, T[] result)
    {
        resolve(start, result);
    }

    private static Object find(Object start, Class<?> type)
    {
        Object node = start;
        while (node != null)
        {
            if (type.isInstance(node))
            {
                return node;
            }
            Object next = holderOf(node);
            if (next == node)
            {
                return null;
            }
            node = next;
        }
        return null;
    }

    /**
     * The part holding a part, under whichever name the part gives the link; parts that are not
     * Composers have none.
     */
    private static Object holderOf(Object node)
    {
        if (!(node instanceof Composer))
        {
            return null;
        }
        Composer part = (Composer) node;
        Composer next = part.getParent();
        if (next == null)
        {
            next = part.getOwner();
        }
        if (next == null)
        {
            next = part.getParentShape();
        }
        if (next == null)
        {
            next = part.getCollection();
        }
        return next;
    }
}

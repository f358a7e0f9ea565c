package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of the presentation or chart model that knows the part holding it. Its implementers
 * name that link getParent, getOwner, getParentShape or getCollection, and each name is declared
 * here. A part that overrides none of them has no holder; the other names answer with
 * getParent().
 */
public interface Composer
{
    default Composer getParent()
    {
        return null;
    }

    default Composer getOwner()
    {
        return getParent();
    }

    default Composer getParentShape()
    {
        return getParent();
    }

    default Composer getCollection()
    {
        return getParent();
    }
}

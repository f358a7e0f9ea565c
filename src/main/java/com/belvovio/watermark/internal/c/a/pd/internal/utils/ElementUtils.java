package com.belvovio.watermark.internal.c.a.pd.internal.utils;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

/**
 * Lookups over element lists.
 */
public final class ElementUtils {
    private ElementUtils() {
    }

    /**
     * The first element of the list in document order, or null when it is empty.
     */
    public static Element2 first(ChildElementList elements) {
        return elements.itemAt(0);
    }
}

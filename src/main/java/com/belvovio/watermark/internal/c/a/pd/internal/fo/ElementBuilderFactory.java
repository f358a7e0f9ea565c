package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * The makers of a formatting-object document's elements.
 */
public interface ElementBuilderFactory {
    /**
     * Makes an element of one type, for the parent it is to go under (the element is not added to
     * it here).
     */
    interface Builder {
        Element2 build(Element2 parent);
    }
}

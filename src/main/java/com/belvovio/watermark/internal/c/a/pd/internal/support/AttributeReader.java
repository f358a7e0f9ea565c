package com.belvovio.watermark.internal.c.a.pd.internal.support;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;

/**
 * Reads an element's computed values (CSSOM getComputedStyle) by property name.
 */
public final class AttributeReader {
    private AttributeReader() {
    }

    /** The computed value of the property; the empty value where the computed style has none. */
    public static Attribute getAttribute(DocumentInfo element, String name) {
        return com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader.read(element, name);
    }
}

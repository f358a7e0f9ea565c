package com.belvovio.watermark.internal.c.a.pd.internal.readers;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;

/**
 * Reads an element's computed values (CSSOM getComputedStyle) by property name.
 */
public final class AttributeReader {
    private AttributeReader() {
    }

    /**
     * The computed value of the property; the empty value where the computed style has none or
     * the element is no HTML element (it has no computed style here).
     */
    public static Attribute readAttribute(Element2 element, String name) {
        if (!(element instanceof DocumentInfo)) {
            return CssKeywords.CssPredefinedValues.emptyValue;
        }
        return com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader.read((DocumentInfo) element, name);
    }

    /** The computed value of the property; null where it is not set. */
    public static Attribute readOptionalAttribute(Element2 element, String name) {
        Attribute value = readAttribute(element, name);
        return value == CssKeywords.CssPredefinedValues.emptyValue ? null : value;
    }
}

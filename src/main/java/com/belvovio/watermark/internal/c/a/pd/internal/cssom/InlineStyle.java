package com.belvovio.watermark.internal.c.a.pd.internal.cssom;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;

/**
 * The inline style of an element (CSSOM, ElementCSSInlineStyle): the element whose style
 * attribute it stands for.
 */
public class InlineStyle {
    private final Element2 element;

    public InlineStyle(Element2 element) {
        this.element = element;
    }

    public Element2 getElement() {
        return element;
    }
}

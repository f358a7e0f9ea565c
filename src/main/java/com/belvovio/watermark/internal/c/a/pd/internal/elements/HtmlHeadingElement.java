package com.belvovio.watermark.internal.c.a.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlAlignedElement;

/**
 HTML <H1> to <H6> elements, as the element factory makes them for those tags.
 */
public class HtmlHeadingElement extends HtmlAlignedElement {

    public HtmlHeadingElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;

/**
 * Where a VSDX mapper reads from: the element of a part's XML (a Row, a Section or a Shape
 * element, MS-VSDX) that holds the object's attributes and Cell elements.
 */
class VsdxContext {
    private final Element element;

    VsdxContext(Element element) {
        this.element = element;
    }

    Element getElement() {
        return element;
    }
}

package com.belvovio.watermark.internal.diagram.connector;

import javax.xml.stream.XMLStreamWriter;
import org.w3c.dom.Element;

/**
 * Where an XML (VDX) mapper reads from and writes to: the element that holds the object when it
 * is read, the writer of the drawing's XML when it is written.
 */
class XmlContext {
    private final Element element;
    private final XMLStreamWriter writer;

    XmlContext(Element element) {
        this(element, null);
    }

    XmlContext(XMLStreamWriter writer) {
        this(null, writer);
    }

    XmlContext(Element element, XMLStreamWriter writer) {
        this.element = element;
        this.writer = writer;
    }

    Element getElement() {
        return element;
    }

    XMLStreamWriter getWriter() {
        return writer;
    }
}

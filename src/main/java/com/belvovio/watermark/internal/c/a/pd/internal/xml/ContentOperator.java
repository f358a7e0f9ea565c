/*
 * Wraps a DOM attribute node for reading its names and value; AttributeSet builds these from an
 * element's attributes, and its add method takes the node back through getNode to set it on an
 * element.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Attr;

/**
 * An attribute of an XML element: its names and value.
 */
public class ContentOperator {
    private final Attr attribute;

    ContentOperator(Attr attribute) {
        this.attribute = attribute;
    }

    Attr getNode() {
        return attribute;
    }

    /**
     * The namespace prefix; empty for none.
     */
    public String getPrefix() {
        return attribute.getPrefix() == null ? "" : attribute.getPrefix();
    }

    public String getLocalName() {
        // An attribute made without namespaces, as XmpDocument.createAttribute(qualifiedName)
        // makes one, has a null local name, so the whole written name stands in.
        return attribute.getLocalName() != null ? attribute.getLocalName() : attribute.getName();
    }

    public String getNamespace() {
        return attribute.getNamespaceURI();
    }

    public String getValue() {
        return attribute.getValue();
    }

    public void setValue(String value) {
        attribute.setValue(value);
    }
}

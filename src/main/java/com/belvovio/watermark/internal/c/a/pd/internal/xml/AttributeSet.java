package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The attributes of an element, in document order, found by their written names.
 */
public class AttributeSet implements Iterable<ContentOperator> {
    private final Element element;

    AttributeSet(Element element) {
        this.element = element;
    }

    /**
     * The attribute with the qualified name (such as "rdf:resource"), or null.
     */
    public ContentOperator getAttribute(String qualifiedName) {
        Attr attribute = element.getAttributeNode(qualifiedName);
        return attribute == null ? null : new ContentOperator(attribute);
    }

    public int size() {
        return element.getAttributes().getLength();
    }

    /**
     * Sets the attribute on the element, replacing one of the same name.
     */
    public void add(ContentOperator attribute) {
        Attr node = attribute.getNode();
        if (node.getOwnerDocument() != element.getOwnerDocument()) {
            node = (Attr) element.getOwnerDocument().importNode(node, true);
        } else if (node.getOwnerElement() != null && node.getOwnerElement() != element) {
            // An attribute belongs to one element; another element gets a copy.
            node = (Attr) node.cloneNode(true);
        }
        if (node.getNamespaceURI() != null) {
            element.setAttributeNodeNS(node);
        } else {
            element.setAttributeNode(node);
        }
    }

    public Iterator<ContentOperator> iterator() {
        NamedNodeMap attributes = element.getAttributes();
        List<ContentOperator> items = new ArrayList<ContentOperator>(attributes.getLength());
        for (int i = 0; i < attributes.getLength(); i++) {
            items.add(new ContentOperator((Attr) attributes.item(i)));
        }
        return items.iterator();
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * A document whose elements are made by name (the owner of typed elements): createElement goes
 * through resolve, which a subclass fills, so the elements it creates get their classes.
 */
public abstract class CoreNode extends XmlDocument {

    /**
     * The element for the prefix, local name and namespace URI given.
     */
    public abstract XmlElement resolve(String prefix, String localName, String namespaceURI);

    @Override
    public XmlElement createElement(String prefix, String localName, String namespaceURI) {
        return resolve(prefix, localName, namespaceURI);
    }

    /**
     * The elements of this document with the namespace URI and local name given, in document
     * order.
     */
    public List<XmlElement> findElements(String namespaceURI, String localName) {
        List<XmlElement> found = new ArrayList<XmlElement>();
        collect(this, namespaceURI, localName, found);
        return found;
    }

    private static void collect(XmlNode node, String namespaceURI, String localName, List<XmlElement> found) {
        for (XmlNode child : node) {
            if (child instanceof XmlElement) {
                XmlElement element = (XmlElement) child;
                if (localName.equals(element.getLocalName()) && namespaceURI.equals(element.getNamespaceURI())) {
                    found.add(element);
                }
                collect(element, namespaceURI, localName, found);
            }
        }
    }
}

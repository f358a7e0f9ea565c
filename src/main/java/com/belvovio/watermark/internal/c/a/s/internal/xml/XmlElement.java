package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * An element of an XML document (.NET XmlElement): a qualified name in a namespace, attributes and
 * child nodes. An element without children is written as an empty element (a "/&gt;" tag) while
 * isEmpty() holds.
 */
public class XmlElement extends XmlNode {
    private String prefix;
    private final String localName;
    private final String namespaceURI;
    private final XmlAttributeCollection attributes = new XmlAttributeCollection(this);
    private boolean empty = true;

    public XmlElement(String prefix, String localName, String namespaceURI, XmlElementNode ownerDocument) {
        super(ownerDocument);
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        this.prefix = value == null ? "" : value;
    }

    @Override
    public String getNamespaceURI() {
        return namespaceURI;
    }

    public String getNamespaceUri() {
        return getNamespaceURI();
    }

    @Override
    boolean canHaveChildren() {
        return true;
    }

    @Override
    void childrenChanged() {
        empty = false;
    }

    /** True while the element has no children and is written as an empty element. */
    public boolean isEmpty() {
        return empty && !hasChildNodes();
    }

    public void setEmpty(boolean value) {
        if (value) {
            removeChildren();
        }
        empty = value;
    }

    @Override
    public XmlAttributeCollection getAttributes() {
        return attributes;
    }

    public boolean hasAttributes() {
        return attributes.size() > 0;
    }

    @Override
    void adopt(XmlElementNode document) {
        super.adopt(document);
        for (XmlAttribute a : attributes) {
            a.setOwnerDocument(document);
        }
    }

    /** The value of the attribute of that qualified name; "" when there is none. */
    public String getAttribute(String name) {
        XmlAttribute a = attributes.getAttribute(name);
        return a == null ? "" : a.getValue();
    }

    /** The value of the attribute of that local name and namespace; "" when there is none. */
    public String getAttribute(String localName, String namespaceURI) {
        XmlAttribute a = attributes.getAttribute(localName, namespaceURI);
        return a == null ? "" : a.getValue();
    }

    public XmlAttribute getAttributeNode(String name) {
        return attributes.getAttribute(name);
    }

    public XmlAttribute getAttributeNode(String localName, String namespaceURI) {
        return attributes.getAttribute(localName, namespaceURI);
    }

    public boolean hasAttribute(String name) {
        return attributes.getAttribute(name) != null;
    }

    public boolean hasAttribute(String localName, String namespaceURI) {
        return attributes.getAttribute(localName, namespaceURI) != null;
    }

    /** Sets the attribute of that qualified name, adding it (in no namespace, or xmlns) when missing. */
    public void setAttribute(String name, String value) {
        XmlAttribute a = attributes.getAttribute(name);
        if (a == null) {
            int colon = name.indexOf(':');
            String p = colon < 0 ? "" : name.substring(0, colon);
            String local = colon < 0 ? name : name.substring(colon + 1);
            String ns = "xmlns".equals(p) || "xmlns".equals(name) ? XMLNS_NAMESPACE : ("xml".equals(p) ? XML_NAMESPACE : "");
            if (p.length() > 0 && ns.length() == 0) {
                String bound = lookupNamespace(p);
                ns = bound == null ? "" : bound;
            }
            a = new XmlAttribute(p, local, ns, getOwnerDocument());
            attributes.append(a);
        }
        a.setValue(value);
    }

    /** Sets the attribute of that local name and namespace, adding it when missing; returns the value. */
    public String setAttribute(String localName, String namespaceURI, String value) {
        XmlAttribute a = attributes.getAttribute(localName, namespaceURI);
        if (a == null) {
            String p = namespaceURI == null || namespaceURI.length() == 0 ? "" : getPrefixOfNamespace(namespaceURI);
            a = new XmlAttribute(p, localName, namespaceURI, getOwnerDocument());
            attributes.append(a);
        }
        a.setValue(value);
        return value;
    }

    public XmlAttribute setAttributeNode(XmlAttribute attribute) {
        return attributes.setNamedItem(attribute);
    }

    public void removeAttribute(String name) {
        XmlAttribute a = attributes.getAttribute(name);
        if (a != null) {
            attributes.remove(a);
        }
    }

    public void removeAttribute(String localName, String namespaceURI) {
        XmlAttribute a = attributes.getAttribute(localName, namespaceURI);
        if (a != null) {
            attributes.remove(a);
        }
    }

    public void removeAllAttributes() {
        attributes.removeAll();
    }

    @Override
    public void removeAll() {
        attributes.removeAll();
        super.removeAll();
    }

    /** The child elements of that qualified name, in document order. */
    public java.util.List<XmlElement> getElementsByTagName(String name) {
        java.util.List<XmlElement> found = new java.util.ArrayList<XmlElement>();
        collect(this, name, null, found);
        return found;
    }

    /** The descendant elements of that local name and namespace, in document order. */
    public java.util.List<XmlElement> getElementsByTagName(String localName, String namespaceURI) {
        java.util.List<XmlElement> found = new java.util.ArrayList<XmlElement>();
        collect(this, localName, namespaceURI, found);
        return found;
    }

    static void collect(XmlNode parent, String name, String namespaceURI, java.util.List<XmlElement> found) {
        for (XmlNode child : parent.getChildNodes()) {
            if (child.getNodeType() == 1) {
                XmlElement e = (XmlElement) child;
                boolean match = namespaceURI == null
                        ? ("*".equals(name) || name.equals(e.getName()))
                        : (("*".equals(name) || name.equals(e.getLocalName()))
                            && ("*".equals(namespaceURI) || namespaceURI.equals(e.getNamespaceURI())));
                if (match) {
                    found.add(e);
                }
                collect(e, name, namespaceURI, found);
            }
        }
    }
}

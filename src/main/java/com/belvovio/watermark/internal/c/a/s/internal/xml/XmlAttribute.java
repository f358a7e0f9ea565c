/*
 * Holds one attribute's name parts, its value and the element that currently owns it;
 * XmlAttributeCollection sets and clears that owner.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

/** An attribute of an element (.NET XmlAttribute): a qualified name in a namespace, and a value. */
public class XmlAttribute extends XmlNode {
    private final String prefix;
    private final String localName;
    private final String namespaceURI;
    /**
     * Never null: setValue maps null to "", which getInnerText also returns.
     */
    private String value = "";
    private XmlElement ownerElement;

    public XmlAttribute(String prefix, String localName, String namespaceURI, XmlElementNode ownerDocument) {
        super(ownerDocument);
        // Prefix and namespace are stored as "" for null, so the string comparisons in
        // XmlAttributeCollection.getAttribute never meet null.
        this.prefix = prefix == null ? "" : prefix;
        this.localName = localName;
        this.namespaceURI = namespaceURI == null ? "" : namespaceURI;
    }

    @Override
    public int getNodeType() {
        return 2;
    }

    @Override
    public String getLocalName() {
        return localName;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getNamespaceURI() {
        return namespaceURI;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public String getInnerText() {
        return value;
    }

    @Override
    public void setInnerText(String value) {
        setValue(value);
    }

    @Override
    public String getInnerXml() {
        StringBuilder xml = new StringBuilder();
        // Inner markup is the value escaped by XmlMarkup, not the raw value.
        XmlMarkup.escape(value, xml, true);
        return xml.toString();
    }

    /** The element that holds this attribute, or null. */
    public XmlElement getOwnerElement() {
        return ownerElement;
    }

    void setOwnerElement(XmlElement element) {
        this.ownerElement = element;
    }

    /**
     * An attribute is not a child of its element, so there is no parent node; use getOwnerElement,
     * as XPathQuery's ".." does.
     */
    @Override
    public XmlNode getParentNode() {
        return null;
    }
}

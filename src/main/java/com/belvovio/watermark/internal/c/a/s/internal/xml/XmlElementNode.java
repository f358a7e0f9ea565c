package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlFragmentParser;

/**
 * An XML document (.NET XmlDocument): the owner of its nodes and their factory. Its children are
 * the XML declaration, comments, processing instructions and the one root element, which
 * getNode() gives. createContent() makes a document fragment and setContent(node) appends a node
 * (a fragment gives its children).
 */
public class XmlElementNode extends XmlNode {
    private boolean preserveWhitespace;

    public XmlElementNode() {
        super(null);
    }

    @Override
    public int getNodeType() {
        return 9;
    }

    @Override
    public String getLocalName() {
        return "#document";
    }

    @Override
    public XmlElementNode getOwnerDocument() {
        return null;
    }

    @Override
    boolean canHaveChildren() {
        return true;
    }

    public boolean getPreserveWhitespace() {
        return preserveWhitespace;
    }

    public void setPreserveWhitespace(boolean value) {
        this.preserveWhitespace = value;
    }

    /** The root element, or null while there is none. */
    public XmlElement getNode() {
        for (XmlNode child : getChildNodes()) {
            if (child.getNodeType() == 1) {
                return (XmlElement) child;
            }
        }
        return null;
    }

    public XmlElement getDocumentElement() {
        return getNode();
    }

    /** The root element (= getNode()), as the media extension readers name it. */
    public XmlElement getRootElement() {
        return getNode();
    }

    /** Appends the node to the document. */
    public XmlNode setContent(XmlNode node) {
        return appendChild(node);
    }

    @Override
    public XmlNode appendChild(XmlNode newChild) {
        if (newChild != null && newChild.getNodeType() == 1 && getNode() != null) {
            throw new InvalidOperationException("This document already has a 'DocumentElement' node.");
        }
        return super.appendChild(newChild);
    }

    /** The next node that the parser reads, created in this document (.NET ReadNode). */
    public XmlNode importNode(XmlFragmentParser parser) {
        return parser.readNode(this);
    }

    public XmlElementContent createContent() {
        return new XmlElementContent(this);
    }

    public XmlElementContent createDocumentFragment() {
        return createContent();
    }

    /** An element of the qualified name (a prefix takes no namespace). */
    public XmlElement createElement(String name) {
        int colon = name.indexOf(':');
        return colon < 0
                ? new XmlElement("", name, "", this)
                : new XmlElement(name.substring(0, colon), name.substring(colon + 1), "", this);
    }

    public XmlElement createElement(String qualifiedName, String namespaceURI) {
        int colon = qualifiedName.indexOf(':');
        return colon < 0
                ? new XmlElement("", qualifiedName, namespaceURI, this)
                : new XmlElement(qualifiedName.substring(0, colon), qualifiedName.substring(colon + 1), namespaceURI, this);
    }

    public XmlElement createElement(String prefix, String localName, String namespaceURI) {
        return new XmlElement(prefix, localName, namespaceURI, this);
    }

    public XmlAttribute createAttribute(String name) {
        int colon = name.indexOf(':');
        String prefix = colon < 0 ? "" : name.substring(0, colon);
        String ns = "xmlns".equals(prefix) || "xmlns".equals(name) ? XMLNS_NAMESPACE : ("xml".equals(prefix) ? XML_NAMESPACE : "");
        return new XmlAttribute(prefix, colon < 0 ? name : name.substring(colon + 1), ns, this);
    }

    /** An attribute of the qualified name in the namespace (the prefix is the part before the colon). */
    public XmlAttribute createAttribute(String qualifiedName, String namespaceURI) {
        int colon = qualifiedName.indexOf(':');
        return colon < 0
                ? new XmlAttribute("", qualifiedName, namespaceURI, this)
                : new XmlAttribute(qualifiedName.substring(0, colon), qualifiedName.substring(colon + 1), namespaceURI, this);
    }

    public XmlAttribute createAttribute(String prefix, String localName, String namespaceURI) {
        return new XmlAttribute(prefix, localName, namespaceURI, this);
    }

    public XmlText createTextNode(String text) {
        return new XmlText(3, text, this);
    }

    public XmlText createComment(String text) {
        return new XmlText(8, text, this);
    }

    public XmlText createCDataSection(String text) {
        return new XmlText(4, text, this);
    }

    /** Replaces the content by the document parsed from the text. */
    public void loadXml(String xml) {
        removeChildren();
        XmlMarkup.parseDocument(this, new java.io.StringReader(xml));
    }

    /** Replaces the content by the document read from the stream, from its current position. */
    public void load(Stream stream) {
        removeChildren();
        XmlMarkup.parseDocument(this, stream.toInputStream());
    }

    /** Replaces the content by the document read from the file at the path (.NET Load(string)). */
    public void load(String path) {
        removeChildren();
        try (java.io.InputStream input = new java.io.FileInputStream(path)) {
            XmlMarkup.parseDocument(this, input);
        } catch (java.io.IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
    }

    /**
     * Replaces the content by the document that the reader reads (.NET Load(XmlReader)): its
     * elements are made by {@link #createElement(String, String, String)}, so a document that
     * makes typed elements gets them.
     */
    public void load(com.belvovio.watermark.internal.system.xml.XmlReader reader) {
        removeChildren();
        java.util.Deque<XmlNode> open = new java.util.ArrayDeque<XmlNode>();
        XmlNode current = this;
        while (reader.read()) {
            switch (reader.getNodeType()) {
                case 1: {
                    XmlElement element = createElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
                    boolean empty = reader.isEmptyElement();
                    while (reader.moveToNextAttribute()) {
                        String prefix = reader.getPrefix();
                        String ns = "xmlns".equals(prefix) || "xmlns".equals(reader.getLocalName()) && prefix.length() == 0
                                ? XMLNS_NAMESPACE : reader.getNamespaceUri();
                        XmlAttribute attribute = createAttribute(prefix, reader.getLocalName(), ns);
                        attribute.setValue(reader.getValue());
                        element.getAttributes().append(attribute);
                    }
                    reader.moveToElement();
                    current.appendChild(element);
                    if (!empty) {
                        open.push(current);
                        current = element;
                    }
                    break;
                }
                case 15:
                    current = open.pop();
                    break;
                case 3:
                case 4:
                    if (!(current instanceof XmlElementNode)) {
                        current.appendChild(new XmlText(3, reader.getValue(), this));
                    }
                    break;
                case 13:
                case 14:
                    if (getPreserveWhitespace() && !(current instanceof XmlElementNode)) {
                        current.appendChild(new XmlText(13, reader.getValue(), this));
                    }
                    break;
                case 8:
                    current.appendChild(new XmlText(8, reader.getValue(), this));
                    break;
                default:
                    break;
            }
        }
    }

    public void load(java.io.Reader reader) {
        removeChildren();
        XmlMarkup.parseDocument(this, reader);
    }

    @Override
    public String getOuterXml() {
        return getInnerXml();
    }

    @Override
    public String getInnerText() {
        StringBuilder text = new StringBuilder();
        appendText(text);
        return text.toString();
    }

    private com.belvovio.watermark.internal.system.xml.NameTable nameTable;

    /** The table the names of the document are atomized in (.NET XmlDocument.NameTable). */
    public com.belvovio.watermark.internal.system.xml.NameTable getNameTable() {
        if (nameTable == null) {
            nameTable = new com.belvovio.watermark.internal.system.xml.NameTable();
        }
        return nameTable;
    }
}

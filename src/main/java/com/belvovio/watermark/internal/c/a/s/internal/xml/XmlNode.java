package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node of an XML document tree (.NET XmlNode). Node types are the .NET XmlNodeType numbers:
 * 1 element, 2 attribute, 3 text, 4 CDATA, 7 processing instruction, 8 comment, 9 document,
 * 11 document fragment, 13 whitespace, 14 significant whitespace, 17 XML declaration.
 */
public abstract class XmlNode implements Iterable<XmlNode> {
    static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
    static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";

    private XmlElementNode ownerDocument;
    private XmlNode parentNode;
    private List<XmlNode> children;

    protected XmlNode(XmlElementNode ownerDocument) {
        this.ownerDocument = ownerDocument;
    }

    public abstract int getNodeType();

    /** The qualified name: prefix:localName, or the local name when there is no prefix. */
    public String getName() {
        String prefix = getPrefix();
        return prefix == null || prefix.length() == 0 ? getLocalName() : prefix + ":" + getLocalName();
    }

    public abstract String getLocalName();

    public String getPrefix() {
        return "";
    }

    public String getNamespaceURI() {
        return "";
    }

    /** The value of an attribute, text, comment or instruction; null for other nodes. */
    public String getValue() {
        return null;
    }

    public void setValue(String value) {
        throw new InvalidOperationException("Cannot set a value on this node type.");
    }

    public XmlElementNode getOwnerDocument() {
        return ownerDocument;
    }

    void setOwnerDocument(XmlElementNode document) {
        this.ownerDocument = document;
    }

    public XmlNode getParentNode() {
        return parentNode;
    }

    /** The attributes of an element; null for other nodes. */
    public XmlAttributeCollection getAttributes() {
        return null;
    }

    /**
     * The value of the attribute of that local name and namespace; "" when there is none, as for
     * a node that is no element (an element answers from its attributes).
     */
    public String getAttribute(String localName, String namespaceURI) {
        return "";
    }

    /** Whether this node type holds child nodes (element, document, fragment). */
    boolean canHaveChildren() {
        return false;
    }

    public List<XmlNode> getChildNodes() {
        if (children == null) {
            children = new ArrayList<XmlNode>();
        }
        return java.util.Collections.unmodifiableList(children);
    }

    /** The first child element whose qualified name is the one given (.NET XmlNode[name]); null when there is none. */
    public XmlNode getChild(String name) {
        if (children != null) {
            for (XmlNode child : children) {
                if (child.getNodeType() == 1 && name != null && name.equals(child.getName())) {
                    return child;
                }
            }
        }
        return null;
    }

    public boolean hasChildNodes() {
        return children != null && !children.isEmpty();
    }

    public XmlNode getFirstChild() {
        return hasChildNodes() ? children.get(0) : null;
    }

    public XmlNode getLastChild() {
        return hasChildNodes() ? children.get(children.size() - 1) : null;
    }

    public XmlNode getNextSibling() {
        if (parentNode == null || parentNode.children == null) {
            return null;
        }
        int i = parentNode.children.indexOf(this);
        return i >= 0 && i + 1 < parentNode.children.size() ? parentNode.children.get(i + 1) : null;
    }

    public XmlNode getPreviousSibling() {
        if (parentNode == null || parentNode.children == null) {
            return null;
        }
        int i = parentNode.children.indexOf(this);
        return i > 0 ? parentNode.children.get(i - 1) : null;
    }

    public Iterator<XmlNode> iterator() {
        return new ArrayList<XmlNode>(getChildNodes()).iterator();
    }

    /** Adds the node as the last child; a fragment gives its children instead. */
    public XmlNode appendChild(XmlNode newChild) {
        return insertAt(children == null ? 0 : children.size(), newChild);
    }

    /** Adds the node as the first child. */
    public XmlNode prependChild(XmlNode newChild) {
        return insertAt(0, newChild);
    }

    /** Inserts the node before refChild; a null refChild appends it. */
    public XmlNode insertBefore(XmlNode newChild, XmlNode refChild) {
        if (refChild == null) {
            return appendChild(newChild);
        }
        int i = children == null ? -1 : children.indexOf(refChild);
        if (i < 0) {
            throw new ArgumentException("The reference node is not a child of this node.");
        }
        return insertAt(i, newChild);
    }

    /** Inserts the node after refChild; a null refChild prepends it. */
    public XmlNode insertAfter(XmlNode newChild, XmlNode refChild) {
        if (refChild == null) {
            return prependChild(newChild);
        }
        int i = children == null ? -1 : children.indexOf(refChild);
        if (i < 0) {
            throw new ArgumentException("The reference node is not a child of this node.");
        }
        return insertAt(i + 1, newChild);
    }

    private XmlNode insertAt(int index, XmlNode newChild) {
        if (!canHaveChildren()) {
            throw new InvalidOperationException("This node type cannot have child nodes.");
        }
        if (newChild == null) {
            throw new ArgumentException("The node to insert is null.");
        }
        if (newChild.getNodeType() == 2 || newChild.getNodeType() == 9) {
            throw new InvalidOperationException("This node cannot be inserted as a child.");
        }
        for (XmlNode p = this; p != null; p = p.parentNode) {
            if (p == newChild) {
                throw new ArgumentException("The node to insert is an ancestor of this node.");
            }
        }
        if (newChild.getNodeType() == 11) {
            List<XmlNode> moved = new ArrayList<XmlNode>(newChild.getChildNodes());
            XmlNode first = moved.isEmpty() ? null : moved.get(0);
            for (XmlNode node : moved) {
                insertAt(index++, node);
            }
            return first;
        }
        if (newChild.parentNode != null) {
            newChild.parentNode.removeChild(newChild);
        }
        if (children == null) {
            children = new ArrayList<XmlNode>();
        }
        children.add(index, newChild);
        newChild.parentNode = this;
        newChild.adopt(this instanceof XmlElementNode ? (XmlElementNode) this : ownerDocument);
        childrenChanged();
        return newChild;
    }

    void adopt(XmlElementNode document) {
        ownerDocument = document;
        if (children != null) {
            for (XmlNode child : children) {
                child.adopt(document);
            }
        }
    }

    void childrenChanged() {
    }

    public XmlNode removeChild(XmlNode oldChild) {
        if (children == null || !children.remove(oldChild)) {
            throw new ArgumentException("The node to be removed is not a child of this node.");
        }
        oldChild.parentNode = null;
        return oldChild;
    }

    public XmlNode replaceChild(XmlNode newChild, XmlNode oldChild) {
        XmlNode next = oldChild.getNextSibling();
        removeChild(oldChild);
        insertBefore(newChild, next);
        return oldChild;
    }

    /** Removes every child (and, on an element, every attribute). */
    public void removeAll() {
        if (children != null) {
            for (XmlNode child : children) {
                child.parentNode = null;
            }
            children.clear();
        }
    }

    /** The text of this node and all its descendants, concatenated. */
    public String getInnerText() {
        StringBuilder text = new StringBuilder();
        appendText(text);
        return text.toString();
    }

    void appendText(StringBuilder text) {
        if (children != null) {
            for (XmlNode child : children) {
                int type = child.getNodeType();
                if (type == 3 || type == 4 || type == 13 || type == 14) {
                    text.append(child.getValue());
                } else if (type == 1 || type == 11) {
                    child.appendText(text);
                }
            }
        }
    }

    /** Replaces the children by one text node holding the text. */
    public void setInnerText(String value) {
        removeChildren();
        if (value != null && value.length() > 0) {
            appendChild(new XmlText(3, value, ownerDocumentForChildren()));
        }
    }

    void removeChildren() {
        if (children != null) {
            for (XmlNode child : new ArrayList<XmlNode>(children)) {
                removeChild(child);
            }
        }
    }

    XmlElementNode ownerDocumentForChildren() {
        return this instanceof XmlElementNode ? (XmlElementNode) this : ownerDocument;
    }

    /** The markup of this node and its children. */
    public String getOuterXml() {
        StringBuilder xml = new StringBuilder();
        XmlMarkup.write(this, xml, new XmlMarkup.Scope(null));
        return xml.toString();
    }

    /** The markup of the children of this node. */
    public String getInnerXml() {
        StringBuilder xml = new StringBuilder();
        XmlMarkup.Scope scope = XmlMarkup.scopeOf(this);
        if (children != null) {
            for (XmlNode child : children) {
                XmlMarkup.write(child, xml, scope);
            }
        }
        return xml.toString();
    }

    /** Replaces the children by the nodes parsed from the markup. */
    public void setInnerXml(String value) {
        if (!canHaveChildren()) {
            throw new InvalidOperationException("Cannot set the inner XML of this node type.");
        }
        removeChildren();
        if (value != null && value.length() > 0) {
            XmlMarkup.parseInto(this, value);
        }
    }

    /** The namespace bound to the prefix on this node or its ancestors; "" when unbound. */
    public String getNamespaceOfPrefix(String prefix) {
        String ns = lookupNamespace(prefix);
        return ns == null ? "" : ns;
    }

    String lookupNamespace(String prefix) {
        if (prefix == null) {
            prefix = "";
        }
        if ("xml".equals(prefix)) {
            return XML_NAMESPACE;
        }
        if ("xmlns".equals(prefix)) {
            return XMLNS_NAMESPACE;
        }
        for (XmlNode node = this; node != null; node = node.parentNode) {
            if (node.getNodeType() == 1) {
                XmlElement element = (XmlElement) node;
                for (XmlAttribute a : element.getAttributes()) {
                    if (XMLNS_NAMESPACE.equals(a.getNamespaceURI())) {
                        String declared = a.getPrefix().length() == 0 ? "" : a.getLocalName();
                        if (declared.equals(prefix)) {
                            return a.getValue();
                        }
                    }
                }
                if (prefix.equals(element.getPrefix()) && element.getNamespaceURI().length() > 0) {
                    return element.getNamespaceURI();
                }
            }
        }
        return null;
    }

    /** The prefix bound to the namespace on this node or its ancestors; "" when unbound. */
    public String getPrefixOfNamespace(String namespaceURI) {
        if (namespaceURI == null) {
            return "";
        }
        for (XmlNode node = this; node != null; node = node.parentNode) {
            if (node.getNodeType() == 1) {
                XmlElement element = (XmlElement) node;
                for (XmlAttribute a : element.getAttributes()) {
                    if (XMLNS_NAMESPACE.equals(a.getNamespaceURI()) && namespaceURI.equals(a.getValue())) {
                        String declared = a.getPrefix().length() == 0 ? "" : a.getLocalName();
                        if (namespaceURI.equals(lookupNamespace(declared))) {
                            return declared;
                        }
                    }
                }
                if (namespaceURI.equals(element.getNamespaceURI())) {
                    return element.getPrefix();
                }
            }
        }
        return "";
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * The first node the XPath location path selects from this node (.NET SelectSingleNode), or
     * null where it selects none; see {@link XPathQuery} for the paths read.
     */
    public XmlNode selectSingleNode(String xpath) {
        return selectSingleNode(xpath, null);
    }

    /** The first node the path selects, its prefixes bound by the namespace manager. */
    public XmlNode selectSingleNode(String xpath,
            com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager namespaces) {
        List<XmlNode> nodes = XPathQuery.select(this, xpath, namespaces);
        return nodes.isEmpty() ? null : nodes.get(0);
    }

    /** The nodes the XPath location path selects from this node, in document order (.NET SelectNodes). */
    public com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList selectNodes(String xpath) {
        return selectNodes(xpath, null);
    }

    /** The nodes the path selects, its prefixes bound by the namespace manager. */
    public com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList selectNodes(String xpath,
            com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager namespaces) {
        return new com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlNodeList(
                XPathQuery.select(this, xpath, namespaces));
    }

    /** The namespace URI, as getNamespaceURI gives it. */
    public String getNamespaceUri() {
        return getNamespaceURI();
    }

    /** The text of the node and its descendants, as getInnerText gives it. */
    public String getText() {
        return getInnerText();
    }

    /** The document the node belongs to (itself for a document), as .NET's OwnerDocument. */
    public XmlElementNode getXmlDocument() {
        return this instanceof XmlElementNode ? (XmlElementNode) this : getOwnerDocument();
    }
}

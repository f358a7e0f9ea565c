package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of an XML document (DOM Level 3 Core, over the JDK's org.w3c.dom): its names, its
 * children and attributes, and its text. Node types are the DOM ones: 1 element, 3 text.
 */
public class Base3 {
    private final Node node;

    protected Base3(Node node) {
        this.node = node;
    }

    /**
     * The node wrapped as an element or another node; null for null.
     */
    static Base3 wrap(Node node) {
        if (node == null) {
            return null;
        }
        return node.getNodeType() == Node.ELEMENT_NODE ? new Point2((Element) node) : new Base3(node);
    }

    Node getNode() {
        return node;
    }

    public int getNodeType() {
        return node.getNodeType();
    }

    /**
     * The namespace prefix; empty for none (as .NET XmlNode.Prefix).
     */
    public String getPrefix() {
        return node.getPrefix() == null ? "" : node.getPrefix();
    }

    public String getLocalName() {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * The namespace URI of the node's name.
     */
    public String getNamespace() {
        return node.getNamespaceURI();
    }

    /**
     * The name as written: prefix, colon and local name.
     */
    public String getQualifiedName() {
        return node.getNodeName();
    }

    /**
     * The namespace URI bound to the prefix where the node stands.
     */
    public String lookupNamespace(String prefix) {
        return node.lookupNamespaceURI(prefix);
    }

    /**
     * The text of the node: its own for text, the text of its descendants for an element.
     */
    public String getValue() {
        return node.getTextContent();
    }

    public Base3 getFirstChild() {
        return wrap(node.getFirstChild());
    }

    public boolean hasSingleChild() {
        return node.getChildNodes().getLength() == 1;
    }

    public List<Base3> getChildren() {
        NodeList nodes = node.getChildNodes();
        List<Base3> children = new ArrayList<Base3>(nodes.getLength());
        for (int i = 0; i < nodes.getLength(); i++) {
            children.add(wrap(nodes.item(i)));
        }
        return children;
    }

    /**
     * The attributes of an element; null for other nodes.
     */
    public AttributeSet getAttributes() {
        return node.getNodeType() == Node.ELEMENT_NODE ? new AttributeSet((Element) node) : null;
    }
}

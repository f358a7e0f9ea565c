package com.belvovio.watermark.internal.pdf.internal.p815;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Iterator;

/**
 * A node of an XHTML document, such as the rich text string of a field (ISO 32000-1, 12.7.3.4),
 * over the JDK's XML DOM. Its node types are the DOM's: 1 an element, 3 text.
 */
public class XhtmlNode implements Iterable<XhtmlNode> {
    private final Node node;

    XhtmlNode(Node node) {
        this.node = node;
    }

    public int getNodeType() {
        return node.getNodeType();
    }

    /**
     * The element's local name (without a namespace prefix), or the DOM node name.
     */
    public String getName() {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }

    /**
     * The value of a text node, or null for an element.
     */
    public String getText() {
        return node.getNodeValue();
    }

    /**
     * The text of the node and all its descendants.
     */
    public String getTextContent() {
        return node.getTextContent();
    }

    public XhtmlNodeList getChildren() {
        return new XhtmlNodeList(node.getChildNodes());
    }

    public Attributes getAttributes() {
        return new Attributes(node instanceof Element ? (Element) node : null);
    }

    /**
     * The child nodes, in document order.
     */
    @Override
    public Iterator<XhtmlNode> iterator() {
        return getChildren().iterator();
    }

    /**
     * The attributes of an element.
     */
    public static class Attributes {
        private final Element element;

        Attributes(Element element) {
            this.element = element;
        }

        /**
         * The attribute of that name, or null when the element has none.
         */
        public Attribute getAttribute(String name) {
            Attr attr = element == null ? null : element.getAttributeNode(name);
            return attr == null ? null : new Attribute(attr);
        }
    }

    /**
     * An attribute of an element.
     */
    public static class Attribute {
        private final Attr attr;

        Attribute(Attr attr) {
            this.attr = attr;
        }

        public String getValue() {
            return attr.getValue();
        }
    }
}

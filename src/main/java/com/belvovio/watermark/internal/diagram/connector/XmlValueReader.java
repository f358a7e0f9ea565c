package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the values of an element: an attribute of that name or, failing it, the V attribute of
 * the element's Cell child whose N is that name (MS-VSDX stores a row's values so). A value that
 * is missing or does not parse gives the default that the caller passes.
 */
class XmlValueReader {
    private final Element element;

    XmlValueReader(Element element) {
        this.element = element;
    }

    /**
     * The text of the value, or null where the element has none.
     */
    String readRaw(String name) {
        if (element == null) {
            return null;
        }
        if (element.hasAttribute(name)) {
            return element.getAttribute(name);
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && "Cell".equals(localName(child)) && name.equals(((Element) child).getAttribute("N"))) {
                Element cell = (Element) child;
                return cell.hasAttribute("V") ? cell.getAttribute("V") : null;
            }
        }
        return null;
    }

    int readInt(String name, int defaultValue) {
        String text = readRaw(name);
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    int readAttributeInt(String name, int defaultValue) {
        if (element == null || !element.hasAttribute(name)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(element.getAttribute(name).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    String readString(String name, String defaultValue) {
        String text = readRaw(name);
        return text == null ? defaultValue : text;
    }

    /**
     * A Boolean value as 1 (true, "1" or "true") or 0 (false, "0" or "false").
     */
    int readFlag(String name, int defaultValue) {
        String text = readRaw(name);
        if (text == null) {
            return defaultValue;
        }
        text = text.trim();
        if ("1".equals(text) || "true".equalsIgnoreCase(text)) {
            return 1;
        }
        if ("0".equals(text) || "false".equalsIgnoreCase(text)) {
            return 0;
        }
        return defaultValue;
    }

    static String localName(Node node) {
        return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
    }
}

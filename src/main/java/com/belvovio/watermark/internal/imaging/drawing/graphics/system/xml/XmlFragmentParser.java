/*
 * Wraps an XML reader and turns what it reads into nodes made by a given document. readNode
 * advances the reader until createNode builds a node, skipping the node kinds it returns null for.
 * An element is read with its attributes and then, through createNode again, all its content up to
 * its own end node. The reader is the only state and is advanced as a side effect, so each call
 * continues where the last one stopped.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElementNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * Reads nodes from an XML reader into a document, as .NET XmlDocument.ReadNode does: the next
 * element with its attributes and content, or the next text, comment, CDATA section or
 * processing instruction.
 */
public class XmlFragmentParser {
    private final XmlReader reader;

    private XmlFragmentParser(XmlReader reader) {
        this.reader = reader;
    }

    public static XmlFragmentParser parse(XmlReader reader) {
        return new XmlFragmentParser(reader);
    }

    /**
     * The next node of the reader, created in the document; null at the end of the input.
     */
    public XmlNode readNode(XmlElementNode document) {
        // The loop ends either when a node is built or when read reports the end of the input.
        while (reader.read()) {
            XmlNode node = createNode(document);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    private XmlNode createNode(XmlElementNode document) {
        switch (reader.getNodeType()) {
            case 1:
                return readElement(document);
            case 3:
            case 13:
            case 14:
                return document.createTextNode(reader.getValue());
            case 4:
                return document.createCDataSection(reader.getValue());
            case 8:
                return document.createComment(reader.getValue());
            case 7:
                return new com.belvovio.watermark.internal.c.a.s.internal.xml.XmlProcessingInstruction(
                        reader.getName(), reader.getValue(), document);
            default:
                return null;
        }
    }

    private XmlElement readElement(XmlElementNode document) {
        XmlElement element = document.createElement(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
        int count = reader.getAttributeCount();
        for (int i = 0; i < count; i++) {
            reader.moveToAttribute(i);
            XmlAttribute attribute = document.createAttribute(reader.getPrefix(), reader.getLocalName(), reader.getNamespaceUri());
            attribute.setValue(reader.getValue());
            element.setAttributeNode(attribute);
        }
        // The reader is moved back only after it was moved onto an attribute, because
        // isEmptyElement and getDepth describe the node the reader is on.
        if (count > 0) {
            reader.moveToElement();
        }
        if (reader.isEmptyElement()) {
            return element;
        }
        // The depth is taken before reading on, so the loop stops at this element's end node and
        // not at that of a nested one. Nested elements are read whole by the recursive call and
        // never reach this check.
        int depth = reader.getDepth();
        while (reader.read()) {
            if (reader.getNodeType() == 15 && reader.getDepth() == depth) {
                break;
            }
            XmlNode child = createNode(document);
            if (child != null) {
                element.appendChild(child);
            }
        }
        return element;
    }
}

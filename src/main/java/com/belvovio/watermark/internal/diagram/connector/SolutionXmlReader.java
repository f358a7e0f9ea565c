package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the SolutionXML element out of a cell's text (wrapped in a root element that declares
 * the Visio namespaces), through the JDK's DOM parser; doctype declarations are refused.
 */
class SolutionXmlReader {
    private final Document document;

    SolutionXmlReader(ByteArrayStream stream) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(stream.toArray()));
    }

    private Element find(String localName) {
        NodeList nodes = document.getElementsByTagNameNS("*", localName);
        return nodes.getLength() == 0 ? null : (Element) nodes.item(0);
    }

    boolean hasElement(String localName) {
        return find(localName) != null;
    }

    /**
     * The attribute of the first SolutionXML element, or the default where it has none.
     */
    String getAttribute(String name, String defaultValue) {
        Element element = find("SolutionXML");
        if (element == null || !element.hasAttribute(name)) {
            return defaultValue;
        }
        return element.getAttribute(name);
    }

    /**
     * The markup inside the first element of that name.
     */
    String getInnerXml(String localName) throws Exception {
        Element element = find(localName);
        if (element == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            transformer.transform(new DOMSource(child), new StreamResult(writer));
        }
        return writer.toString();
    }
}

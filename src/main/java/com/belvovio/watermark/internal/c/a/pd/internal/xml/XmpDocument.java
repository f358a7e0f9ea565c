package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Document;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * The XML document that XMP metadata (XMP Part 1, 7: serialized as RDF/XML) is read from or
 * written to; it makes the elements and attributes of its nodes.
 */
public class XmpDocument {
    private final Document document;

    public XmpDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            document = factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public XmpDocument(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * The document's root element as a node; null for an empty document.
     */
    public Base3 getRoot() {
        return Base3.wrap(document.getDocumentElement());
    }

    public Point2 createElement(String prefix, String localName, String namespace) {
        return new Point2(document.createElementNS(namespace, qualify(prefix, localName)));
    }

    public Point2 createElement(String qualifiedName, String namespace) {
        return new Point2(document.createElementNS(namespace, qualifiedName));
    }

    public ContentOperator createAttribute(String prefix, String localName, String namespace) {
        return new ContentOperator(document.createAttributeNS(namespace, qualify(prefix, localName)));
    }

    /**
     * An attribute in no namespace but the one its prefix declares: "xmlns:dc" is a namespace
     * declaration (Namespaces in XML 1.0, 3).
     */
    public ContentOperator createAttribute(String qualifiedName) {
        if (qualifiedName.startsWith("xmlns:") || "xmlns".equals(qualifiedName)) {
            return new ContentOperator(document.createAttributeNS("http://www.w3.org/2000/xmlns/", qualifiedName));
        }
        return new ContentOperator(document.createAttribute(qualifiedName));
    }

    private static String qualify(String prefix, String localName) {
        return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    /**
     * The node written as XML markup, with the namespace declarations its names need.
     */
    public String toMarkup(Base3 node) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node.getNode()), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The element that the markup holds, read into this document.
     */
    public Point2 importMarkup(String markup) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document parsed = factory.newDocumentBuilder().parse(new InputSource(new StringReader(markup)));
            return (Point2) Base3.wrap(document.importNode(parsed.getDocumentElement(), true));
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        } catch (SAXException e) {
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import org.w3c.dom.Document;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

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
}

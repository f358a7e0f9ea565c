package com.belvovio.watermark.internal.pdf.internal.p815;

import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.io.IOException;
import java.io.StringReader;

/**
 * An XHTML document read from markup, such as the rich text string of a field (ISO 32000-1,
 * 12.7.3.4, RV); empty until parsed.
 */
public class XhtmlDocument extends XhtmlNode {
    private Document document;

    public XhtmlDocument() {
        this(newDocument());
    }

    private XhtmlDocument(Document document) {
        super(document);
        this.document = document;
    }

    /**
     * Reads the markup (namespace aware, as XHTML is); markup that is not well-formed XML throws
     * PdfException.
     */
    public void parse(String markup) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
            // Errors are thrown to the caller, not printed.
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            Document parsed = builder.parse(new InputSource(new StringReader(markup)));
            document.appendChild(document.importNode(parsed.getDocumentElement(), true));
        } catch (SAXException | IOException | ParserConfigurationException e) {
            throw new PdfException("The markup is not well-formed XML: " + e.getMessage());
        }
    }

    /**
     * The elements of that name, in document order.
     */
    public XhtmlNodeList getElementsByTagName(String name) {
        return new XhtmlNodeList(document.getElementsByTagName(name));
    }

    private static Document newDocument() {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.io.DataStream;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

/**
 * Reads an XML document (XML 1.0) from a stream into a DOM; no external entity or DTD is fetched.
 */
public final class XmlDocumentLoader {
    private XmlDocumentLoader() {
    }

    public static Document load(DataStream stream, boolean namespaceAware) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(namespaceAware);
        factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        factory.setExpandEntityReferences(false);
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        return factory.newDocumentBuilder().parse(stream.getBaseStream().toInputStream());
    }
}

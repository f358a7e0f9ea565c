/*
 * Wraps one DOM node of foreign XML and serializes it to markup text through a new default JAXP
 * transformer, leaving the XML declaration out.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import org.w3c.dom.Node;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.StringWriter;

/**
 * A node of foreign XML content.
 */
public class ForeignNode {
    private final Node node;

    public ForeignNode(Node node) {
        this.node = node;
    }

    /**
     * The node written as XML markup, without an XML declaration.
     */
    public String toText() {
        try {
            // With no stylesheet, the transformer copies the node to the writer unchanged.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(node), new StreamResult(writer));
            return writer.toString();
        } catch (TransformerException e) {
            // A failed transform is rethrown as an unchecked IllegalStateException that wraps the
            // TransformerException, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}

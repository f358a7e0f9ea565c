/*
 * Identifies a schema by prefix, namespace URI and an optional name, and reads or writes these as
 * the pdfaSchema children of an RDF li. The constructor rejects an empty prefix or URI, so every
 * instance carries both. parseDescriptor reads the three values from a node's leading children and
 * hands them to the constructor. toXmlElements writes them back as schema (only when the name is
 * present), namespaceURI and prefix, in that order. PdfAExtensionSchema uses the prefix as its
 * dictionary key and in its namespace declarations.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

public class SchemaDescriptor {
    private final String prefix;
    private final String namespaceURI;
    private final String schemaName;

    public String getPrefix() {
        return prefix;
    }

    public String getNamespaceURI() {
        return namespaceURI;
    }

    /**
     * Null or empty prefix and namespaceURI throw ArgumentOutOfRangeException; schemaName may be
     * null or empty.
     */
    public SchemaDescriptor(String prefix, String namespaceURI, String schemaName) {
        if (Strings.isNullOrEmpty(prefix)) {
            throw new ArgumentOutOfRangeException("prefix");
        }

        if (Strings.isNullOrEmpty(namespaceURI)) {
            throw new ArgumentOutOfRangeException("namespaceURI");
        }

        this.prefix = prefix;
        this.namespaceURI = namespaceURI;
        this.schemaName = schemaName;
    }

    /**
     * Children are matched by local name in any order, and a repeated child overwrites the earlier
     * value. Absent values stay empty, which the constructor rejects for prefix and namespaceURI
     * but accepts for the name. Example: children schema, namespaceURI, prefix and property fill
     * all three values, and reading stops at property.
     */
    static SchemaDescriptor parseDescriptor(XmlNode bagNode) {
        String prefix = Strings.Empty;
        String schemaName = Strings.Empty;
        String namespaceURI = Strings.Empty;

        // Reads the leading schema, namespaceURI and prefix children and stops at the first other child
        for (XmlNode flagNode : (Iterable<XmlNode>) bagNode.getChildNodes()) {
            if ("schema".equals(flagNode.getLocalName())) {
                schemaName = flagNode.getInnerText();
            } else if ("namespaceURI".equals(flagNode.getLocalName())) {
                namespaceURI = flagNode.getInnerText();
            } else if ("prefix".equals(flagNode.getLocalName())) {
                prefix = flagNode.getInnerText();
            } else {
                break;
            }
        }

        return new SchemaDescriptor(prefix, namespaceURI, schemaName);
    }

    public GenericList<XmlElement> toXmlElements(XmlDocument xmlDocument) {
        if (xmlDocument == null) {
            throw new ArgumentNullException("xmlDocument");
        }

        final GenericList<XmlElement> elements = new GenericList<XmlElement>();

        // The name element is omitted when the name is empty, while namespaceURI and prefix are
        // always written because the constructor guarantees them.
        if (!Strings.isNullOrEmpty(schemaName)) {
            final XmlElement schemaNode = xmlDocument.createElement(Strings.concat(new String[]{"pdfaSchema", ":schema"}), "http://www.aiim.org/pdfa/ns/schema#");
            schemaNode.setInnerText(schemaName);
            elements.addItem(schemaNode);
        }

        XmlElement namespaceUriNode = xmlDocument.createElement(Strings.concat(new String[]{"pdfaSchema", ":namespaceURI"}), "http://www.aiim.org/pdfa/ns/schema#");
        namespaceUriNode.setInnerText(namespaceURI);
        elements.addItem(namespaceUriNode);

        XmlElement prefixNode = xmlDocument.createElement(Strings.concat(new String[]{"pdfaSchema", ":prefix"}), "http://www.aiim.org/pdfa/ns/schema#");
        prefixNode.setInnerText(prefix);
        elements.addItem(prefixNode);

        return elements;
    }
}

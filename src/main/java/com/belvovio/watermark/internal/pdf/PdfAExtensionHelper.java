package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The PDF/A extension schemas (ISO 19005-1, 6.7.8) of an XMP packet, read and written through
 * PdfAExtensionSchema: the nodes pass between the XMP document and the XML document that
 * PdfAExtensionSchema works on as their markup.
 */
public final class PdfAExtensionHelper {
    private PdfAExtensionHelper() {
    }

    /**
     * An rdf:Description element with an rdf:about attribute.
     */
    public static Point2 createDescription(XmpDocument document) {
        return toXmp(PdfAExtensionSchema.createDescription(new XmlDocument()), document);
    }

    /**
     * The schema's description as an element of the document.
     */
    public static Point2 toXml(PdfAExtensionSchema schema, XmpDocument document) {
        return toXmp(schema.toXml(new XmlDocument()), document);
    }

    /**
     * The schemas of a pdfaExtension:schemas element, by prefix; null where it has no child.
     */
    public static GenericDictionary<String, PdfAExtensionSchema> parseSchemas(Base3 node) {
        return PdfAExtensionSchema.parseSchemas(toXml(node));
    }

    /**
     * Sets the value of the schema's property that the node holds.
     */
    public static void setPropertyValue(Base3 node, PdfAExtensionSchema schema) {
        PdfAExtensionSchema.setPropertyValue(toXml(node), schema);
    }

    /**
     * Adds the schema's namespace declaration and property elements to the description.
     */
    public static void appendNamespaceDeclarations(PdfAExtensionSchema schema, XmpDocument document, Point2 description) {
        XmlDocument xmlDocument = new XmlDocument();
        XmlElement element = toXml(description);
        schema.appendNamespaceDeclarations(xmlDocument, element);
        Point2 result = toXmp(element, document);
        for (ContentOperator attribute : result.getAttributes()) {
            if (description.getAttributes().getAttribute(qualifiedName(attribute)) == null) {
                description.getAttributes().add(attribute);
            }
        }
        for (Base3 child : result.getChildren()) {
            description.appendChild(child);
        }
    }

    private static String qualifiedName(ContentOperator attribute) {
        return attribute.getPrefix().length() == 0 ? attribute.getLocalName() : attribute.getPrefix() + ":" + attribute.getLocalName();
    }

    private static Point2 toXmp(XmlElement element, XmpDocument document) {
        return document.importMarkup(element.getOuterXml());
    }

    private static XmlElement toXml(Base3 node) {
        XmlDocument xmlDocument = new XmlDocument();
        xmlDocument.loadXml(new XmpDocument().toMarkup(node));
        return xmlDocument.getDocumentElement();
    }
}

package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Writes the custom XML data properties part of a custom XML part (ds:datastoreItem, ECMA-376
 * Part 1, 22.5.2): the part's id (ds:itemID) and, when the part names any, the namespaces of the
 * schemas its XML follows (ds:schemaRefs, a ds:schemaRef with its ds:uri each).
 */
class CustomXmlPropertiesSerializer extends PresentationBase {
    static final String NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/customXml";

    CustomXmlPropertiesSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void serialize(CustomXmlPart customXmlPart) {
        beginWrite();
        XmlWriter writer = getWriter();
        writer.writeStartDocument(false);
        writer.writeStartElement("ds", "datastoreItem", NAMESPACE);
        writer.writeAttributeString("ds", "itemID", NAMESPACE, customXmlPart.getItemId());
        if (!customXmlPart.getSchemaRefs().isEmpty()) {
            writer.writeStartElement("ds", "schemaRefs", NAMESPACE);
            for (String uri : customXmlPart.getSchemaRefs()) {
                writer.writeStartElement("ds", "schemaRef", NAMESPACE);
                writer.writeAttributeString("ds", "uri", NAMESPACE, uri);
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.writeEndDocument();
        endWrite();
    }
}

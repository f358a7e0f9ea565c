package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Writes the custom properties part of a presentation (docProps/custom.xml, ECMA-376 Part 1,
 * 22.3): a property for each custom property, in their order, with the format id of the
 * user-defined properties, ids from 2, its name and its value as the variant type of its kind
 * (vt:bool, vt:i4, vt:r4, vt:r8, vt:filetime in UTC, else vt:lpwstr).
 */
class CustomPropertiesSerializer extends PresentationBase {
    static final String NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties";
    static final String VT_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
    /** The format id every custom property of a document carries (ECMA-376 Part 1, 22.3.2.2). */
    static final String FORMAT_ID = "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}";

    CustomPropertiesSerializer(PackagePart part, PresentationExportContext context) {
        super(part, context);
    }

    void serialize(ExtendedDocumentProperties properties) {
        beginWrite();
        XmlWriter writer = getWriter();
        writer.writeStartDocument(true);
        writer.writeStartElement(null, "Properties", NAMESPACE);
        writer.writeAttributeString("xmlns", "vt", null, VT_NAMESPACE);
        for (int i = 0; i < properties.getCountOfCustomProperties(); i++) {
            String name = properties.getCustomPropertyName(i);
            Object value = properties.getCustomProperty(name).unwrap();
            writer.writeStartElement(null, "property", NAMESPACE);
            writer.writeAttributeString("fmtid", FORMAT_ID);
            writer.writeAttributeString("pid", Integer.toString(i + 2));
            writer.writeAttributeString("name", name);
            if (value instanceof Boolean) {
                writer.writeElementString("vt", "bool", VT_NAMESPACE, ((Boolean) value) ? "true" : "false");
            } else if (value instanceof Integer) {
                writer.writeElementString("vt", "i4", VT_NAMESPACE, value.toString());
            } else if (value instanceof Float) {
                writer.writeElementString("vt", "r4", VT_NAMESPACE, value.toString());
            } else if (value instanceof Double) {
                writer.writeElementString("vt", "r8", VT_NAMESPACE, value.toString());
            } else if (value instanceof DateTime) {
                DateTime time = ((DateTime) value).toUniversalTime();
                writer.writeElementString("vt", "filetime", VT_NAMESPACE,
                        time.format("yyyy-MM-dd") + "T" + time.format("HH:mm:ss") + "Z");
            } else {
                writer.writeElementString("vt", "lpwstr", VT_NAMESPACE, String.valueOf(value));
            }
            writer.writeEndElement();
        }
        writer.writeEndElement();
        writer.writeEndDocument();
        endWrite();
    }
}

package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.chart.layout.DocumentProperties2;
import com.belvovio.watermark.internal.chart.layout.ExtendedDocumentProperties;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;

/**
 * Reads the custom properties part of a presentation (docProps/custom.xml, ECMA-376 Part 1, 22.3)
 * into the presentation's custom properties: each property's name and value, by the variant type
 * of the value (vt:bool a Boolean; vt:i1 to vt:i4, vt:int, vt:ui1, vt:ui2 an Integer; vt:r4 a
 * Float; vt:r8, vt:decimal a Double; vt:filetime, vt:date a DateTime; any other a String of its
 * text). A property whose value cannot be read as its type is left out.
 */
final class CustomPropertiesPart {
    private final ContentPart part;

    /** The load's cache is not needed for the properties: they refer to no other part. */
    CustomPropertiesPart(ContentPart part, ResourceCache3 cache) {
        this.part = part;
    }

    void read(DocumentProperties2 properties) {
        if (part.getBytes() == null || !(properties instanceof ExtendedDocumentProperties)) {
            return;
        }
        ExtendedDocumentProperties target = (ExtendedDocumentProperties) properties;
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(part.getBytes()));
        try {
            String name = null;
            String type = null;
            StringBuilder text = null;
            while (reader.read()) {
                if (reader.getNodeType() == 1 && "property".equals(reader.getLocalName())) {
                    name = reader.getAttribute("name");
                } else if (reader.getNodeType() == 1 && name != null && type == null) {
                    // The value: the one variant element of the property.
                    type = reader.getLocalName();
                    text = new StringBuilder();
                    if (reader.isEmptyElement()) {
                        add(target, name, type, "");
                        type = null;
                    }
                } else if ((reader.getNodeType() == 3 || reader.getNodeType() == 4) && type != null) {
                    text.append(reader.getValue());
                } else if (reader.getNodeType() == 15 && type != null && type.equals(reader.getLocalName())) {
                    add(target, name, type, text.toString());
                    type = null;
                } else if (reader.getNodeType() == 15 && "property".equals(reader.getLocalName())) {
                    name = null;
                }
            }
        } finally {
            reader.close();
        }
        part.setLoaded(true);
    }

    private static void add(ExtendedDocumentProperties target, String name, String type, String text) {
        String value = text.trim();
        try {
            if ("bool".equals(type)) {
                target.setCustomPropertyValue(name, Boolean.valueOf("true".equals(value) || "1".equals(value)));
            } else if ("i1".equals(type) || "i2".equals(type) || "i4".equals(type) || "int".equals(type)
                    || "ui1".equals(type) || "ui2".equals(type)) {
                target.setCustomPropertyValue(name, Integer.valueOf(value));
            } else if ("r4".equals(type)) {
                target.setCustomPropertyValue(name, Float.valueOf(value));
            } else if ("r8".equals(type) || "decimal".equals(type)) {
                target.setCustomPropertyValue(name, Double.valueOf(value));
            } else if ("filetime".equals(type) || "date".equals(type)) {
                java.time.LocalDateTime time = value.endsWith("Z")
                        ? java.time.OffsetDateTime.parse(value).withOffsetSameInstant(java.time.ZoneOffset.UTC).toLocalDateTime()
                        : java.time.LocalDateTime.parse(value);
                target.setCustomPropertyValue(name, new DateTime(time.getYear(), time.getMonthValue(), time.getDayOfMonth(),
                        time.getHour(), time.getMinute(), time.getSecond(), (long) DateTime.KIND_UTC));
            } else {
                target.setCustomPropertyValue(name, text);
            }
        } catch (RuntimeException e) {
            // A value that is not of its type is left out, as a reader of the type would.
        }
    }
}

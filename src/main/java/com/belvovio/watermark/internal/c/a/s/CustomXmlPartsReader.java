package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CustomXmlContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.CustomXmlPropertiesContentType;
import com.belvovio.watermark.internal.chart.layout.CustomXmlPart;
import com.belvovio.watermark.internal.chart.layout.CustomXmlPartCollection;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the custom XML parts a presentation part links to (ECMA-376 Part 1, 22.5) into the
 * presentation's custom XML parts: each part's XML as stored, and from its custom XML data
 * properties part (ds:datastoreItem) its id (ds:itemID) and its schemas' namespaces (each
 * ds:schemaRef's ds:uri). A part without a properties part is given a new id.
 */
final class CustomXmlPartsReader {
    private static final String CUSTOM_XML = new CustomXmlContentType().getRelationshipType();
    private static final String CUSTOM_XML_PROPERTIES = new CustomXmlPropertiesContentType().getRelationshipType();

    private final ContentPart presentationPart;

    CustomXmlPartsReader(ContentPart presentationPart) {
        this.presentationPart = presentationPart;
    }

    void read(CustomXmlPartCollection parts) {
        if (presentationPart == null) {
            return;
        }
        for (ContentPart item : presentationPart.getChildren(CUSTOM_XML)) {
            if (item == null || item.getBytes() == null) {
                continue;
            }
            String[] itemId = { null };
            List<String> schemaRefs = new ArrayList<String>();
            ContentPart[] properties = item.getChildren(CUSTOM_XML_PROPERTIES);
            if (properties.length > 0 && properties[0] != null && properties[0].getBytes() != null) {
                readProperties(properties[0].getBytes(), itemId, schemaRefs);
                properties[0].setProcessed(true);
            }
            CustomXmlPart part = itemId[0] == null ? parts.add(item.getBytes()) : parts.add(item.getBytes(), itemId[0]);
            part.getSchemaRefs().addAll(schemaRefs);
            item.setProcessed(true);
        }
    }

    private static void readProperties(byte[] bytes, String[] itemId, List<String> schemaRefs) {
        XmlReader reader = new XmlTextReader(new ByteArrayInputStream(bytes));
        try {
            while (reader.read()) {
                // node type 1 is an element
                if (reader.getNodeType() != 1) {
                    continue;
                }
                String name = reader.getLocalName();
                if ("datastoreItem".equals(name)) {
                    itemId[0] = attribute(reader, "itemID");
                } else if ("schemaRef".equals(name)) {
                    String uri = attribute(reader, "uri");
                    if (uri != null) {
                        schemaRefs.add(uri);
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    /** The value of the element's attribute of that local name, whatever its prefix; null if none. */
    private static String attribute(XmlReader reader, String localName) {
        String value = null;
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            reader.moveToAttribute(i);
            if (localName.equals(reader.getLocalName())) {
                value = reader.getValue();
                break;
            }
        }
        reader.moveToElement();
        return value;
    }
}

package com.belvovio.watermark.internal.chart.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * A custom XML part of a presentation (ECMA-376 Part 1, 22.5: a /customXml/item#.xml part and its
 * custom XML data properties part, ds:datastoreItem): the XML it stores, the id that tells it
 * apart (ds:itemID, a GUID in braces) and the namespaces of the schemas its XML follows
 * (ds:schemaRefs).
 */
public final class CustomXmlPart {
    private byte[] xmlData;
    private final String itemId;
    private final List<String> schemaRefs = new ArrayList<String>();

    CustomXmlPart(byte[] xmlData, String itemId) {
        this.xmlData = xmlData;
        this.itemId = itemId;
    }

    /** The XML the part stores, as its bytes. */
    public byte[] getXmlData() {
        return xmlData;
    }

    public void setXmlData(byte[] value) {
        this.xmlData = value;
    }

    /** The part's id (ds:itemID), a GUID in braces ("{6B4D5F8A-...}"). */
    public String getItemId() {
        return itemId;
    }

    /** The target namespaces of the schemas the XML follows (each ds:schemaRef's ds:uri), in order. */
    public List<String> getSchemaRefs() {
        return schemaRefs;
    }
}

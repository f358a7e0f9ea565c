/*
 * Reads the Types root element of the content types part into entries in document order. A Default
 * element becomes a DefaultContentType keyed by extension, and an Override element becomes an
 * OverrideContentType keyed by part name. Each entry carries its content type.
 */
package com.belvovio.watermark.internal.c.a.s.internal.openxml;

import com.belvovio.watermark.internal.c.a.s.internal.xml.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

import java.util.ArrayList;
import java.util.List;

/**
 * The content types part of a package, [Content_Types].xml (ECMA-376 Part 2, 10.1.2).
 */
public class EmbeddedList extends XmlDocument {
    /**
     * The Default and Override entries of the Types element, in document order.
     */
    public Iterable<TextRegion> getItems() {
        List<TextRegion> items = new ArrayList<TextRegion>();
        XmlElement types = getDocumentElement();
        // A document with no root element yields an empty list rather than failing.
        if (types == null) {
            return items;
        }
        for (XmlNode child : types) {
            // Text, comments and other non-element children of Types are skipped.
            if (!(child instanceof XmlElement)) {
                continue;
            }
            XmlElement element = (XmlElement) child;
            // Only the local name is compared, so a namespace prefix does not matter, and elements
            // other than Default and Override are dropped.
            if ("Default".equals(element.getLocalName())) {
                items.add(new DefaultContentType(element.getAttribute("Extension"), element.getAttribute("ContentType")));
            } else if ("Override".equals(element.getLocalName())) {
                items.add(new OverrideContentType(element.getAttribute("PartName"), element.getAttribute("ContentType")));
            }
        }
        return items;
    }
}

/*
 * Finds an attribute by local name alone, so a prefixed and an unprefixed name match alike. The
 * first match in the element's attribute order wins, and null means no attribute matched.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlAttribute;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;

/**
 * Attribute lookup by local name, whatever the attribute's prefix.
 */
class IndexNames {
    private IndexNames() {
    }

    static String attribute(XmlElement element, String localName) {
        for (XmlAttribute attribute : element.getAttributes()) {
            if (localName.equals(attribute.getLocalName())) {
                return attribute.getValue();
            }
        }
        return null;
    }
}

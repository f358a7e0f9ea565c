package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;

/** The namespaces in scope for an XML reader, by prefix, over its name table (.NET XmlNamespaceManager). */
public class AttributeWriter extends XmlNamespaceManager {
    public AttributeWriter(ElementBuffer nameTable) {
        super(nameTable);
    }

    /** Adds the namespace under the prefix. */
    public void addAttribute(String prefix, String uri) {
        addNamespace(prefix, uri);
    }
}

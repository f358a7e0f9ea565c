package com.belvovio.watermark.internal.c.a.pd.internal.xml;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Prefixes and the namespace URIs they stand for, to resolve the prefixed names of XPath
 * expressions (Namespaces in XML 1.0: xml and xmlns are bound from the start).
 */
public class XmlNamespaceManager {
    private final Object nameTable;
    private final Map<String, String> namespaces = new LinkedHashMap<String, String>();

    public XmlNamespaceManager(Object nameTable) {
        this.nameTable = nameTable;
        namespaces.put("xml", "http://www.w3.org/XML/1998/namespace");
        namespaces.put("xmlns", "http://www.w3.org/2000/xmlns/");
        namespaces.put("", "");
    }

    /** The name table the names are kept in. */
    public Object getNameTable() {
        return nameTable;
    }

    /** Binds prefix to uri, in the place of a binding it has. */
    public void addNamespace(String prefix, String uri) {
        if (prefix == null || uri == null) {
            throw new IllegalArgumentException(prefix == null ? "prefix" : "uri");
        }
        if ("xml".equals(prefix) || "xmlns".equals(prefix)) {
            throw new IllegalArgumentException("Prefix \"" + prefix + "\" is reserved.");
        }
        namespaces.put(prefix, uri);
    }

    /** The URI prefix is bound to, or null. */
    public String lookupNamespace(String prefix) {
        return namespaces.get(prefix == null ? "" : prefix);
    }

    /** A prefix bound to uri, or null. */
    public String lookupPrefix(String uri) {
        for (Map.Entry<String, String> e : namespaces.entrySet()) {
            if (e.getValue().equals(uri)) {
                return e.getKey();
            }
        }
        return null;
    }

    public boolean hasNamespace(String prefix) {
        return namespaces.containsKey(prefix);
    }
}

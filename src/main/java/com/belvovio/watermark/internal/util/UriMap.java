package com.belvovio.watermark.internal.util;

/**
 * Values keyed by a URI, in the order they were first set; a URI differing only in case is the
 * same key (package part names, ECMA-376 part 2, compare so).
 */
public class UriMap {
    private final java.util.LinkedHashMap<String, Object> values = new java.util.LinkedHashMap<String, Object>();

    public void set(String uri, Object value) {
        values.put(key(uri), value);
    }

    public java.util.Collection getValues() {
        return values.values();
    }

    private static String key(String uri) {
        return uri == null ? null : uri.toLowerCase(java.util.Locale.ROOT);
    }
}

package com.belvovio.watermark.internal.common.base.imaging.system.xml;

/** Keys of namespace declaration attributes. */
public final class AttributeIndex {
    private static final String XMLNS_PREFIX = "xmlns:";

    private AttributeIndex() {
    }

    /**
     * The key a namespace declaration is kept under: its prefix without "xmlns:", so "xmlns:rdf"
     * and "rdf" give "rdf".
     */
    public static String toAttributeKey(String prefix) {
        return prefix.startsWith(XMLNS_PREFIX) ? prefix.substring(XMLNS_PREFIX.length()) : prefix;
    }
}

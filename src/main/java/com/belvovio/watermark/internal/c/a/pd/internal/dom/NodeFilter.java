package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * Looks up the namespaces in scope at a node (DOM Standard, 4.4 "locate a namespace prefix" and
 * "locate a namespace").
 */
interface NodeFilter {
    String lookupPrefix(String namespaceUri);

    String lookupNamespaceUri(String prefix);

    boolean isDefaultNamespace(String namespaceUri);
}

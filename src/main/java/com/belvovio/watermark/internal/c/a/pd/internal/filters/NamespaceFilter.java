package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Accepts the elements of a namespace and local name (DOM Standard, 4.4 "list of elements with
 * namespace namespace and local name localName"): the wildcard given matches any namespace or
 * any local name.
 */
public class NamespaceFilter extends NodeFilter {
    private final String namespaceUri;
    private final String localName;
    private final String wildcard;

    public NamespaceFilter(String namespaceUri, String localName, String wildcard) {
        this.namespaceUri = namespaceUri;
        this.localName = localName;
        this.wildcard = wildcard;
    }

    @Override
    public short evaluate(Node2 node) {
        if (node.getNodeType() != 1) {
            return FILTER_SKIP;
        }
        boolean namespaceMatches = wildcard.equals(namespaceUri)
                || (namespaceUri == null || namespaceUri.length() == 0
                        ? node.getNamespaceUri() == null : namespaceUri.equals(node.getNamespaceUri()));
        boolean nameMatches = wildcard.equals(localName) || localName != null && localName.equals(node.getLocalName());
        return namespaceMatches && nameMatches ? FILTER_ACCEPT : FILTER_SKIP;
    }
}

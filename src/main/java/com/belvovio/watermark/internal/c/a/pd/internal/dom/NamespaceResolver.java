package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.NodeMatcher;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Resolves namespaces for a node.
 * 
 */
class NamespaceResolver implements NodeFilter {
    /**
     * The starting node for the namespace resolving.
     */
    private Node2 node;

    /**
     * Initializes a new instance of the {@link NamespaceResolver} class.
     * 
     * @param node
     *            The node to begin the resolving.
     */
    public NamespaceResolver(Node2 node) {
        this.node = node;
    }

    /**
     * Returns the namespace URI associated with the given prefix for the
     * contained nodes if found (and {@code null} otherwise).
     * 
     * @param prefix
     *            The prefix to be tested.
     * 
     * @return The found URI or {@code null}.
     * 
     */
    public String lookupNamespaceUri(/* [canBeNull] */String prefix) {
        // Node types follow the DOM numbering: 1 element, 9 document, 10 document type, 11
        // document fragment. The last two never resolve a namespace; any other node asks its
        // parent element.
        switch (this.node.getNodeType()) {
            // element node
            case 1:
                // An element starts the search at itself.
                return this.findNamespaceUri((Element2) this.node, prefix);
            // document node
            case 9:
                // A document searches from its document element and yields null when it has none.
                Element2 element = ((HtmlDocument2) this.node).getDocumentElement();
                if (element != null) {
                    return this.findNamespaceUri(element, prefix);
                }
                break;
            case 10:
            case 11:
                return null;
            default:
                Element2 parent = this.node.getParentElement();
                if (parent != null) {
                    return this.findNamespaceUri(parent, prefix);
                }
                break;
        }

        return null;
    }

    /**
     * Returns the namespace URI for the specified prefix on the given element.
     * 
     * @param element
     *            The element.
     * @param prefix
     *            The prefix.
     * @return The namespace URI.
     */
    private String findNamespaceUri(Element2 element, /* [canBeNull] */String prefix) {
        String ns = element.getNamespaceUri();
        String p = element.getPrefix();
        // The element's own namespace wins only when it is non-empty and its prefix matches
        // exactly. A null prefix matches only an element without a prefix.
        if (!Strings.isNullOrEmpty(ns) && Strings.equals(p, prefix)) {
            return ns;
        }

        NodeMatcher attrMatch;
        // A null prefix looks for the default declaration: an attribute in the XMLNS namespace
        // with no prefix and the local name "xmlns".
        if (prefix == null) {
            attrMatch = new NodeMatcher() {
                public boolean matchesAttribute(Attribute attribute) {
                    return Strings.equals(attribute.getNamespaceUri(), "http://www.w3.org/2000/xmlns/")
                            && (attribute.getPrefix() == null) && Strings.equals(attribute.getLocalName(), "xmlns");
                }

                @Override
                public boolean matches(Object node) {
                    return matchesAttribute((Attribute) node);
                }
            };
        } else {
            // A named prefix looks for an "xmlns:prefix" declaration in the XMLNS namespace.
            attrMatch = new NodeMatcher() {
                public boolean matchesAttribute(Attribute attribute) {
                    return Strings.equals(attribute.getNamespaceUri(), "http://www.w3.org/2000/xmlns/")
                            && Strings.equals(attribute.getPrefix(), "xmlns")
                            && Strings.equals(attribute.getLocalName(), prefix);
                }

                @Override
                public boolean matches(Object node) {
                    return matchesAttribute((Attribute) node);
                }
            };
        }

        Iterator attributes = element.getAttributeList().getEnumerator();
        try {
            while (attributes.hasNext()) {
                Attribute attribute = (Attribute) attributes.next();
                if (attrMatch.matches(attribute)) {
                    String value = attribute.getValue();

                    // An empty declaration yields null and ends the search here. It does not climb
                    // to the parent, so an empty declaration hides any outer binding.
                    if (Strings.isNullOrEmpty(value)) {
                        value = null;
                    }

                    return value;
                }
            }
        } finally {
            // Disposal runs in finally, so it also happens when a match returns from inside the
            // loop.
            if (TypeConverter.isInstanceOf(attributes, Disposable.class)) {
                ((Disposable) attributes).dispose();
            }
        }

        // The search climbs through parent elements only. It stops at the root or at a parent that
        // is not an element.
        if (element.getParentElement() != null) {
            return this.findNamespaceUri(element.getParentElement(), prefix);
        }

        return null;
    }

    /**
     * Returns the prefix for the given namespace URI if present, and
     * {@code null} if not.
     * 
     * @param namespaceUri
     *            The namespace URI to be tested.
     * @return The prefix or {@code null}.
     */
    public String lookupPrefix(/* [canBeNull] */String namespaceUri) {
        // A null or empty URI never has a prefix.
        if (Strings.isNullOrEmpty(namespaceUri)) {
            return null;
        }

        switch (this.node.getNodeType()) {
            // element node
            case 1:
                return this.findPrefix((Element2) this.node, namespaceUri);
            // document node
            case 9:
                Element2 element = ((HtmlDocument2) this.node).getDocumentElement();
                if (element != null) {
                    return this.findPrefix(element, namespaceUri);
                }
                break;
            case 10:
            case 11:
                return null;
            default:
                Element2 parent = this.node.getParentElement();
                if (parent != null) {
                    return this.findPrefix(parent, namespaceUri);
                }
                break;
        }

        return null;
    }

    /**
     * Finds the relevant prefix of the given element.
     * 
     * @param element
     *            The element to search.
     * @param namespaceUri
     *            The desired namespace URI.
     * @return The prefix, if found. Otherwise {@code null}.
     */
    public String findPrefix(Element2 element, String namespaceUri) {
        // The element's own prefix is returned only when its namespace matches and the prefix is
        // non-null.
        if (Strings.equals(namespaceUri, element.getNamespaceUri(), (short) 4)) {
            if (element.getPrefix() != null) {
                return element.getPrefix();
            }
        }

        Iterator attributes = element.getAttributeList().getEnumerator();
        try {
            while (attributes.hasNext()) {
                Attribute attribute = (Attribute) attributes.next();
                // Only "xmlns:x" declarations count, and the local name x is the result. A default
                // "xmlns" declaration never yields a prefix here.
                if (Strings.equals("xmlns", attribute.getPrefix())
                        && Strings.equals(namespaceUri, attribute.getValue())) {
                    return attribute.getLocalName();
                }
            }
        } finally {
            if (TypeConverter.isInstanceOf(attributes, Disposable.class)) {
                ((Disposable) attributes).dispose();
            }
        }

        // Climbs parent elements in the same way as findNamespaceUri.
        if (element.getParentElement() != null) {
            return this.findPrefix(element.getParentElement(), namespaceUri);
        }

        return null;
    }

    /**
     * Returns a value indicating whether the given namespace URI matches that
     * of the default prefix of the contained nodes.
     * 
     * @param namespaceUri
     *            The URI to be tested.
     * @return true when the given URI matches the default namespace; otherwise
     *         false.
     */
    public boolean isDefaultNamespace(/* [canBeNull] */String namespaceUri) {
        // An empty argument is treated as null, so it is compared with the same value as an absent
        // default namespace.
        if (Strings.isNullOrEmpty(namespaceUri)) {
            namespaceUri = null;
        }

        // A null prefix makes lookupNamespaceUri resolve the default namespace declaration.
        return Strings.equals(namespaceUri, this.lookupNamespaceUri(null), (short) 4);
    }
}

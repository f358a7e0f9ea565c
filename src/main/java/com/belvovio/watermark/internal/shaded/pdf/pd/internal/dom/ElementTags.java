package com.belvovio.watermark.internal.shaded.pdf.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Element names to test elements against.
 */
public final class ElementTags {
    private ElementTags() {
    }

    /** An element name in a namespace. */
    public static final class Tag {
        private final String localName;
        private final String namespaceUri;

        public Tag(String localName, String namespaceUri) {
            this.localName = localName;
            this.namespaceUri = namespaceUri;
        }

        public String getLocalName() {
            return localName;
        }

        public String getNamespaceUri() {
            return namespaceUri;
        }

        /**
         * Whether the node is an element of this name: HTML element names compare ASCII
         * case-insensitively (HTML, 2.1.3), and an element without a namespace counts as HTML.
         */
        public boolean matches(Node2 node) {
            if (node == null || node.getNodeType() != 1 || node.getLocalName() == null) {
                return false;
            }
            String ns = node.getNamespaceUri();
            if (ns != null && ns.length() != 0 && !ns.equals(namespaceUri)) {
                return false;
            }
            return node.getLocalName().equalsIgnoreCase(localName);
        }
    }

    /** HTML element names (HTML 4.01 / the HTML standard, table model). */
    public static final class HtmlTags {
        public static final String NAMESPACE = "http://www.w3.org/1999/xhtml";
        public static final Tag colgroupTag = new Tag("colgroup", NAMESPACE);
        public static final Tag colTag = new Tag("col", NAMESPACE);

        private HtmlTags() {
        }
    }
}

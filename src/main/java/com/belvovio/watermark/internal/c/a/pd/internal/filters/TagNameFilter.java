package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Accepts the elements of a qualified name (DOM Standard, 4.4 "list of elements with qualified
 * name"): "*" accepts every element; an element in the HTML namespace matches the name ignoring
 * ASCII case, any other element matches it exactly.
 */
public class TagNameFilter extends NodeFilter {
    private final String name;

    public TagNameFilter(String name) {
        this.name = name;
    }

    @Override
    public short evaluate(Node2 node) {
        if (node.getNodeType() != 1) {
            return FILTER_SKIP;
        }
        if ("*".equals(name)) {
            return FILTER_ACCEPT;
        }
        Element2 element = (Element2) node;
        boolean html = "http://www.w3.org/1999/xhtml".equals(element.getNamespaceUri());
        String tagName = element.getTagName();
        return (html ? tagName.equalsIgnoreCase(name) : tagName.equals(name)) ? FILTER_ACCEPT : FILTER_SKIP;
    }
}

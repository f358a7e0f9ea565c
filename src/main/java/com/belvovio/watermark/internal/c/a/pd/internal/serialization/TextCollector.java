package com.belvovio.watermark.internal.c.a.pd.internal.serialization;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NodeFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;

/**
 * Collects the text of a subtree (DOM Standard, "descendant text content"): the data of its text
 * and CDATA nodes in tree order, leaving out the nodes that the filter, when set, does not
 * accept.
 */
public class TextCollector {
    private NodeFilter filter;

    public void setFilter(NodeFilter value) {
        filter = value;
    }

    public String collect(Node2 node) {
        StringBuilder text = new StringBuilder();
        append(node, text);
        return text.toString();
    }

    private void append(Node2 node, StringBuilder text) {
        for (Node2 child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (filter != null && filter.acceptNode(child) != TraversalFilter.FILTER_ACCEPT) {
                continue;
            }
            int type = child.getNodeType();
            if (type == 3 || type == 4) {
                text.append(child.getNodeValue());
            } else if (type == 1) {
                append(child, text);
            }
        }
    }
}

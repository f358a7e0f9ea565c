/*
 * Accepts an element whose ID equals the given non-empty ID; other nodes are skipped, so a
 * traversal still reaches their children.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * Accepts the elements whose ID is the one given (DOM Standard, 4.2.4 getElementById).
 */
public class IdFilter extends NodeFilter {
    private final String id;

    public IdFilter(String id) {
        this.id = id;
    }

    @Override
    public short evaluate(Node2 node) {
        // Type 1 is checked first so that only elements are cast, and a null or empty ID accepts
        // nothing.
        if (node.getNodeType() == 1 && id != null && id.length() > 0 && id.equals(((Element2) node).getId())) {
            return FILTER_ACCEPT;
        }
        return FILTER_SKIP;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.visitors;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NodeFilter;

import java.util.List;

/**
 * Accepts the elements that a selector list matches (DOM Standard 4.2.6, querySelectorAll: "the
 * result of match a selector against a tree"); a selector that ends in a pseudo-element matches
 * no element.
 */
public class SelectorFilter extends NodeFilter {
    private final List<CssSelector> selectors;

    public SelectorFilter(List<CssSelector> selectors) {
        this.selectors = selectors;
    }

    @Override
    public short evaluate(Node2 node) {
        if (node.getNodeType() == 1) {
            for (CssSelector selector : selectors) {
                if (selector.getPseudoElement() == null && selector.matches((Element2) node)) {
                    return FILTER_ACCEPT;
                }
            }
        }
        return FILTER_SKIP;
    }
}

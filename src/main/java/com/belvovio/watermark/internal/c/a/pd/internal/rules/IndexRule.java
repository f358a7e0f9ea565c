package com.belvovio.watermark.internal.c.a.pd.internal.rules;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

/**
 * Matches a node whose DOM node type (1 an element, 3 a text node...) is one of the items.
 */
public class IndexRule extends RuleList<Integer> {
    public IndexRule(final Integer... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        return items.containsItem(node.getNode().getNodeType());
    }

    @Override
    public boolean matches(Object obj) {
        return matchesNode((PendingNode)obj);
    }
}

/*
 * Matches a pending node by its pseudo-element name against the items, ignoring case, so "Before"
 * matches an item "before".
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rules;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

/**
 * Matches a pending node that stands for one of the named pseudo-elements ("before", "after").
 */
public class PseudoElementRule extends RuleList<String> {
    public PseudoElementRule(final String... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        final String name = node.getPseudoElement();
        // Each item is the receiver of equalsIgnoreCase, so items must be non-null; a node with a
        // null pseudo-element name matches none, since equalsIgnoreCase(null) is false.
        for (final String item : items) {
            if (item.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(Object obj) {
        return matchesNode((PendingNode)obj);
    }
}

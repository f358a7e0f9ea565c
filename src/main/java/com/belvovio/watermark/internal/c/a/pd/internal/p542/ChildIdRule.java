/*
 * Matches a pending node when stepping from its context by one of the listed type codes lands on a
 * node whose type id equals that same code.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p542;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p451.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

public class ChildIdRule extends RuleList<Integer> {
    public ChildIdRule(final Integer... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {

        for (final int item : items) {
            // Each item is both the step selector and the expected type id. For item 40 the node
            // one next() away must have type id 40, and an item that stepNode does not know throws
            // instead of being skipped.
            final FoNode element = stepNode(node.getContext(), item);
            if (element != null && element.getTypeId() == item) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

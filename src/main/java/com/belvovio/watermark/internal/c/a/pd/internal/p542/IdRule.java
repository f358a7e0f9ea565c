/*
 * Matches a pending node whose id set contains at least one of the listed integers.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p542;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

public class IdRule extends RuleList<Integer> {
    public IdRule(final Integer... items) {
        super(SystemArray.asList(items));
    }


    public boolean matchesNode(final PendingNode node) {

        // A node without an id set never matches; an empty item list never matches either.
        if (node.getIdSet() == null) {
            return false;
        }

        // Returns on the first listed id found, so order affects only how soon the loop stops.
        for (final int item : items) {
            if (node.getIdSet().contains(item)) {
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

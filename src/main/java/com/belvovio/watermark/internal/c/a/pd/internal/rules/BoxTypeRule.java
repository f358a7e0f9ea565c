/*
 * Tests a pending node's box against a list of classes: the node matches when its box is an
 * instance of any item, subclasses included.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rules;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

/**
 * Matches a pending node whose box is of one of the box types.
 */
public class BoxTypeRule extends RuleList<Class<?>> {
    public BoxTypeRule(final Class<?>... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Class.isInstance is false for null, so a node without a box matches no item.
        final Object box = node.getBox();
        for (final Class<?> item : items) {
            if (item.isInstance(box)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // Any argument other than a PendingNode throws ClassCastException here.
        return matchesNode((PendingNode)obj);
    }
}

/*
 * Matches element nodes by local name against the items; the first item equal to it, ignoring
 * case, ends the search with true.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rules;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Matches an element whose local name is one of the items, compared without regard to case as
 * HTML element names are.
 */
public class TagNameRule extends RuleList<String> {
    public TagNameRule(final String... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // The same converted comparison with node type 1 as in the other rules: only elements have
        // their local name read, and other nodes fall through to false.
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            final String name = node.getNode().getLocalName();
            for (final String item : items) {
                // Null items are skipped rather than dereferenced; a null local name matches no
                // item.
                if (item != null && item.equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean matches(Object obj) {
        return matchesNode((PendingNode)obj);
    }
}

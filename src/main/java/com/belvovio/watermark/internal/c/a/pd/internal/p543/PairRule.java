/*
 * Matches a pending node of node type 1 only when both its PAIR_FIRST and PAIR_SECOND attribute
 * values are in the list. The two values may be the same listed attribute or different ones.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.p357.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;

public class PairRule extends RuleList<Attribute> {
    public PairRule(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Both type codes go through the same conversion; any node of another type returns false.
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // The && short-circuits, so PAIR_SECOND is read only when PAIR_FIRST is already in the
            // list; with items A and B, first A and second B match, while first A and second C do
            // not.
            return items.containsItem(AttributeReader.read((DocumentInfo)node.getNode(), Attributes.PAIR_FIRST)) && items.containsItem(AttributeReader.read((DocumentInfo)node.getNode(), Attributes.PAIR_SECOND));
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

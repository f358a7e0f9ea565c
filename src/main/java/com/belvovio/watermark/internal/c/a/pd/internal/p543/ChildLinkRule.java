/*
 * Matches a pending node of node type 1 whose HtmlName, taken from the node itself, is one of the
 * listed names.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ChildLinkRule
    extends RuleList<HtmlName> {

    public ChildLinkRule(final HtmlName... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Both type codes go through the same conversion, so only node type 1 reaches the name
        // lookup; every other node returns false.
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // HtmlName.forNode receives the node cast to DocumentInfo, which is done only after
            // the type check.
            return items.containsItem(HtmlName.forNode((DocumentInfo)node.getNode()));
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

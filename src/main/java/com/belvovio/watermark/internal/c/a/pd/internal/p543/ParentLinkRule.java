/*
 * Matches a pending node whose parent has node type 1 and an HtmlName that is one of the listed
 * names. The name comes from the parent, not from the node itself.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ParentLinkRule
    extends RuleList<HtmlName> {
    public ParentLinkRule(final HtmlName... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // The null check comes first, so a node without a parent returns false before getNodeType
        // is called on the parent.
        if (node.getNode().getParentNode() != null
                && TypeConverter.convert(node.getNode().getParentNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // The parent is cast to DocumentInfo only after both checks have passed.
            return items.containsItem(HtmlName.forNode((DocumentInfo)node.getNode().getParentNode()));
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

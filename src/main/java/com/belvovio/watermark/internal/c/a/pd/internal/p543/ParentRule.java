/*
 * Matches a pending node whose parent has node type 1 and a NODE_TYPE attribute value in the list.
 * The attribute is read from the parent, not from the node itself.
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

public class ParentRule extends RuleList<Attribute> {
    public ParentRule(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // The null check comes first, so a node without a parent returns false before getNodeType
        // is called on the parent.
        if (node.getNode().getParentNode() != null
                && TypeConverter.convert(node.getNode().getParentNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // This reads NODE_TYPE from the parent, the same attribute NodeTypeRule reads from the
            // children.
            return items.containsItem(AttributeReader.read((DocumentInfo)node.getNode().getParentNode(), Attributes.NODE_TYPE));
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

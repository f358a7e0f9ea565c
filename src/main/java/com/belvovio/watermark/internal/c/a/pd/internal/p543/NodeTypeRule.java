/*
 * Matches a pending node of node type 1 when at least one of its direct children, also of node
 * type 1, has a NODE_TYPE attribute value in the list. Only the first level of children is
 * scanned, by walking from the first child along next siblings.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.p357.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;

public class NodeTypeRule extends RuleList<Attribute> {
    public NodeTypeRule(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // Grandchildren and deeper descendants are never visited; only this sibling chain is
            // searched.
            Node2 current = node.getNode().getFirstChild();

            while (current != null) {
                // Children of any other type are passed over without reading attributes, since
                // only type 1 children are cast to DocumentInfo.
                if (TypeConverter.convert(current.getNodeType(), 8) == TypeConverter.convert(1, 8)) {
                    if (items.containsItem(AttributeReader.read((DocumentInfo)current, Attributes.NODE_TYPE))) {
                        // Returns on the first matching child; if no child matches, or there are
                        // no children, the method falls through to false.
                        return true;
                    }
                }
                current = current.getNextSibling();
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

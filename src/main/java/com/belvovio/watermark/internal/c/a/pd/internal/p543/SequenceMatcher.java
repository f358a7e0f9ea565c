/*
 * Matches a pending node whose document node is an element with a computed display value among the
 * items given at construction. The generic matches casts its argument and hands it to matchesNode,
 * which reads the value through AttributeReader.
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

/**
 * Matches an element whose own box type (display) is one of the items.
 */
public class SequenceMatcher extends RuleList<Attribute> {
    public SequenceMatcher(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Only elements have a display; the node must be a DocumentInfo.
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // This is reached only for node type 1, an element, so the cast to DocumentInfo
            // follows that check.
            return items.containsItem(AttributeReader.read((DocumentInfo)node.getNode(), Attributes.NODE_TYPE));
        }
        // Text, comment and every other non-element node type never match.
        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // The object must be a PendingNode, or the cast throws ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

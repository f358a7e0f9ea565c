/*
 * Matches a pending node of node type 1 whose ANNOTATION attribute value, read through
 * AttributeReader, is one of the listed attributes.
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

public class AnnotationRule extends RuleList<Attribute> {
    public AnnotationRule(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Both sides pass through the same TypeConverter.convert call with 8, so the type codes
        // are compared after identical conversion; any other type returns false without reading
        // attributes.
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // The cast to DocumentInfo happens only after the type check has passed.
            return items.containsItem(AttributeReader.read((DocumentInfo)node.getNode(), Attributes.ANNOTATION));
        }

        return false;
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

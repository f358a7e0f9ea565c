/*
 * Matches a pending node that is an ObjectElement of node type 1 when the element's type string is
 * one of the listed strings.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.ObjectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;

public class TextRule extends RuleList<String> {
    public TextRule(final String... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // The raw type code is compared without TypeConverter, and the instanceof test guards the
        // cast below.
        if (node.getNode().getNodeType() == 1
            && node.getNode() instanceof ObjectElement) {
            final ObjectElement element = (ObjectElement)node.getNode();

            // The element's type is compared directly; NamedRule instead compares a name derived
            // from the element's data.
            return items.containsItem(element.getType());
        }
        else {
            return false;
        }
    }

    @Override
    public boolean matches(Object obj) {
        // An object that is not a PendingNode fails this cast with ClassCastException.
        return matchesNode((PendingNode)obj);
    }
}

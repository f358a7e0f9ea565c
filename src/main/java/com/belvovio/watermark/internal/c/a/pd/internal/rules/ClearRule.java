/*
 * Matches element nodes by the value AttributeReader reads for their "clear" attribute, tested for
 * membership in the item list; other nodes never match.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rules;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;

/**
 * Matches an element whose clear (CSS 2.1 9.5.2) is one of the items.
 */
public class ClearRule extends RuleList<Attribute> {
    public ClearRule(final Attribute... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        // Node type 1 is an element; only then is the node cast to DocumentInfo, so text and other
        // nodes return false without being read.
        if (node.getNode().getNodeType() == 1) {
            // An empty item list makes every element fail this test.
            return items.containsItem(AttributeReader.read((DocumentInfo) node.getNode(), "clear"));
        }
        return false;
    }

    @Override
    public boolean matches(Object obj) {
        return matchesNode((PendingNode)obj);
    }
}

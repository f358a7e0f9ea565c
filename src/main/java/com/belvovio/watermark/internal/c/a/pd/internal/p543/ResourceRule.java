/*
 * Matches a pending node of node type 1 that is an HtmlInputElement whose type string parses to
 * one of the listed InputType values. The string is parsed with EnumParser, and any string it
 * rejects simply fails the match.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p543;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.c.a.pd.internal.p355.EnumParser;
import com.belvovio.watermark.internal.c.a.pd.internal.p360.InputType;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.RuleList;
import com.belvovio.watermark.internal.util.TypeConverter;

public class ResourceRule
    extends RuleList<InputType> {

    public ResourceRule(final InputType... items) {
        super(SystemArray.asList(items));
    }

    public boolean matchesNode(final PendingNode node) {
        if (TypeConverter.convert(node.getNode().getNodeType(), 8) == TypeConverter.convert(1, 8)) {
            // castAs gives null for a node that is not an HtmlInputElement, and that case falls
            // through to false.
            final HtmlInputElement isInput = TypeConverter.castAs(node.getNode(), HtmlInputElement.class);
            if (isInput != null) {
                try {
                    // The type string is parsed to an InputType before the lookup, so list items
                    // are compared as enum values, not as text.
                    return items.containsItem(EnumParser.forType(InputType.class).parse(isInput.getType()));
                }
                catch (ArgumentException e) {
                    // A type string that EnumParser rejects with ArgumentException becomes false,
                    // so this method does not rethrow that exception.
                    return false;
                }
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

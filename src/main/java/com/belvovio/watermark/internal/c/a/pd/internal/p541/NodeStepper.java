/*
 * Base for rules that find a node relative to a context node and then test it. stepNode maps a
 * node type code to a number of next() steps, and advance walks that many steps along the chain.
 * Subclasses supply matches and matchesNode, and toString reports the runtime type name.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p541;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.c.a.pd.internal.p451.FoNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;

/// Calculates the next node from the context node
abstract public class NodeStepper extends Condition<Object> implements Matcher2<PendingNode> {

    // Moves from the context node by a number of steps that depends on the node type.
    protected FoNode stepNode(final FoNode context, final int nodeType) {
        // A code not listed in these cases throws InvalidOperationException, so every code a
        // caller passes must appear in one of them.
        switch (nodeType) {
            case 42:
                return advance(context, 4);

            case 40:
            case 75:
            case 82:
                return advance(context, 1);

            case 66:
            case 71:
            case 72:
            case 73:
            case 77:
            case 78:
            case 79:
                // These codes take zero steps and return the context node unchanged.
                return context;

            default:
                throw new InvalidOperationException("Unknown FO node.");
        }
    }

    /**
     * Follows next() count times; with count 4 it calls next() up to four times and returns null
     * as soon as one call yields null, so a short chain gives null rather than a partial position.
     */
    private FoNode advance(final FoNode context, final int count) {
        FoNode element = context;

        for (int i = 0; i < count; i++) {
            element = element.next();
            if (element == null) {
                return null;
            }
        }
        return element;
    }

    @Override
    public String toString() {
        return ObjectExtensions.getType(this).getName();
    }
}

package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * What the handlers ask the RTF reader about the groups being read: the destination of the
 * innermost group and of the group around it (RTF 1.9.1: a group's destination is the control
 * word that opens it, or that of the enclosing group), and the items read but not yet placed.
 */
final class RtfReader {
    private final RangeContext context;
    private final ArrayList<Object> pendingItems = new ArrayList<Object>();

    RtfReader(RangeContext context) {
        this.context = context;
    }

    /**
     * The items read but not yet placed in the document.
     */
    ArrayList<Object> getPendingItems() {
        return pendingItems;
    }

    /**
     * The destination of the innermost group; null outside any group.
     */
    RtfDestination getCurrentDestination() {
        return getDestination(0);
    }

    /**
     * The destination of the group around the innermost one; null when there is none.
     */
    RtfDestination getParentDestination() {
        return getDestination(1);
    }

    /**
     * The destination of the enclosing group, whose handler read the group that opened the
     * current one (see getParentDestination).
     */
    RtfDestination getParentHandler() {
        return getParentDestination();
    }

    private RtfDestination getDestination(int depth) {
        Iterator<RangeNodeType> types = context.getNodeStack().iterator();
        for (int i = 0; types.hasNext(); i++) {
            RangeNodeType type = types.next();
            if (i == depth) {
                return new RtfDestination(type);
            }
        }
        return null;
    }
}

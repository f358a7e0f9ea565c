package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConnectionElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CxnListParser;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The connections of a SmartArt data model (dgm:cxnLst, ECMA-376 Part 1, 21.4.3.2), as
 * {@link LayoutSlot}s.
 */
class LayoutBuilder {
    private final CxnListParser list;

    LayoutBuilder(CxnListParser list) {
        this.list = list;
    }

    /** The connections in their order. */
    Iterator getIterator() {
        ResizableList<LayoutSlot> slots = new ResizableList<LayoutSlot>();
        for (ConnectionElement element : list.getConnections())
            slots.addItem(new LayoutSlot(element));
        return slots.iterator();
    }

    /** Adds the connection after the others. */
    void addSlot(LayoutSlot slot) {
        list.getConnectionApplier().applyConnection(slot.getElement());
    }

    /**
     * Adds a connection the layout makes (@type: 2 presOf, from a data point to the presentation
     * point that shows it; 3 presParOf, from a presentation point to one under it), from the source
     * point, as the next of its connections, to the target, named after the layout definition that
     * made it (@presId).
     */
    void addEdge(int kind, LayoutSpec source, LayoutSpec target, String layoutId) {
        LayoutSlot slot = new LayoutSlot(kind);
        slot.setOwner(source, this);
        slot.setNode(target, this);
        slot.getElement().setPresId(layoutId);
        addSlot(slot);
    }

    /** How many connections come from the point (@srcId): the place the next child takes. */
    long countFrom(String sourceId) {
        long count = 0;
        for (ConnectionElement element : list.getConnections()) {
            if (StringHelper.equals(element.getSrcId(), sourceId))
                count++;
        }
        return count;
    }
}

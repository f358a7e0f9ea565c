package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ConnectionElement;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A connection of a SmartArt data model (dgm:cxn, ECMA-376 Part 1, 21.4.3.1): its kind (@type,
 * ST_CxnType counted from 1: 1 parOf, the tree of the data points, 2 presOf, 3 presParOf, 4
 * unknownRelationship), the point it comes from (@srcId, a child's parent) and the one it goes to
 * (@destId), the transitions the layout puts before and after the child (the parTransId and
 * sibTransId attributes) and the child's place among the children of its parent (@srcOrd), by
 * which connections sort.
 */
class LayoutSlot implements Comparable<LayoutSlot> {
    private final ConnectionElement element;

    /** A new connection of the kind, with an id of its own. */
    LayoutSlot(int kind) {
        this(new ConnectionElement());
        element.setType(kind - 1);
        element.setModelId(Guid.newGuid().toString("B").toUpperCase());
    }

    /** The connection the element gives. */
    LayoutSlot(ConnectionElement element) {
        this.element = element;
    }

    ConnectionElement getElement() {
        return element;
    }

    /** The kind (@type, from 1). */
    int getKind() {
        return element.getType() + 1;
    }

    /** The point the connection comes from (@srcId). */
    String getMasterName() {
        return element.getSrcId();
    }

    /** The point it goes to (@destId). */
    String getSlideName() {
        return element.getDestId();
    }

    /** The parent transition of the child (@parTransId). */
    String getFooterName() {
        return element.getParTransId();
    }

    /** The sibling transition after the child (@sibTransId). */
    String getNumberName() {
        return element.getSibTransId();
    }

    /** Comes from the point, as the next of its children in the connections the builder holds. */
    void setOwner(LayoutSpec owner, LayoutBuilder builder) {
        element.setSrcId(owner.getName());
        element.setSrcOrd(builder.countFrom(owner.getName()));
    }

    /** Goes to the point. */
    void setNode(LayoutSpec node, LayoutBuilder builder) {
        element.setDestId(node.getName());
        element.setDestOrd(0);
    }

    /** The parent transition point of the child. */
    void setPrevious(LayoutSpec transition) {
        element.setParTransId(transition == null ? null : transition.getName());
    }

    /** The sibling transition point after the child. */
    void setNext(LayoutSpec transition) {
        element.setSibTransId(transition == null ? null : transition.getName());
    }

    @Override
    public int compareTo(LayoutSlot other) {
        return Long.compare(element.getSrcOrd(), other.element.getSrcOrd());
    }
}

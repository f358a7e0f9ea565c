package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A single shape of the shape tree: the visitor's visit alone.
 */
public class ShapeGroup extends ShapeItem {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }

    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize> items = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize>();

    /**
     * The points of the group.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList<com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize> getItems() {
        return this.items;
    }

    private boolean closed = true;

    /** Whether the points close into a polygon (true), or run as an open polyline. */
    public boolean isClosed() {
        return this.closed;
    }

    public void setClosed(boolean value) {
        this.closed = value;
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.shapes;

/**
 * A single shape of the shape tree: the visitor's visit alone.
 */
public class Slot extends ShapeItem implements ShapeElement {
    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visit(this);
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill fill;

    /**
     * The element's clip, or null for none.
     */
    @Override
    public com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill getFill() {
        return this.fill;
    }

    public void setFill(com.belvovio.watermark.internal.c.a.pd.internal.painting.Fill value) {
        this.fill = value;
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult transform;

    /**
     * The box the node places its shape in, or null for none.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult getTransform() {
        return this.transform;
    }

    public void setTransform(com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult value) {
        this.transform = value;
    }
}

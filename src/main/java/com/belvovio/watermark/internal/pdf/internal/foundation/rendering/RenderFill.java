package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/** A fill of the current clip area with a brush. */
public class RenderFill extends RenderElement {
    private final Object brush;

    public RenderFill(Object brush) {
        this.brush = brush;
    }

    public Object getBrush() {
        return brush;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitFill(this);
    }
}

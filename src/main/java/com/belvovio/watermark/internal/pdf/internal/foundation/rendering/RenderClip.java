package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/** A clip of a render tree: the area of its path (ISO 32000-1 8.5.4), by the path's fill mode. */
public class RenderClip extends RenderElement {
    private final RenderPath path;

    public RenderClip(RenderPath path) {
        this.path = path;
    }

    public RenderPath getPath() {
        return path;
    }

    @Override
    public void accept(RenderVisitor visitor) {
        visitor.visitClip(this);
    }
}

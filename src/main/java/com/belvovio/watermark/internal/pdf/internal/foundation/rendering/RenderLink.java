package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;

/**
 * A link over an area: internal, its target is a zero-based page number; else a URI.
 */
public class RenderLink {
    private LayoutResult bounds;
    private String target;
    private boolean internal;

    public RenderLink(LayoutResult bounds, String target, boolean internal) {
        this.bounds = bounds;
        this.target = target;
        this.internal = internal;
    }

    public LayoutResult getBounds() {
        return bounds;
    }

    public String getTarget() {
        return target;
    }

    public boolean isInternal() {
        return internal;
    }
}

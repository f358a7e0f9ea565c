/*
 * A canvas pattern that only remembers the document context it was made in.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.patterns;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.vendor.library.pd.internal.rendering.RenderTarget;

/**
 * A canvas pattern made in a document's context.
 */
public class PatternImpl implements RenderTarget {
    /**
     * Set once in the constructor and never replaced.
     */
    private final ElementContext context;

    public PatternImpl(ElementContext context) {
        this.context = context;
    }

    public ElementContext getContext() {
        return context;
    }
}

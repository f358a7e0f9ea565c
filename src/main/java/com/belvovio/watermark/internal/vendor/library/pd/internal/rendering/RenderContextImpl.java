package com.belvovio.watermark.internal.vendor.library.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;

/**
 * A canvas rendering context: its kind, the context of its document and the context name it was
 * asked for.
 */
public class RenderContextImpl implements RenderContext {
    private final int kind;
    private final ElementContext context;
    private final String contextName;

    public RenderContextImpl(int kind, ElementContext context, String contextName) {
        this.kind = kind;
        this.context = context;
        this.contextName = contextName;
    }

    public int getKind() {
        return kind;
    }

    public ElementContext getContext() {
        return context;
    }

    public String getContextName() {
        return contextName;
    }
}

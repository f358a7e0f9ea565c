/*
 * Gives each subclass instance its own RenderContext, created in the constructor, which the setter
 * may later replace, null included.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public abstract class ContextBase extends Component {
    private RenderContext context;

    protected ContextBase() {
        this.context = new RenderContext();
    }

    public final RenderContext getContext() {
        return this.context;
    }

    public final void setContext(RenderContext value) {
        this.context = value;
    }
}

/*
 * A ContextBase, so each instance starts with its own RenderContext, that adds an int index and a
 * Placeholder link, both stored as given with no checks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class IndexedNode extends ContextBase {
    private int index;
    private Placeholder placeholder;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final Placeholder getPlaceholder() {
        return this.placeholder;
    }

    public final void setPlaceholder(Placeholder value) {
        this.placeholder = value;
    }
}

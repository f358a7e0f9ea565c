/*
 * A ContextBase pointing at a ScalarNode target plus an int index; neither is checked, so the
 * index is not validated against anything the target holds.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class Reference extends ContextBase {
    private ScalarNode target;
    private int index;

    public final ScalarNode getTarget() {
        return this.target;
    }

    public final void setTarget(ScalarNode value) {
        this.target = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }
}

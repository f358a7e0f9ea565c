package com.belvovio.watermark.internal.c.a.pd.internal.operators;

/**
 * The old and the new state of a command, as its state-change handlers receive them.
 */
public final class AttributeIndex {
    private final int oldState;
    private final int newState;

    public AttributeIndex(int oldState, int newState) {
        this.oldState = oldState;
        this.newState = newState;
    }

    public int getOldState() {
        return oldState;
    }

    public int getNewState() {
        return newState;
    }
}

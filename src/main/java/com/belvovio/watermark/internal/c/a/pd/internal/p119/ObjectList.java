package com.belvovio.watermark.internal.c.a.pd.internal.p119;

/**
 * A level of a stack of states (the q and Q operators, ISO 32000-1 8.4.2): push gives a new level
 * over this one, a copy of it; pop gives the level under it, null at the bottom.
 */
public abstract class ObjectList {
    private ObjectList previous;

    /** A copy of this level's state, with this level under it. */
    public ObjectList push() {
        ObjectList next = copyState();
        next.previous = this;
        return next;
    }

    /** The level under this one; null at the bottom. */
    public ObjectList pop() {
        return this.previous;
    }

    /** A new level holding a copy of this level's state. */
    protected abstract ObjectList copyState();
}

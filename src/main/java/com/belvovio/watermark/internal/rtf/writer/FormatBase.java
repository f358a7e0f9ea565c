package com.belvovio.watermark.internal.rtf.writer;

/**
 * A format of layout elements that may be shared: equal formats are kept once in their owner's
 * cache, and a format that the cache holds may no longer change. A subclass writes the values of
 * its state (writeState), from which the hash code is made, and compares them in equals.
 */
abstract class FormatBase {
    final ElementContext owner;
    private int state;

    FormatBase(ElementContext owner) {
        this.owner = owner;
    }

    /**
     * Adds each value of the format's state, through the add methods below.
     */
    protected abstract void writeState();

    protected final void addIntState(int value) {
        state = state * 31 + value;
    }

    protected final void addBooleanState(boolean value) {
        addIntState(value ? 1231 : 1237);
    }

    protected final void addObjectState(Object value) {
        addIntState(value == null ? 0 : value.hashCode());
    }

    @Override
    public int hashCode() {
        state = 17;
        writeState();
        return state;
    }

    @Override
    public boolean equals(Object value) {
        return value == this;
    }

    /**
     * Whether the value is a format of the same class.
     */
    protected final boolean isSameType(Object value) {
        return value != null && value.getClass() == getClass();
    }

    /**
     * Whether this instance is the one its owner's cache keeps for its values.
     */
    final boolean isCached() {
        return owner != null && owner.formatCache.get(this) == this;
    }

    /**
     * Called before a value changes: a cached format is shared and may not change.
     */
    protected final void beforeChange() {
        if (isCached()) {
            throw new IllegalStateException("A shared format cannot be changed.");
        }
    }
}

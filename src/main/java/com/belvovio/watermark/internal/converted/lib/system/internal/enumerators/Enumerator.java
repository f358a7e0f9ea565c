package com.belvovio.watermark.internal.converted.lib.system.internal.enumerators;

public interface Enumerator {
    /**
     * Checks whether another item is available.
     *
     * @return true if another item is available
     */
    boolean moveNext();

    /**
     * Advances to the next item and returns it.
     *
     * @return the next item
     */
    Object getCurrent();
}

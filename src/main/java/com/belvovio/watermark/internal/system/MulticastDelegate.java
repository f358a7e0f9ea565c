package com.belvovio.watermark.internal.system;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements base class for multiply delegates.
 *
 * @param <T> item type
 */
public abstract class MulticastDelegate<T extends Delegate> {

    /**
     * The list of invocation list.
     */
    protected final List<T> invocationList;

    /**
     * Initializes a new instance of the {@link MulticastDelegate} class.
     */
    protected MulticastDelegate() {
        this.invocationList = new ArrayList<T>();
    }

    /**
     * Add a new delegate to the list of invocation list.
     *
     * @param item the delegate to add.
     */
    public final void add(T item) {
        // Duplicates are kept, so a delegate added twice stays after one remove.
        this.invocationList.add(item);
    }

    /**
     * Removes a delegate from the list of invocation list.
     *
     * @param item the delegate to remove.
     */
    public final void remove(T item) {
        // Removes only the first equal entry; an absent item is ignored.
        this.invocationList.remove(item);
    }
}

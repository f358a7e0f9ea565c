package com.belvovio.watermark.internal.pdf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of an event, in the order they were added. A subclass forwards a notification by
 * iterating `listeners`; a listener may be added or removed while a notification runs (the
 * iteration goes over the list as it was when it began).
 */
public class ListenerList<T> {
    protected final List<T> listeners = new CopyOnWriteArrayList<T>();

    /** Adds the listener; null is ignored. */
    public void add(T listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /** Removes the listener once; one not in the list is ignored. */
    public void remove(T listener) {
        listeners.remove(listener);
    }

    /** The number of listeners. */
    public int size() {
        return listeners.size();
    }
}

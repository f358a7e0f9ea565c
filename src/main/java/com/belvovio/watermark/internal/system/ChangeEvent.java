package com.belvovio.watermark.internal.system;

import java.util.ArrayList;
import java.util.List;

/**
 * An event: the handlers added to it, in the order they were added (one handler may be added more
 * than once). Firing it is its owner's work: the owner goes through {@link #handlers}.
 */
public class ChangeEvent<T extends Delegate> {
    protected final List<T> handlers = new ArrayList<T>();

    public ChangeEvent() {
    }

    @SuppressWarnings("unchecked")
    public void addDelegate(Delegate handler) {
        if (handler != null) {
            handlers.add((T) handler);
        }
    }

    /** Removes the last added occurrence of the handler. */
    public void removeDelegate(Delegate handler) {
        int index = handlers.lastIndexOf(handler);
        if (index >= 0) {
            handlers.remove(index);
        }
    }

    /** Whether no handler is added. */
    public boolean isEmpty() {
        return handlers.isEmpty();
    }

    public void add(T handler) {
        addDelegate(handler);
    }

    public void remove(T handler) {
        removeDelegate(handler);
    }
}

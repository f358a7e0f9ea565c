package com.belvovio.watermark.internal.system;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The handlers of an event, in the order they were added (a .NET multicast delegate's invocation
 * list): added and removed under either name, and walked in order to raise the event.
 */
public class DelegateList<T extends Delegate> extends MulticastDelegate<T> implements Iterable<T> {
    public DelegateList() {
    }

    public final void addListener(T item) {
        add(item);
    }

    public final void removeListener(T item) {
        remove(item);
    }

    public final int size() {
        return invocationList.size();
    }

    /**
     * The handlers as they stand now; one added or removed while the event is raised is not seen
     * by that raise.
     */
    @Override
    public final Iterator<T> iterator() {
        return new ArrayList<T>(invocationList).iterator();
    }
}

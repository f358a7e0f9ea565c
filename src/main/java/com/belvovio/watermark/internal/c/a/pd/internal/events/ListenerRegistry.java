package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericIterator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * The event listener list of an event target (DOM Standard, 2.7): an entry is appended only when
 * no entry with the same type, callback and capture flag is present; removal drops that entry.
 */
public class ListenerRegistry implements Disposable {
    private GenericList<ListenerWrapper> entries = new GenericList<ListenerWrapper>();

    public void add(String type, EventListener listener, boolean useCapture) {
        for (ListenerWrapper entry : entries) {
            if (entry.matches(type, listener, useCapture)) {
                return;
            }
        }
        entries.addItem(new ListenerWrapper(type, listener, useCapture));
    }

    public void remove(String type, EventListener listener, boolean useCapture) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).matches(type, listener, useCapture)) {
                entries.removeAt(i);
                return;
            }
        }
    }

    /**
     * The entries of that type in the order they were added, over a copy of the list, so that
     * listeners added while the event is dispatched don't run for it (DOM Standard, 2.9 "inner
     * invoke" clones the listener list).
     */
    public GenericIterator<ListenerWrapper> listenersFor(String type) {
        GenericList<ListenerWrapper> result = new GenericList<ListenerWrapper>();
        for (ListenerWrapper entry : entries) {
            if (entry.getType().equals(type)) {
                result.addItem(entry);
            }
        }
        return new GenericIterator<ListenerWrapper>(result);
    }

    @Override
    public void dispose() {
        entries.clear();
    }
}

package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.EventArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * An event property of an element, document or window (.NET event over the "on..." events of
 * HTML, 8.1.8.1): the handlers added to it, in the order they were added. The element's own
 * event property overrides add and remove to register the handlers as event listeners; the
 * overloads taking a Delegate or EventArgs add the handler as it is.
 */
public class ChangeEvent<T> {
    protected final List<T> handlers = new ArrayList<T>();

    /**
     * The same list as handlers, under the name the window's event properties read it by.
     */
    protected final List<T> delegates = handlers;

    public void add(T handler) {
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public void remove(T handler) {
        int index = handlers.lastIndexOf(handler);
        if (index >= 0) {
            handlers.remove(index);
        }
    }

    public void add(Delegate handler) {
        addDelegate(handler);
    }

    public void remove(Delegate handler) {
        removeDelegate(handler);
    }

    /** The same step as add(Delegate), under the name the document's event properties fill. */
    @SuppressWarnings("unchecked")
    public void addDelegate(Delegate handler) {
        add((T) (Object) handler);
    }

    /** The same step as remove(Delegate), under the name the document's event properties fill. */
    @SuppressWarnings("unchecked")
    public void removeDelegate(Delegate handler) {
        remove((T) (Object) handler);
    }

    @SuppressWarnings("unchecked")
    public void add(EventArgs handler) {
        add((T) (Object) handler);
    }

    @SuppressWarnings("unchecked")
    public void remove(EventArgs handler) {
        remove((T) (Object) handler);
    }
}

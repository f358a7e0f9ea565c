package com.belvovio.watermark.internal.vendor.lib.pd.internal.handling;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;

/**
 * The base of the classes that connect the events of objects of type T to the script context:
 * the context they work in.
 */
public abstract class EventBinderBase<T> {
    private ElementContext context;

    public ElementContext getContext() {
        return context;
    }

    public void setContext(ElementContext value) {
        context = value;
    }
}

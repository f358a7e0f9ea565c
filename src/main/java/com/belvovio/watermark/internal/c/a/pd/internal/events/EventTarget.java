package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * An object to which an event can be dispatched (DOM Standard, 2.7 "Interface EventTarget").
 */
public interface EventTarget {
    void addEventListener(String type, EventListener listener, boolean useCapture);

    void removeEventListener(String type, EventListener listener, boolean useCapture);

    boolean dispatchEvent(CallbackContext context);
}

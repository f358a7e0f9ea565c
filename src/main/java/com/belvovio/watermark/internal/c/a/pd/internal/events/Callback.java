package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * A function that handles an event (.NET EventHandler of an event): called with the object the
 * event is handled at and the event (DOM Standard, 2.7, the callback of an event listener).
 */
public interface Callback {
    void invoke(Object sender, CallbackContext args);
}

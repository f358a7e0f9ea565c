package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * A function that handles an event: the callback form of an event listener (DOM Standard, 2.7
 * "Interface EventTarget", the callback of an event listener).
 */
public interface Callback {
    void invoke(CallbackContext context);
}

package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * An object that handles events (DOM Standard, 2.7: callback interface EventListener).
 */
public interface EventListener {
    void handleEvent(CallbackContext context);
}

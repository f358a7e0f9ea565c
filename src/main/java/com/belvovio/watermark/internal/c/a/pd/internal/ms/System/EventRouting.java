package com.belvovio.watermark.internal.c.a.pd.internal.ms.System;

import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ChangeEvent;

/**
 * Adds a handler to an event and removes it again (.NET event add and remove accessors, the
 * += and -= of a delegate field).
 */
public final class EventRouting {
    private EventRouting() {
    }

    /** Adds the handler to the event. */
    public static void subscribe(ChangeEvent<Callback> event, Callback handler) {
        event.add(handler);
    }

    /** Removes the handler from the event, where it is there: the last one added that equals it. */
    public static void relay(ChangeEvent<Callback> event, Callback handler) {
        event.remove(handler);
    }
}

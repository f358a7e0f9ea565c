package com.belvovio.watermark.internal.vendor.lib.pd.internal.ms.System;

import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.system.EventHandler;

/**
 * .NET event add and remove (the += and -= of an event of EventHandler).
 */
public final class EventDelegates {
    private EventDelegates() {
    }

    public static void attach(ChangeEvent<EventHandler> event, EventHandler handler) {
        event.add(handler);
    }

    public static void detach(ChangeEvent<EventHandler> event, EventHandler handler) {
        event.remove(handler);
    }
}

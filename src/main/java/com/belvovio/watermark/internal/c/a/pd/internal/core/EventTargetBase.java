package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.events.EventRegistry;

/**
 * The base of the objects that events are dispatched to: it keeps the target's event
 * registration; the listener list and dispatch belong to its subclasses.
 */
public abstract class EventTargetBase {
    protected EventRegistry eventRegistration;
}

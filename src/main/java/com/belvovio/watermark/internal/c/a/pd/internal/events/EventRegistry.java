/*
 * Ties one event target to a registration object made only through create, which keeps that target
 * for the object's whole lifetime.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * The event registration of one event target.
 */
public class EventRegistry {
    private final EventTarget target;

    private EventRegistry(EventTarget target) {
        this.target = target;
    }

    public static EventRegistry create(EventTarget target) {
        return new EventRegistry(target);
    }

    public EventTarget getTarget() {
        return target;
    }
}

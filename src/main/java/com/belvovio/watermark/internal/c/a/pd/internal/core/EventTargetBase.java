package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventRegistry;

/**
 * The base of the objects that events are dispatched to: it keeps the target's event
 * registration; the listener list and dispatch belong to its subclasses. An event target is an
 * object the document model hands to scripts (DOM Standard 2.7: EventTarget is a platform object).
 */
public abstract class EventTargetBase extends DomElement {
    protected EventRegistry eventRegistration;
}

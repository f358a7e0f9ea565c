package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.EventArgs;

/**
 * A handler of a text segment's change events: told the sender and the event's data.
 */
public abstract class EventHandler extends Delegate {
    public abstract void handle(Object sender, EventArgs args);
}

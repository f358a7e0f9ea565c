package com.belvovio.watermark.internal.system;

/** The base of the data passed to event handlers; {@link #EMPTY} carries none. */
public class EventArgs {
    public static final EventArgs EMPTY = new EventArgs();

    public EventArgs() {
    }
}

package com.belvovio.watermark.internal.vendor.lib.pd.internal.values;

/**
 * Names an event of a node; the relays of a node are kept per event.
 */
public final class EventId {
}

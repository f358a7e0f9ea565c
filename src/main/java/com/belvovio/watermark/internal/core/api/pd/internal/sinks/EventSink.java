package com.belvovio.watermark.internal.core.api.pd.internal.sinks;

/**
 * What a window's events are sunk into.
 */
public interface EventSink {
}

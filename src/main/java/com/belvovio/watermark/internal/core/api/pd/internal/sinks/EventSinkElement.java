package com.belvovio.watermark.internal.core.api.pd.internal.sinks;

/**
 * An object that is its own event sink, such as a window.
 */
public interface EventSinkElement extends EventSink {
}

package com.belvovio.watermark.internal.c.a.pd.internal.events;

/**
 * The object that an event target belongs to, kept by the target for its owner to read.
 */
public interface EventOwner {
}

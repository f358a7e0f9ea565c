package com.belvovio.watermark.internal.c.a.pd.internal.html4;

/**
 * The service that makes a document's element objects and the listeners of their event handler
 * attributes.
 */
public interface Slot {
}

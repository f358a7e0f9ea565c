package com.belvovio.watermark.internal.c.a.i.t.threshold;

/**
 * Marks a key whose object is read-only, so nothing is cached for it.
 */
public interface ReadOnlyMarker {
}

package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Common base type of the layout nodes; callers use it only as a type.
 */
public abstract class Entry {
}

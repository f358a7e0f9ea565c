package com.belvovio.watermark.internal.c.a.s.internal.common2;

/**
 * Base class.
 */
public abstract class Base {
}

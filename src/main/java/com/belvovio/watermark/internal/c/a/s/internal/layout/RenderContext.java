package com.belvovio.watermark.internal.c.a.s.internal.layout;

/**
 * Held by reference by the layout nodes; callers use it only as a type.
 */
public class RenderContext {
}

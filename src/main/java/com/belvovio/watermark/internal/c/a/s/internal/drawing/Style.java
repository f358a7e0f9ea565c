package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * Held by reference by the layout groups; callers use it only as a type.
 */
public class Style {
}

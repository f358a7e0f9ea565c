/*
 * Empty marker interface; PathSink extends it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

public interface PathElement {
}

/*
 * Creates a TextSink; DefaultSinkFactory returns a new NoOpHandler.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

interface SinkFactory {
    TextSink createSink();
}

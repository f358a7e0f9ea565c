/*
 * Supplies a new NoOpHandler for each text-sink request.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class DefaultSinkFactory implements SinkFactory {
    @Override
    public final TextSink createSink() {
        return new NoOpHandler();
    }
}

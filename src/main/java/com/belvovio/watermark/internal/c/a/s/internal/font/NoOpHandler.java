/*
 * Text sink that discards everything written to it and always reports itself as non-empty.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

class NoOpHandler implements TextSink {
    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final void append(String text) {
    }

    @Override
    public final void write(String text) {
    }
}

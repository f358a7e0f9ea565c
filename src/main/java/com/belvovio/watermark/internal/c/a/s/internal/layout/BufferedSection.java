/*
 * A Fragment that carries one ByteSink; the setter stores the reference unchanged, null included.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class BufferedSection extends Fragment {
    private ByteSink buffer;

    public final ByteSink getBuffer() {
        return this.buffer;
    }

    public final void setBuffer(ByteSink value) {
        this.buffer = value;
    }
}

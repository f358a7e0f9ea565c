/*
 * A Fragment combining an IndexMap, a payload byte array and a ByteSink; all three are set
 * separately and stored by reference, with no size check between payload and sink.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public final class IndexedPacket extends Fragment {
    private IndexMap index;
    private byte[] payload;
    private ByteSink sink;

    public final void setIndex(IndexMap value) {
        this.index = value;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] value) {
        this.payload = value;
    }

    public final ByteSink getSink() {
        return this.sink;
    }

    public final void setSink(ByteSink value) {
        this.sink = value;
    }
}

/*
 * Holds a byte array with the stream options and resource context it was built with, as a concrete
 * ByteBuffer; the constructor stores each argument by reference, copying and checking nothing.
 */
package com.belvovio.watermark.internal.engine.core.pd.internal.buffers;

import com.belvovio.watermark.internal.c.a.pd.internal.objectfactory.StreamOptions;
import com.belvovio.watermark.internal.engine.core.pd.internal.context.ResourceContext;

/**
 * A byte buffer over an array.
 */
public class ByteBufferImpl extends ByteBuffer {
    private final byte[] bytes;
    private final StreamOptions options;
    private final ResourceContext context;

    public ByteBufferImpl(byte[] bytes, StreamOptions options, ResourceContext context) {
        this.bytes = bytes;
        this.options = options;
        this.context = context;
    }
}

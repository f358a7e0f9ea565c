/*
 * Holds one zero-length byte array for callers that need an empty array.
 */
package com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation;

/**
 * Shared byte arrays.
 */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }
}

package com.belvovio.watermark.internal.compat.net.system.internal.codec;

/**
 * A block of memory whose elements have a size (a typed pointer's target).
 */
public interface TypedImageCodec {
    /**
     * The size of an element in bytes.
     */
    int getElementSize();
}

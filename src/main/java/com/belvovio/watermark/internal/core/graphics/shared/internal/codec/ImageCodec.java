package com.belvovio.watermark.internal.core.graphics.shared.internal.codec;

import com.belvovio.watermark.internal.compat.net.system.internal.codec.TypedImageCodec;

/**
 * A block of raw pixel bytes, as a locked bitmap hands them over (32-bit pixels in blue, green,
 * red, alpha order, row after row).
 */
public final class ImageCodec implements TypedImageCodec {
    private final byte[] bytes;

    private ImageCodec(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A block over these bytes (not copied). */
    public static ImageCodec fromBytes(byte[] bytes) {
        return new ImageCodec(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /** A block over these bytes (not copied), as {@link #fromBytes}. */
    public static ImageCodec ofBytes(byte[] bytes) {
        return fromBytes(bytes);
    }

    /** The bytes of the block, as {@link #getBytes}. */
    public Object getArray() {
        return bytes;
    }

    /** The byte offset of the block's start in its array: a block starts at its array's start. */
    public int getLength() {
        return 0;
    }

    /** A block of bytes. */
    @Override
    public int getElementSize() {
        return 1;
    }
}

package com.belvovio.watermark.internal.psd.layers;

/**
 * Numbers as the bytes of a PSD file, most significant first.
 */
final class NumericBytes {
    private NumericBytes() {
    }

    /** The four bytes of an unsigned 32-bit value (such as a blend mode key, 'norm'). */
    static byte[] toLongBytes(long value) {
        return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

/**
 * The eight bytes that begin every PNG file (PNG specification 5.2).
 */
public final class PngSignature {
    private PngSignature() {
    }

    public static byte[] getSignature() {
        return new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
    }
}

/*
 * Exposes a fixed eight-byte signature through a getter that returns the shared array itself.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jj;

public class d {
    // PNG file signature.
    private static final byte[] if__2 = new byte[]{-119, 80, 78, 71, 13, 10, 26, 10};

    public static byte[] do__2() {
        return if__2;
    }
}

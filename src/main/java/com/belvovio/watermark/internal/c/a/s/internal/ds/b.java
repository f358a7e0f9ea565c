/*
 * Turns a picture paint's image into PNG bytes by writing it through ImageIO into an in-memory
 * stream; an IOException is rethrown as an unchecked IllegalStateException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.ds;

/** A picture paint's pixels as PNG data. */
public final class b {
    private b() {
    }

    public static byte[] a(com.belvovio.watermark.internal.c.a.s.internal.dh.b paint) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(paint.getImage(), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

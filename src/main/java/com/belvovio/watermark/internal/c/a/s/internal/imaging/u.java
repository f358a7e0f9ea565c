/*
 * Five shared instances stand for the colour spaces a decoded JPEG sample can be in. Because the
 * constructor is private, they are the only instances, so callers can tell them apart with ==.
 * Each instance carries a display name, returned by toString, and a component count.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/** The colour space of decoded JPEG samples (T.81 with JFIF and Adobe APP14), with its component count. */
public final class u {
    private static final u GRAY = new u("Gray", 1);
    private static final u RGB = new u("RGB", 3);
    private static final u YCBCR = new u("YCbCr", 3);
    private static final u CMYK = new u("CMYK", 4);
    private static final u YCCK = new u("YCCK", 4);

    private final String name;
    /**
     * Samples per pixel: 1 for gray, 3 for RGB and YCbCr, 4 for CMYK and YCCK. For example, a 2×2
     * block of YCbCr pixels holds 12 samples.
     */
    private final int components;

    private u(String name, int components) {
        this.name = name;
        this.components = components;
    }

    public static u eMU() {
        return GRAY;
    }

    public static u eMX() {
        return RGB;
    }

    public static u eMT() {
        return YCBCR;
    }

    public static u eMP() {
        return CMYK;
    }

    public static u eMV() {
        return YCCK;
    }

    public int getComponentCount() {
        return components;
    }

    @Override
    public String toString() {
        return name;
    }
}

package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/** Where an image's colour profile comes from. */
public final class F {
    private static final F EMBEDDED = new F("embedded");
    private final String name;

    private F(String name) {
        this.name = name;
    }

    /** An ICC profile embedded in the image. */
    public static F eNc() {
        return EMBEDDED;
    }

    @Override
    public String toString() {
        return name;
    }
}

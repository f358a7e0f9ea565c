package com.belvovio.watermark.internal.c.a.s.internal.dh;

/** A paint of encoded picture data (a JPEG or PNG file's bytes). */
public class f extends j {
    private final byte[] data;

    public f(byte[] data) {
        this.data = data;
    }

    /** The data. */
    public byte[] for_() {
        return data;
    }

    @Override
    public int if__2() {
        return 2;
    }
}

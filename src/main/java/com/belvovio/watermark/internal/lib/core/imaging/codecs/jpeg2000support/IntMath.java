package com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support;

/** The integer divisions rounded up of the JPEG 2000 geometry (ISO/IEC 15444-1, B.2 and B.5). */
public final class IntMath {
    private IntMath() {
    }

    /** a / b rounded up. */
    public static int ceilDiv(int a, int b) {
        return (int) (((long) a + b - 1) / b);
    }

    /** a / 2^b rounded up. */
    public static int ceilDivPow2(int a, int b) {
        return (int) (((long) a + (1L << b) - 1) >> b);
    }
}
